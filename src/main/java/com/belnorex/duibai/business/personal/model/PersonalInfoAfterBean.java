/*
 * Profile reply: a single user object with points, nick, sex, birth time, sk level and phone, read
 * through plain getters.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * Response of getPersonalInformation. born is epoch seconds as text; sex 1 male, 2 female; sk 1..5.
 */
public class PersonalInfoAfterBean {
    public User user;

    public static class User {
        public int point;
        public String nick;
        public int sex;
        /**
         * Kept as text, so a caller has to parse it as a number before building a date from it.
         */
        public String born;
        public int sk;
        public String phone;

        public int getPoint() {
            return point;
        }

        public String getNick() {
            return nick;
        }

        public int getSex() {
            return sex;
        }

        public String getBorn() {
            return born;
        }

        public int getSk() {
            return sk;
        }

        public String getPhone() {
            return phone;
        }
    }
}
