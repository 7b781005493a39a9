/*
 * Result of saving a skin record: five measurements, the total and added scores, and share
 * details. Only ID has accessors.
 */
package com.belnorex.duibai.business.home.model;

import java.io.Serializable;

public class SkinRecordSaveAfterBean implements Serializable {
    public String ID;
    public Double water;
    public Double oil;
    public Double elastic;
    public Double firmness;
    public Double melanin;
    public int allScore;
    public int addScore;
    public Share share;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Serializable so it can travel as an Intent extra; FinishSkinCareDialog reads it back from
     * the "share" extra.
     */
    public static class Share implements Serializable{
        public String text;
        public int type;
        public String actionUrl;
        public String id;
    }
}
