/*
 * Serializable holder of one public int field, zero until something assigns it.
 */
package com.belnorex.duibai.business.personal.model;

import java.io.Serializable;

/**
 * 获得未读消息
 */
public class GetUnreadMessageBean implements Serializable {
    public int mNum;
}
