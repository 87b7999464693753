/*
 * Paged request for users recommended to answer a given question.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

public class CommunityRecommendedUsersPost {
    public long questionId;
    public long pageNo;
    public long pageSize;
}
