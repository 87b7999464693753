package com.cyvozo.community.am.ui.questiondetail.model;

/**
 * 说明:问题详情
 */
public class CommunityQuestionDetailPost {

    //	问题ID
    public Long questionId;
    //	分页页码
    public Long pageNo;
    //	分页大小
    public Long pageSize;
}
