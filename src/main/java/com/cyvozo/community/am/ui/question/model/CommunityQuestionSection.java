package com.cyvozo.community.am.ui.question.model;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 提问页面栏目实体
 */
public class CommunityQuestionSection {
    /**
     * The fragment matches cached draft ids against id, so a null id is never preselected.
     */
    public Long id;
    // 栏目 id
    public String name;
    // 栏目名称
    public String logo;
    // 栏目 logo
    public boolean selected;
    // 是否已选择

}
