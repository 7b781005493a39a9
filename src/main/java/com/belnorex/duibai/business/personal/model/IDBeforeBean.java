/*
 * Holds one public string field supplied through its only constructor.
 */
package com.belnorex.duibai.business.personal.model;

public class IDBeforeBean {

    public String i;

    public IDBeforeBean(String i) {
        this.i = i;
    }
}
