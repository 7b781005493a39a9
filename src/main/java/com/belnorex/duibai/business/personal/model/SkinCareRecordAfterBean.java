/*
 * Serializable wrapper for a list of SkinCareRecordBean entries, reachable as a public field or
 * through the getter and setter; the list starts null.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的肤质的Bean
 */
public class SkinCareRecordAfterBean implements Serializable {

    public List<SkinCareRecordBean> records;

    public List<SkinCareRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<SkinCareRecordBean> records) {
        this.records = records;
    }
}
