/*
 * Holds one page of followed-user entries with the paging values idx and pageCount. Each entry has
 * a user id, nick name, avatar, level and introduction strings and an int status. Only status has
 * a setter, so it alone can be changed in place after loading.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class FollowsModel implements Serializable {

    private int idx;
    private int pageCount;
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

    public static class DataBean implements Serializable {

        private int userId;
        private String nickName;
        private String avatar;
        private String level;
        private String introduction;
        /**
         * Defaults to 0 when unfilled, the same as an explicit 0.
         */
        private int status;

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Updates this entry in place, so the list from getData reflects it without rebuilding.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserId() {
            return userId;
        }
    }
}
