/*
 * Local database entity for an answer draft, linking a user, a question and its title to the draft
 * text. The id is marked as an auto-increment key, so a row saved with a null id receives a new
 * one. Every field is a boxed or reference type and can therefore be null. The fields are public
 * and also have getters and setters, so either form can be used to read or change a draft.
 */
package com.cyvozo.community.am.ui.answer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 回答草稿（本地库 COMMUNITY_ANSWER）。answerId 为已发布回答的 id，新回答为空。
 */
@Entity
public class CommunityAnswer {

    @Id(autoincrement = true)
    public Long id;
    public Long userId;
    public Long answerId;
    public Long questionId;
    public String questionTitle;
    public String content;

    public CommunityAnswer() {
    }

    /**
     * Fills every column in the same order as the fields, id first.
     */
    public CommunityAnswer(Long id, Long userId, Long answerId, Long questionId, String questionTitle,
                           String content) {
        this.id = id;
        this.userId = userId;
        this.answerId = answerId;
        this.questionId = questionId;
        this.questionTitle = questionTitle;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
