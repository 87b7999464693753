/*
 * Event posted on the default EventBus after a successful submit, carrying the id returned by the
 * post call.
 */
package com.cyvozo.community.am.ui.answer.model;

public class CommunityAnswerEvent {
    public long id;
    //true表示第一次发回答，false表示回答已存在，编辑后提交的
    public boolean isNewPost;

    @Override
    public String toString() {
        return "CommunityAnswerEvent{" +
                "id=" + id +
                ", isNewPost=" + isNewPost +
                '}';
    }
}
