package com.cyvozo.community.am.ui.question.model;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 问题草稿类
 */
public class CommunityEditQuestion {
    /**
     * Plain holder with no defaults; every field stays null until it is assigned.
     */
    public String title;    //标题
    public String content;  //正文
    public String sections; //对应栏目

    public CommunityEditQuestion() {
    }
}
