/*
 * Carries only the id of the question to be deleted in a request.
 */
package com.cyvozo.community.am.ui.question.model;

public class CommunityQuestionDeletePost {

    public Long id;
    // 问题体 id

}
