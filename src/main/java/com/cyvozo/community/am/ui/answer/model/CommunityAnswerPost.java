/*
 * Answer submission payload; the presenter leaves id null unless it is editing an existing answer.
 */
package com.cyvozo.community.am.ui.answer.model;

public class CommunityAnswerPost {
    public Long id;
    public String content;
    public Long questionId;
}
