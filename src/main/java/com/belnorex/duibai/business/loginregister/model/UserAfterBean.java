package com.belnorex.duibai.business.loginregister.model;

/**
 * Response of loginJson: the session token and the user's head, nick and cover.
 */
public class UserAfterBean {
    public UserInform userInform;

    public static class UserInform {
        public String userToken;
        public String nick;
        public String head;
        public String cover;

        public String getUserToken() {
            return userToken;
        }

        public String getNick() {
            return nick;
        }

        public String getHead() {
            return head;
        }

        public String getCover() {
            return cover;
        }
    }
}
