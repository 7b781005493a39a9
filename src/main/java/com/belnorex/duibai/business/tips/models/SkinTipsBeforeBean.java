/*
 * Gson turns its page field into the JSON request body in TipFragment.GetTips.
 */
package com.belnorex.duibai.business.tips.models;

/**
 * 时光列表的输入bean
 */
public class SkinTipsBeforeBean {
    public int page;

    public SkinTipsBeforeBean(int page) {
        this.page = page;
    }
}
