package com.belnorex.duibai.business.personal.model;

/**
 * A care record as the calendar marks it: day of month and "HH:mm" start and end ("" when open).
 */
public class MarkSkinCareRecordBean {
    private int day;
    private String endTime;
    private String startTime;

    public MarkSkinCareRecordBean(int day, String endTime, String startTime) {
        this.day = day;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public int getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }
}
