/*
 * Profile update request; the constructor fills every field at once, with the same sex codes, born
 * text and sk range as the profile reply.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * Request of updatePersonInformation.
 */
public class PersonalInfoBeforeBean {
    public String nick;
    public String phone;
    public int sex;
    public String born;
    public int sk;

    public PersonalInfoBeforeBean(String nick, String phone, int sex, String born, int sk) {
        this.nick = nick;
        this.phone = phone;
        this.sex = sex;
        this.born = born;
        this.sk = sk;
    }
}
