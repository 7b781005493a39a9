/*
 * Carries a single tip id string, given to the constructor and readable or replaceable through its
 * getter and setter.
 */
package com.belnorex.duibai.business.tips.models;

/**
 * 时光点赞接口要输入的信息
 */
public class SkinTipsPraiseBeforeBean {
    private String tipId;

    public SkinTipsPraiseBeforeBean(String tipId) {
        this.tipId = tipId;
    }

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }
}
