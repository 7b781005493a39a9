/*
 * Serializable holder for a registration check request; the constructor fills its two public
 * fields.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

//ph	string	手机号, code	string	验证码
public class RegisterCheckCode implements Serializable {
    public String ph;
    public String code;
    public RegisterCheckCode(String ph, String code) {
        this.ph = ph;
        this.code = code;
    }
}
