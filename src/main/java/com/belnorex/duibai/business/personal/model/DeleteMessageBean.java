/*
 * Holds one public string field set by its only constructor.
 */
package com.belnorex.duibai.business.personal.model;

public class DeleteMessageBean {

    public String i;

    public DeleteMessageBean(String i) {
        this.i = i;
    }
}
