package com.belnorex.duibai.business.personal.model;

/**
 * Request of subAdvice: the feedback text.
 */
public class AdviceBeforeBean {
    public String content;

    public void setContent(String content) {
        this.content = content;
    }
}
