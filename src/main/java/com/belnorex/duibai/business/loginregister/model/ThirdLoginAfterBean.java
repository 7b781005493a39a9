/*
 * Response shape for a third-party login: an integer result plus a nested user record of token,
 * nick, head and cover strings.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

//返回值
public class ThirdLoginAfterBean implements Serializable {
    public ThirdUserInform userInform;
    public int result;

    public class ThirdUserInform {
        public String userToken;
        public String nick;
        public String head;
        public String cover;
    }
}
