/*
 * Holds one page of answer entries with the paging values idx and pageCount. Each entry carries an
 * id, a question id, title, summary, agree and comment counts and an update time string. There are
 * only getters, so values are read-only once loaded.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class AnswersModel implements Serializable {

    private int idx;
    private int pageCount;
    /**
     * Null unless filled, so check before iterating; an empty page arrives as an empty list only
     * if the source sends one.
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
     * Kept Serializable because serializing the outer model also writes each element of data.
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
