/*
 * Describes one invitation record: its id, the question id and title, the inviter's user id,
 * nickname and avatar, and a creation time string. Unlike the paged models it has no idx,
 * pageCount or list, so each instance is a single entry.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;

public class InvitedModel implements Serializable {

    private int id;
    private String inviterNickname;
    private String questionTitle;
    private String createdAt;
    private int questionId;
    /**
     * An int, so an unfilled value reads as 0.
     */
    private int invitedBy;
    private String inviterAvatar;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getInvitedBy() {
        return invitedBy;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public String getInviterNickname() {
        return inviterNickname;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }
}
