/*
 * A greenDAO entity for one saved draft question. userId ties the draft to a user, and title,
 * content and the section JSON hold its text. Fields are public and also have plain getters and
 * setters.
 */
package com.cyvozo.community.am.ui.question.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 问题草稿（本地库 COMMUNITY_QUESTION）。sectionsGson 为所选栏目的 JSON。
 */
@Entity
public class CommunityQuestion {

    /**
     * Leave id null when inserting so that greenDAO assigns the next key. An id that is already
     * set refers to an existing row.
     */
    @Id(autoincrement = true)
    public Long id;
    /**
     * A primitive long, so a draft built with the empty constructor has owner 0 rather than null.
     */
    public long userId;
    public String title;
    public String content;
    public String sectionsGson;

    public CommunityQuestion() {
    }

    /**
     * Takes every property; passing a null id gives an object that is not yet stored.
     */
    public CommunityQuestion(Long id, long userId, String title, String content, String sectionsGson) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.sectionsGson = sectionsGson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSectionsGson() {
        return sectionsGson;
    }

    public void setSectionsGson(String sectionsGson) {
        this.sectionsGson = sectionsGson;
    }
}
