/*
 * Wraps one public string field, first assigned by its single-argument constructor.
 */
package com.belnorex.duibai.business.personal.model;

public class ChangePhonePostMessage {
    /**
     * 手机号
     */
    public String ph;



    public ChangePhonePostMessage(String ph) {
        this.ph = ph;
    }
}
