/*
 * Data holder for the caller's own ranking: avatar, nickname, score and displayed rank, nested
 * under selfUser and read through plain getters.
 */
package com.belnorex.duibai.business.beautyrank.models;

/**
 * Response of getMyRankRecord: the caller's score and rank (1 = first).
 */
public class RankUserInfoAfterBean {
    public SelfUser selfUser;

    public static class SelfUser {
        public String head;
        public String nick;
        public int score;
        public int rankShow;

        public String getHead() {
            return head;
        }

        public String getNick() {
            return nick;
        }

        public int getScore() {
            return score;
        }

        public int getRankShow() {
            return rankShow;
        }
    }
}
