/*
 * Holds five boxed Double readings that remain null when absent, so unboxing an unset one throws.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * 功能：护肤记录详情的返回Bean
 */
public class SkinCareDetailResponseBean {

    public Double firmness;
    public Double elastic;
    public Double water;
    public Double oil;
    public Double melanin;
}
