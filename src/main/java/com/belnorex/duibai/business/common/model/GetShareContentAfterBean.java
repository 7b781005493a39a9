/*
 * Holds share content as a Serializable object whose nested Share carries a type, id, text and
 * action URL.
 */
package com.belnorex.duibai.business.common.model;

import java.io.Serializable;

public class GetShareContentAfterBean implements Serializable{

    public Share share;

    public static class Share implements Serializable {

        public int type;
        public String id;
        public String text;
        public String actionUrl;
    }
    private static final long serialVersionUID = 2L;

}
