package com.belnorex.duibai.business.loginregister.model;

/**
 * Request of getAppVersion: the phone system type (2 = Android).
 */
public class PhoneTypeBean {
    public int type;

    public PhoneTypeBean(int type) {
        this.type = type;
    }
}
