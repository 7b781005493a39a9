/*
 * Response of the after-share request; addPoint appears in the share-success toast.
 */
package com.belnorex.duibai.business.home.model;

public class AfterShareAfterBean {
    /**
     * 积分增长分数
     */
    private Integer addPoint;

    public Integer getAddPoint() {
        return addPoint;
    }

    public void setAddPoint(Integer addPoint) {
        this.addPoint = addPoint;
    }
}
