/*
 * Pairs an int type code with an account string, both set by the constructor.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * 绑定第三方请求bean
 */
public class LinkThirdPartyBefore {

    public int type;
    public String account;

    public LinkThirdPartyBefore(int type, String account) {
        this.type = type;
        this.account = account;
    }
}
