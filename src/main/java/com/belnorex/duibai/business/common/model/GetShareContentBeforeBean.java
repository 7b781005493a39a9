/*
 * Wraps one share type string, set only through the constructor.
 */
package com.belnorex.duibai.business.common.model;

public class GetShareContentBeforeBean {
    private String type;

    public GetShareContentBeforeBean(String type) {
        this.type = type;
    }
}
