/*
 * Holds one page of list results: the paging values idx and pageCount plus a list of entries, each
 * with an id, a question id, title, summary, agree and comment counts and an update time kept as a
 * string. Neither class has setters or constructors, so fields keep Java defaults unless
 * deserialization fills them by reflection.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class AgreeModel implements Serializable {

    private int idx;
    private int pageCount;
    /**
     * Stays null when nothing fills it, so callers should check before iterating.
     */
    private List<DataBean> data;

    public int getIdx() {
        return idx;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable: serializing the outer model writes every list element, and a
     * non-serializable element would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int questionId;
        private String title;
        private String summary;
        private int agreeCounts;
        private int commentsCounts;
        private String updatedAt;

        public int getId() {
            return id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public int getAgreeCounts() {
            return agreeCounts;
        }

        public int getCommentsCounts() {
            return commentsCounts;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
