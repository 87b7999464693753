/*
 * Gson-mapped, Serializable data for a course-hour purchase response. It holds a list of package
 * categories and a list of hour packages, and each package can carry gift details. Each field
 * binds to the JSON key in its SerializedName annotation, and the values are exposed through
 * getters only, with no setters. Boxed number types let absent keys stay null instead of
 * defaulting to zero.
 */
package com.cyvozo.parents.am.coursehour.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseChargeModel implements Serializable {

    /**
     * Fields carry an m prefix, so the SerializedName annotation alone ties each one to its JSON
     * key. Renaming a field is harmless, but changing the annotation string stops that key from
     * being read.
     */
    @SerializedName("hourCategories")
    private List<HourCategory> mHourCategories;
    @SerializedName("hourList")
    private List<HourList> mHourList;

    public List<HourCategory> getHourCategories() {
        return mHourCategories;
    }

    public List<HourList> getHourList() {
        return mHourList;
    }

    /**
     * Nested classes also implement Serializable, because serializing the outer model serializes
     * every object it holds.
     */
    public static class GradeHourGiftInfo implements Serializable{

        @SerializedName("classService")
        private String mClassService;
        @SerializedName("giftPubCou")
        private String mGiftPubCou;

        public String getClassService() {
            return mClassService;
        }

        public String getGiftPubCou() {
            return mGiftPubCou;
        }
    }

    public static class HourCategory implements Serializable{

        @SerializedName("hourPkgType")
        private Long mHourPkgType;
        @SerializedName("picUrl")
        private String mPicUrl;
        @SerializedName("tabTitle")
        private String mTabTitle;

        public Long getHourPkgType() {
            return mHourPkgType;
        }

        public String getPicUrl() {
            return mPicUrl;
        }

        public String getTabTitle() {
            return mTabTitle;
        }
    }

    /**
     * Hours, ids and prices are whole numbers held as Long, while discount stays a String, so any
     * formatting of the discount is left to the caller.
     */
    public static class HourList implements Serializable {

        @SerializedName("discount")
        private String mDiscount;
        @SerializedName("gradeHourGiftInfo")
        private GradeHourGiftInfo mGradeHourGiftInfo;
        @SerializedName("hours")
        private Long mHours;
        @SerializedName("id")
        private Long mId;
        @SerializedName("originPrice")
        private Long mOriginPrice;
        @SerializedName("price")
        private Long mPrice;

        public String getDiscount() {
            return mDiscount;
        }

        public GradeHourGiftInfo getGradeHourGiftInfo() {
            return mGradeHourGiftInfo;
        }

        public Long getHours() {
            return mHours;
        }

        public Long getId() {
            return mId;
        }

        public Long getOriginPrice() {
            return mOriginPrice;
        }

        public Long getPrice() {
            return mPrice;
        }
    }


}
