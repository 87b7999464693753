package com.cyvozo.parents.am.learninginfo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable Gson target for the studying screen: an ad panel, the current child's info, the
 * children count, and the remaining course count and hours. The nested AdPanel and ChildInfo also
 * implement Serializable, so the whole object graph can be serialized together. Four of the five
 * JSON-bound fields have setters, so callers can adjust those values after parsing. studyingNum is
 * a public field with no SerializedName.
 */
public class StudyingInfoModel implements Serializable {

    @SerializedName("adPanel")
    private AdPanel     mAdPanel;
    @SerializedName("childInfo")
    private ChildInfo   mChildInfo;
    /**
     * Boxed Long counts are null when their keys are missing, so check them before unboxing.
     */
    @SerializedName("childrenCount")
    private Long        mChildrenCount;
    @SerializedName("leftCourseCount")
    private Long        mLeftCourseCount;
    /**
     * Has a getter but no setter, unlike the other four top-level JSON fields.
     */
    @SerializedName("leftCourseHours")
    private Long mLeftCourseHours;

    /**
     * Lacks SerializedName, so Gson fills it only from a JSON key named exactly studyingNum;
     * otherwise it stays 0. Being public, callers can set it directly.
     */
    public int studyingNum;

    public AdPanel getAdPanel() {
        return mAdPanel;
    }

    public void setAdPanel(AdPanel adPanel) {
        mAdPanel = adPanel;
    }

    public ChildInfo getChildInfo() {
        return mChildInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        mChildInfo = childInfo;
    }

    public Long getChildrenCount() {
        return mChildrenCount;
    }

    public void setChildrenCount(Long childrenCount) {
        mChildrenCount = childrenCount;
    }

    public Long getLeftCourseCount() {
        return mLeftCourseCount;
    }

    public void setLeftCourseCount(Long leftCourseCount) {
        mLeftCourseCount = leftCourseCount;
    }

    public Long getLeftCourseHours() {
        return mLeftCourseHours;
    }

    /**
     * Subtitle and title have setters but no getters, so they can be written but not read back
     * through this class.
     */
    public static class AdPanel implements Serializable{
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

    /**
     * capabilityLevel is an Integer and gender is a Long; both are null when their keys are
     * absent.
     */
    public static class ChildInfo implements Serializable{
        @SerializedName("capabilityLevel")
        private Integer mCapabilityLevel;
        @SerializedName("gender")
        private Long mGender;
        @SerializedName("grade")
        private String mGrade;
        /**
         * headImage has a getter but no setter, unlike the other ChildInfo fields.
         */
        @SerializedName("headImage")
        private String mHeadImage;
        @SerializedName("name")
        private String mName;

        public Integer getCapabilityLevel() {
            return mCapabilityLevel;
        }

        public void setCapabilityLevel(Integer capabilityLevel) {
            mCapabilityLevel = capabilityLevel;
        }

        public Long getGender() {
            return mGender;
        }

        public void setGender(Long gender) {
            mGender = gender;
        }

        public String getGrade() {
            return mGrade;
        }

        public void setGrade(String grade) {
            mGrade = grade;
        }

        public String getHeadImage() {
            return mHeadImage;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }
    }
}
