/*
 * Serializable wrapper for a public list of MyMessageAfterBean items; the list is null until set,
 * so getMessages may return null.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表返回Bean
 */
public class MessageListAfterBean implements Serializable {

    public List<MyMessageAfterBean> messages;

    public List<MyMessageAfterBean> getMessages() {
        return messages;
    }

    public void setMessage(List<MyMessageAfterBean> messages) {
        this.messages = messages;
    }
}
