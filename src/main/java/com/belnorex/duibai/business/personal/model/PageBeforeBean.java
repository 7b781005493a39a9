/*
 * Carries one page number as a public int, set by the constructor.
 */
package com.belnorex.duibai.business.personal.model;

/**
 * 分页使用bean
 */
public class PageBeforeBean {

    public int page;

    public PageBeforeBean(int page) {
        this.page = page;
    }
}
