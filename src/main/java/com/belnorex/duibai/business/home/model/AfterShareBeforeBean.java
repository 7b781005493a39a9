package com.belnorex.duibai.business.home.model;

/**
 * Request of afterShare: what was shared.
 */
public class AfterShareBeforeBean {
    public String type;

    public void setType(String type) {
        this.type = type;
    }
}
