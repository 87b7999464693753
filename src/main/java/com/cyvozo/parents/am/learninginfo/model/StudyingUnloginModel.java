/*
 * Gson target holding only an ad panel under the key adPanel. Its nested AdPanel has the same keys
 * as the one in StudyingInfoModel but is a separate type that does not implement Serializable.
 */
package com.cyvozo.parents.am.learninginfo.model;

import com.google.gson.annotations.SerializedName;

public class StudyingUnloginModel {

    @SerializedName("adPanel")
    private AdPanel mAdPanel;

    public AdPanel getAdPanel() {
        return mAdPanel;
    }

    public void setAdPanel(AdPanel adPanel) {
        mAdPanel = adPanel;
    }

    /**
     * Subtitle and title can be set but have no getters; img and video have both.
     */
    public static class AdPanel {
        @SerializedName("img")
        private String mImg;
        @SerializedName("subtitle")
        private String mSubtitle;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("video")
        private String mVideo;

        public String getImg() {
            return mImg;
        }

        public void setImg(String img) {
            mImg = img;
        }

        public void setSubtitle(String subtitle) {
            mSubtitle = subtitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getVideo() {
            return mVideo;
        }

        public void setVideo(String video) {
            mVideo = video;
        }
    }
}
