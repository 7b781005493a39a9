package com.belnorex.duibai.business.personal.model;

import java.util.List;

/**
 * Response of getFAQList: questions, each with the address of its answer page.
 */
public class FAQAfterBean {
    public List<Question> list;

    public List<Question> getList() {
        return list;
    }

    public static class Question {
        public String question;
        public String actionUrl;

        public String getQuestion() {
            return question;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
