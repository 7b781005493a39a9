/*
 * Response shape for third-party registration, wrapping one nested user record of token, nick,
 * head and cover strings.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

public class ThirdRegistAfterBean implements Serializable {
    public thirdRegistAfter userInform;

    public class thirdRegistAfter { //返回的用户信息
        public String userToken;
        public String nick;
        public String head;
        public String cover;
    }
}
