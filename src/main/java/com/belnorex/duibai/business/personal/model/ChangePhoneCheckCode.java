/*
 * Pairs two strings, both assigned by the constructor and kept as public mutable fields.
 */
package com.belnorex.duibai.business.personal.model;

public class ChangePhoneCheckCode {
    /**
     * 手机号码
     */
    public String ph;

    /**
     * 验证码
     */
    public String code;

    public ChangePhoneCheckCode(String ph, String code) {
        this.ph = ph;
        this.code = code;
    }
}
