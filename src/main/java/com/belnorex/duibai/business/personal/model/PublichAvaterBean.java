/*
 * Holds one public string field, img, set by its constructor.
 */
package com.belnorex.duibai.business.personal.model;

public class PublichAvaterBean {

    public String img;

    public PublichAvaterBean(String img) {
        this.img = img;
    }
}
