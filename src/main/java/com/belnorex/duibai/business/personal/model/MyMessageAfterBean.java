/*
 * One message item as received; being Serializable, it can be put into an Intent extra or a Bundle
 * as a whole.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;

/**
 * One message of getMessageList. s: 1 read, 2 unread.
 */
public class MyMessageAfterBean implements Serializable {
    public String id;
    public int s;
    public String t;
    public String description;
    public String imgUrl;
    public String actionUrl;

    public String getId() {
        return id;
    }

    public int getS() {
        return s;
    }

    /**
     * Lets a caller change the read state in place, for example to 1 once a message is opened, so
     * the list can redraw without fetching again.
     */
    public void setS(int s) {
        this.s = s;
    }

    public String getT() {
        return t;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
