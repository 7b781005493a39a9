package com.belnorex.duibai.business.loginregister.model;

/**
 * Response of linkPhonePostMessage: type 1 = phone already registered (no password needed),
 * 2 = new phone (password needed).
 */
public class ThirdRegisterPostMessageAfterBean {
    public int type;

    public int getType() {
        return type;
    }
}
