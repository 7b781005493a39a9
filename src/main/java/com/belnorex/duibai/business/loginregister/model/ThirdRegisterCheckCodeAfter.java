package com.belnorex.duibai.business.loginregister.model;

/**
 * Response of linkPhoneCheckCode: type 1 = phone already registered, now bound and logged in
 * (userInform set); otherwise the user still has to register.
 */
public class ThirdRegisterCheckCodeAfter {
    public int type;
    public UserInform userInform;

    public int getType() {
        return type;
    }

    public static class UserInform {
        public String userToken;
        public String nick;
        public String head;
        public String cover;
    }
}
