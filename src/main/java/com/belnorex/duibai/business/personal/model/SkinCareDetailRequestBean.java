/*
 * Carries a day value as a string, set by its only constructor.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * 功能：护肤记录详情的申请参数Bean
 */
public class SkinCareDetailRequestBean {

    public String day;

    public SkinCareDetailRequestBean(String day) {
        this.day = day;
    }
}
