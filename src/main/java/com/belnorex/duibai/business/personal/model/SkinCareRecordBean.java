/*
 * Serializable record of two strings, cre and end, kept private and reached only through plain
 * getters and setters; both start null.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;

/**
 * 我的肤质记录Bean
 */
public class SkinCareRecordBean implements Serializable {

    private String cre;
    private String end;


    public String getCre() {
        return cre;
    }

    public void setCre(String cre) {
        this.cre = cre;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
