/*
 * Server reply holding the comment total; count may be null.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

/**
 * 评论或删除评论后服务器返回的评论总数；缺省时为 null
 */
public class CommentsCount {

    private Long count;

    public Long getCount() {
        return count;
    }
}
