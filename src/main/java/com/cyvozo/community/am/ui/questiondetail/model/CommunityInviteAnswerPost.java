/*
 * Request body naming a question and the user invited to answer it.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

public class CommunityInviteAnswerPost {
    //	问题ID
    public long questionId;

    //	被邀请ID
    public int beInvited;
}
