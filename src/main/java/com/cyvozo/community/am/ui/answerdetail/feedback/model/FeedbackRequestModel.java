/*
 * Request body for reporting an answer: it holds the answer id and the reason, and offers only
 * setters.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.model;

/**
 * 举报回答的请求体：回答 id 与举报理由
 */
public class FeedbackRequestModel {

    private long answerId;
    private String reason;

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
