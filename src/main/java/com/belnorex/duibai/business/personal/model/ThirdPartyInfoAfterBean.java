/*
 * Three int fields, one per third-party platform, each defaulting to zero.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * 功能：第三方平台账号信息
 */
public class ThirdPartyInfoAfterBean {

    public int wechat;
    public int qq;
    public int weibo;

}
