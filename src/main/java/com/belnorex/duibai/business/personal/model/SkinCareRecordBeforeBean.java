package com.belnorex.duibai.business.personal.model;

/**
 * Request of getSkinRecordList: the month (1..12) to list.
 */
public class SkinCareRecordBeforeBean {
    public Integer year;
    public Integer month;

    public SkinCareRecordBeforeBean(Integer year, Integer month) {
        this.year = year;
        this.month = month;
    }
}
