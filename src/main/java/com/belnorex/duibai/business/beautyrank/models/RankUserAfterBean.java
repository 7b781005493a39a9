/*
 * Data holder for a ranking list; each entry carries avatar and cover image addresses, a nickname
 * and a score, read through plain getters.
 */
package com.belnorex.duibai.business.beautyrank.models;

import java.util.List;

/**
 * Response of getUserRankList: users by score, highest first.
 */
public class RankUserAfterBean {
    public List<UserInfo> users;

    public static class UserInfo {
        public String head;
        public String cover;
        public String nick;
        public int score;

        public String getHead() {
            return head;
        }

        public String getCover() {
            return cover;
        }

        public String getNick() {
            return nick;
        }

        public int getScore() {
            return score;
        }
    }
}
