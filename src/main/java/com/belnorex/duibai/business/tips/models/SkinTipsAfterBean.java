/*
 * Tip list reply; each tip carries a title t, an image, a target page address, praise and click
 * counts, and this user's praise state.
 */
package com.belnorex.duibai.business.tips.models;

import java.util.List;

/**
 * Response of getTipsList. isPraise: 1 praised by this user, 2 not yet.
 */
public class SkinTipsAfterBean {
    public List<Tip> tips;

    public static class Tip {
        public String id;
        public String t;
        public String imgUrl;
        public String actionUrl;
        public int praiseNum;
        public int clickNum;
        public int isPraise;

        public String getId() {
            return id;
        }

        public String getT() {
            return t;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        /**
         * Together with setIsPraise, lets a screen update a tip's count and state in place, for
         * example setting the state to 1 and adding one to the count, without loading the list
         * again.
         */
        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getClickNum() {
            return clickNum;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }
    }
}
