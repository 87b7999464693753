/*
 * Gson model of a configuration response with three optional sections: a pop-up ad, the footer
 * navigation styling and a welcome window. The outer getters return the nested objects as parsed,
 * so a section whose key is missing stays null and callers must check it first. Each nested class
 * is a non-static inner class marked Serializable alongside the outer one. Like the outer class,
 * each exposes only getters, so every value comes from deserialization.
 */
package com.cyvozo.parents.am.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description 配置信息的bean
 */
public class ConfigurationInfoBean implements Serializable {

    /**
     * Field names carry an m prefix while the JSON keys do not. SerializedName maps each key, so
     * renaming a field keeps parsing intact, but changing an annotation string stops that key from
     * being read.
     */
    @SerializedName("adWindow")
    private AdWindow mAdWindow;
    @SerializedName("footerNavigation")
    private FooterNavigation mFooterNavigation;
    @SerializedName("welcomeWindow")
    private WelcomeWindow mWelcomeWindow;

    public AdWindow getAdWindow() {
        return mAdWindow;
    }

    public FooterNavigation getFooterNavigation() {
        return mFooterNavigation;
    }

    public WelcomeWindow getWelcomeWindow() {
        return mWelcomeWindow;
    }

    public class AdWindow implements Serializable{
        @SerializedName("eventId")
        private String mEventId;
        @SerializedName("id")
        private Long mId;
        @SerializedName("image")
        private String mImage;
        @SerializedName("link")
        private String mLink;
        @SerializedName("title")
        private String mTitle;

        public String getEventId() {
            return mEventId;
        }

        /**
         * The id is a boxed Long, so a missing or null id reads back as null rather than 0.
         * Unboxing it without a check throws NullPointerException.
         */
        public Long getId() {
            return mId;
        }

        public String getImage() {
            return mImage;
        }

        public String getLink() {
            return mLink;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    /**
     * Holds three string lists and one background string. A list whose key is absent stays null
     * rather than empty. The getters return the held lists directly, so a caller's changes to a
     * list reach this object.
     */
    public class FooterNavigation implements Serializable{

        @SerializedName("colors")
        private List<String> mColors;
        @SerializedName("images")
        private List<String> images;
        @SerializedName("subImages")
        private List<String> subImages;
        @SerializedName("background")
        private String background;

        public List<String> getColors() {
            return mColors;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getSubImages() {
            return subImages;
        }

        public String getBackground() {
            return background;
        }
    }

    public class WelcomeWindow implements Serializable{
        @SerializedName("subImage")
        private String mSubImage;
        @SerializedName("image")
        private String mImage;
        @SerializedName("eventId")
        private String mEventId;
        @SerializedName("link")
        private String mLink;
        @SerializedName("title")
        private String mTitle;

        public String getEventId() {
            return mEventId;
        }

        public String getImage() {
            return mImage;
        }

        public String getLink() {
            return mLink;
        }

        public String getSubImage() {
            return mSubImage;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
