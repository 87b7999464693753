package com.cyvozo.community.am.ui.questiondetail.model;

/**
 * 说明:小问答点赞返回对象
 */
public class CommunityAnswerLike {
}
