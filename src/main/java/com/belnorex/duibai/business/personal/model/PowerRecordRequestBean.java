package com.belnorex.duibai.business.personal.model;

/**
 * Request of getSkinCareNumLineChart. month 1..12; type 1 water, 2 oil, 3 melanin (skin tone),
 * 4 firmness, 5 elastic.
 */
public class PowerRecordRequestBean {
    public int year;
    public int month;
    public int type;

    public PowerRecordRequestBean(int year, int month, int type) {
        this.year = year;
        this.month = month;
        this.type = type;
    }
}
