package com.cyvozo.community.am.ui.question.model;

import java.util.ArrayList;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 编辑提问用的实体
 */
public class CommunityQuestionEditPost {

    /**
     * Primitive long, so an unset id reads as 0, unlike the delete request's nullable id.
     */
    public long id;
    // 问题体标识
    public String title;
    // 问题体标题
    public String content;
    // 问题体内容
    public ArrayList<Long> sectionIds;
    // 栏目 id

}
