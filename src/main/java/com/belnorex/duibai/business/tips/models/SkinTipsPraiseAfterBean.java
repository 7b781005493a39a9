package com.belnorex.duibai.business.tips.models;

/**
 * 时光点赞接口返回的实体
 */
public class SkinTipsPraiseAfterBean {
}
