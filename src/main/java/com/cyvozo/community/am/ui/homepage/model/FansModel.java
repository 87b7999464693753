/*
 * Holds one page of user entries with the paging values idx and pageCount. Each entry has a user
 * id, nick name, avatar, level and introduction strings, and an int status. Status is the only
 * field with a setter, so it is the one value callers can change in place after loading.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class FansModel implements Serializable {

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
         * Unfilled ints read as 0, so a status of 0 cannot be told apart from a missing one.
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
         * Changes this entry in place; the list returned by getData holds the same object and sees
         * the new value.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserId() {
            return userId;
        }
    }
}
