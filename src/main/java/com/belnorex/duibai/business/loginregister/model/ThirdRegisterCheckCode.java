/*
 * Parameter object pairing a phone number and verification code with a third-party type and user
 * id; unlike RegisterCheckCode, it is not Serializable.
 */
package com.belnorex.duibai.business.loginregister.model;

public class ThirdRegisterCheckCode {//参数

    public String ph,code;
    public int type;
    public String userId ;

    public ThirdRegisterCheckCode(String ph,String code, int type, String userId) {
        this.ph = ph;
        this.code = code;
        this.type = type;
        this.userId = userId;
    }
}
