/*
 * Request body for the registration call, filled once through its constructor with the account,
 * profile, location and sign-up source fields.
 */
package com.belnorex.duibai.business.loginregister.model;

/**
 * Request of registerPersonInformation. type: 1 phone, 2 QQ, 3 WeChat, 4 Weibo; userId is the
 * third-party openid ("" for phone).
 */
public class RegisterPersonInformationBeforeBean {
    public String ph;
    public String pas;
    /**
     * sex and sk are boxed, so a caller can pass null to leave them unset, whereas type is a
     * primitive and always carries a value.
     */
    public Integer sex;
    public String born;
    public Integer sk;
    /**
     * Location travels as text, the same form as MyApplication's longi and lati fields.
     */
    public String longi;
    public String lati;
    public int type;
    public String userId;
    public String headImg;
    public String nick;

    public RegisterPersonInformationBeforeBean(String ph, String pas, Integer sex, String born, Integer sk,
                                               String longi, String lati, int type, String userId,
                                               String headImg, String nick) {
        this.ph = ph;
        this.pas = pas;
        this.sex = sex;
        this.born = born;
        this.sk = sk;
        this.longi = longi;
        this.lati = lati;
        this.type = type;
        this.userId = userId;
        this.headImg = headImg;
        this.nick = nick;
    }
}
