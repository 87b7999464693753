/*
 * Holds the result passed back after a question is posted: the new question's id and a number
 * choosing which list to open.
 */
package com.cyvozo.community.am.ui.question.model;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 提问成功之后的回调实体
 */
public class CommunityQuestionEvent {

    public long id;  //提问成功之后的问题id
    public int type;//跳转到哪个列表表示

    @Override
    public String toString() {
        return "CommunityQuestionEvent{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
