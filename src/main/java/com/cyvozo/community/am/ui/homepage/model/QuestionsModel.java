/*
 * Holds read-only data for one question row. It has only private fields with getters and no
 * constructor that takes values, so it is filled only by code that writes the fields directly.
 */
package com.cyvozo.community.am.ui.homepage.model;

/**
 * 用户提过的问题（列表项）。updatedAt 为毫秒时间戳字符串。
 */
public class QuestionsModel {

    private int id;
    private String title;
    /**
     * Kept as a raw string; callers parse it themselves.
     */
    private String updatedAt;
    private int favoriteCounts;
    private int answerCounts;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getFavoriteCounts() {
        return favoriteCounts;
    }

    public int getAnswerCounts() {
        return answerCounts;
    }
}
