/*
 * Mutable serializable holder for a login request: phone, password, device token and an integer
 * type, filled by the four-argument constructor or by the individual setters.
 */
package com.belnorex.duibai.business.loginregister.model;

import java.io.Serializable;

public class LoginBeforeBean implements Serializable {
    private String ph;
    private String pas;
    private String devideToken;
    private int type;



    public String getDevideToken() {
        return devideToken;
    }

    public void setDevideToken(String devideToken) {
        this.devideToken = devideToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getPas() {
        return pas;
    }

    public void setPas(String pas) {
        this.pas = pas;
    }

    /**
     * Each argument goes to its matching field; the deviletoken parameter is stored in
     * devideToken, the field that getDevideToken and setDevideToken read and write.
     */
    public LoginBeforeBean(String ph, String pas,String deviletoken,int type) {
        this.ph = ph;
        this.pas = pas;
        this.devideToken = deviletoken;
        this.type = type;
    }
}
