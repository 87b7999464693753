/*
 * Holds one page of collected entries with the paging values idx and pageCount. Each entry has an
 * id, title, answer and favorite counts and an update time string, all read through getters only.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class CollectModel implements Serializable {

    private int idx;
    private int pageCount;
    /**
     * Null until filled; callers should check before iterating.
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
     * Serializable so the outer model can be serialized with its list.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private int answerCounts;
        private int favoriteCounts;
        private String updatedAt;

        public int getAnswerCounts() {
            return answerCounts;
        }

        public int getFavoriteCounts() {
            return favoriteCounts;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
