/*
 * Holds the home page response that Gson fills by reflection, with each private field bound to the
 * JSON key named in its @SerializedName. The top level carries the floating button flag and image
 * plus one object or list per section, and each section's shape is a nested static class. Every
 * class exposes getters only, so values come solely from deserialization. All of them implement
 * Serializable because Java serialization of a HomePageBean would fail on any non-null nested
 * object whose class is not.
 */
package com.cyvozo.parents.am.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {

    /**
     * Primitive, so a response without this key reads as false rather than null.
     */
    @SerializedName("showFloatBtn")
    private boolean showFloatBtn;
    @SerializedName("floatBtnImage")
    private String floatBtnImage;
    /**
     * Object and list fields stay null when their key is absent, so callers must check them before
     * use.
     */
    @SerializedName("notices")
    private Notices mNotices;
    @SerializedName("specialTopics")
    private SpecialTopics mSpecialTopics;
    @SerializedName("banners")
    private List<Banner> mBanners;
    @SerializedName("testsInfo")
    private List<TestsInfo> mTestsInfo;
    @SerializedName("topParentLessons")
    private List<TopParentLesson> mTopParentLessons;
    @SerializedName("topTopics")
    private List<TopTopic> mTopTopics;

    public String getFloatBtnImage() {
        return floatBtnImage;
    }

    public boolean isShowFloatBtn() {
        return showFloatBtn;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public Notices getNotices() {
        return mNotices;
    }

    public List<TestsInfo> getTestsInfo() {
        return mTestsInfo;
    }

    public SpecialTopics getSpecialTopics() {
        return mSpecialTopics;
    }

    public List<TopParentLesson> getTopParentLessons() {
        return mTopParentLessons;
    }

    public List<TopTopic> getTopTopics() {
        return mTopTopics;
    }


    /**
     * Banner entries carry a link, an event id, an image and a title, all strings and all null
     * when absent.
     */
    public static class Banner implements Serializable {
        /**
         * Gson matches fields by annotation, so declaring eventId before image and title has no
         * effect on parsing.
         */
        @SerializedName("link")
        private String mLink;
        @SerializedName("eventId")
        private String eventId;

        public String getEventId() {
            return eventId;
        }

        @SerializedName("image")
        private String mImage;
        @SerializedName("title")
        private String mTitle;

        public String getTitle() {
            return mTitle;
        }

        public String getImage() {
            return mImage;
        }

        public String getLink() {
            return mLink;
        }

    }

    /**
     * The notice section holds a list of raw strings plus a list of Task entries, and each list is
     * null if its key is missing.
     */
    public static class Notices implements Serializable {

        @SerializedName("noticeRecords")
        private List<String> mNoticeRecords;
        @SerializedName("tasks")
        private List<Task> mTasks;

        public List<String> getNoticeRecords() {
            return mNoticeRecords;
        }

        public List<Task> getTasks() {
            return mTasks;
        }

    }

    public static class Task implements Serializable {

        @SerializedName("taskName")
        private String mTaskName;
        @SerializedName("image")
        private String mImage;
        @SerializedName("subtitle")
        private String mSubtitle;

        public String getImage() {
            return mImage;
        }

        public String getSubtitle() {
            return mSubtitle;
        }

        public String getTaskName() {
            return mTaskName;
        }
    }

    /**
     * The special topic section holds one title and a list of SpecialList entries, each with a
     * name, an icon and a section id.
     */
    public static class SpecialTopics implements Serializable {

        @SerializedName("specialTitle")
        private String mSpecialTitle;
        @SerializedName("specialList")
        private List<SpecialList> mSpecialList;

        public List<SpecialList> getSpecialList() {
            return mSpecialList;
        }

        public String getSpecialTitle() {
            return mSpecialTitle;
        }


    }

    public static class SpecialList implements Serializable {

        @SerializedName("name")
        private String mName;
        @SerializedName("icon")
        private String mIcon;
        /**
         * Boxed Long, so a missing or null sectionId reads as null instead of 0.
         */
        @SerializedName("sectionId")
        private Long mSectionId;

        public String getIcon() {
            return mIcon;
        }

        public String getName() {
            return mName;
        }

        public Long getSectionId() {
            return mSectionId;
        }

    }

    public static class TestsInfo implements Serializable {

        @SerializedName("link")
        private String mLink;
        @SerializedName("image")
        private String mImage;
        /**
         * Boxed like hasTested below, so both are null when absent and must be checked before
         * unboxing.
         */
        @SerializedName("joinedNumber")
        private Long mJoinedNumber;
        @SerializedName("reportLink")
        private String mReportLink;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("hasTested")
        private Boolean mHasTested;

        public Boolean getHasTested() {
            return mHasTested;
        }

        public String getImage() {
            return mImage;
        }

        public Long getJoinedNumber() {
            return mJoinedNumber;
        }

        public String getLink() {
            return mLink;
        }

        public String getReportLink() {
            return mReportLink;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    public static class TopParentLesson implements Serializable {
        @SerializedName("link")
        private String mLink;
        @SerializedName("image")
        private String mImage;
        @SerializedName("summary")
        private String mSummary;
        @SerializedName("title")
        private String mTitle;

        public String getLink() {
            return mLink;
        }

        public String getImage() {
            return mImage;
        }

        public String getSummary() {
            return mSummary;
        }

        public String getTitle() {
            return mTitle;
        }


    }

    /**
     * One article entry; TopTopicItemHolder binds cover, title, labelNames and viewCount into each
     * row and passes the whole object to the click listener.
     */
    public static class TopTopic implements Serializable {
        @SerializedName("articleId")
        private Long mArticleId;
        @SerializedName("cover")
        private String mCover;
        @SerializedName("labelNames")
        private String mLabelNames;
        @SerializedName("title")
        private String mTitle;
        /**
         * Kept as a String, which TopTopicItemHolder hands straight to TextView.setText; an int
         * there would select the setText overload that reads a resource id.
         */
        @SerializedName("viewCount")
        private String mViewCount;

        public String getCover() {
            return mCover;
        }

        public Long getArticleId() {
            return mArticleId;
        }

        public String getLabelNames() {
            return mLabelNames;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getViewCount() {
            return mViewCount;
        }
    }
}
