/*
 * Serializable wrapper that combines a list of SkinCareRecordBean entries with a boxed Integer
 * rate; both fields are public and also have accessors.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的肤质的Bean
 */
public class SkinCareRecordListAfterBean implements Serializable {

    public List<SkinCareRecordBean> records;

    /**
     * Boxed, so it is null rather than zero when not filled in.
     */
    public Integer rate;

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public List<SkinCareRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<SkinCareRecordBean> records) {
        this.records = records;
    }
}
