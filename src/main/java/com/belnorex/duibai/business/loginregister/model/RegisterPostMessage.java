/*
 * Holds a phone number with a country name and code; the constructor takes countryName before
 * countryCode, the reverse of the field order.
 */
package com.belnorex.duibai.business.loginregister.model;

public class RegisterPostMessage {
    public String ph;
    public String countryCode;//参数
    public String countryName;

    public RegisterPostMessage(String ph, String countryName, String countryCode) {
        this.ph = ph;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
