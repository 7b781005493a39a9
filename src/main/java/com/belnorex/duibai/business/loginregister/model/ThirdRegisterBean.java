/*
 * Serializable parameter object for third-party registration: an integer type, a user id, a device
 * token and an integer equipment type, all public and set by the constructor.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

public class ThirdRegisterBean implements Serializable {  //参数
    public int type;
    public String userId;
    public String devideToken;
    public int equipType;

    public ThirdRegisterBean(int type, String userId, String devideToken, int equipType) {
        this.type = type;
        this.userId = userId;
        this.devideToken = devideToken;
        this.equipType = equipType;
    }
}
