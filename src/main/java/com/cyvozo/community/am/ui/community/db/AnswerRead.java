/*
 * Local database entity that records one read answer by its id, under an auto-increment row key.
 */
package com.cyvozo.community.am.ui.community.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已读过的回答（本地库 ANSWER_READ），首页据此把读过的条目置灰。
 */
@Entity
public class AnswerRead {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive long, so it is never null and defaults to 0 in a new instance.
     */
    private long answerId;

    public AnswerRead() {
    }

    public AnswerRead(Long id, long answerId) {
        this.id = id;
        this.answerId = answerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }
}
