package com.cyvozo.community.am.ui.question.model;

import java.util.ArrayList;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 提问用的实体
 */
public class CommunityQuestionPost {
    /**
     * Same fields as the edit entity minus id, plus the chosen province and city.
     */
    public String title;
    // 问题体标题
    public String content;
    // 问题体内容
    public ArrayList<Long> sectionIds;
    // 栏目 id

    /**
     * 选城市
     */
    public String province;
    public String city;

}
