/*
 * Gson model of a paged lesson-history response. The paging figures are all boxed Longs, and each
 * is null when its key is missing. The lessons themselves arrive as a list of Datum. This class
 * does not compute or cross-check any of the paging values against the others or against the list
 * size.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonHistoryResponse {
    /**
     * count, firstResult, lastResult, maxResults, pageCount, size, total and idx are each read
     * straight from their own key.
     */
    @SerializedName("count")
    private Long mCount;
    /**
     * Null when the key is absent. The setter stores the given list by reference.
     */
    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("firstResult")
    private Long mFirstResult;
    @SerializedName("idx")
    private Long mIdx;
    @SerializedName("lastResult")
    private Long mLastResult;
    @SerializedName("maxResults")
    private Long mMaxResults;
    @SerializedName("pageCount")
    private Long mPageCount;
    @SerializedName("size")
    private Long mSize;
    @SerializedName("total")
    private Long mTotal;

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long count) {
        mCount = count;
    }

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }

    public Long getFirstResult() {
        return mFirstResult;
    }

    public void setFirstResult(Long firstResult) {
        mFirstResult = firstResult;
    }

    public Long getIdx() {
        return mIdx;
    }

    public void setIdx(Long idx) {
        mIdx = idx;
    }

    public Long getLastResult() {
        return mLastResult;
    }

    public void setLastResult(Long lastResult) {
        mLastResult = lastResult;
    }

    public Long getMaxResults() {
        return mMaxResults;
    }

    public void setMaxResults(Long maxResults) {
        mMaxResults = maxResults;
    }

    public Long getPageCount() {
        return mPageCount;
    }

    public void setPageCount(Long pageCount) {
        mPageCount = pageCount;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        mSize = size;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

    /**
     * One lesson entry in the page. Every field is null when its key is missing.
     */
    public static class Datum {

        /**
         * The JSON key is spelled imageURL while the field is mImageUrl. The mapping depends on
         * the annotation, so renaming the field does not change the key.
         */
        @SerializedName("imageURL")
        private String mImageUrl;

        @SerializedName("courseId")
        private Long mCourseId;

        /**
         * startTime and endTime stay raw strings. No date parsing happens here, so callers must
         * interpret the format themselves.
         */
        @SerializedName("endTime")
        private String mEndTime;
        @SerializedName("grade")
        private String mGrade;
        @SerializedName("lessonId")
        private Long mLessonId;
        @SerializedName("lessonType")
        private String mLessonType;
        @SerializedName("lessonUID")
        private String mLessonUID;
        /**
         * An opaque string, returned exactly as received.
         */
        @SerializedName("slideHash")
        private String mSlideHash;
        @SerializedName("startTime")
        private String mStartTime;
        @SerializedName("subject")
        private String mSubject;
        @SerializedName("teacherId")
        private Long mTeacherId;
        @SerializedName("teacherName")
        private String mTeacherName;

        /**
         * The course id and image URL accessors keep the m prefix in their names: getmCourseId,
         * setmCourseId, getmImageUrl and setmImageUrl.
         */
        public Long getmCourseId() {
            return mCourseId;
        }

        public void setmCourseId(Long mCourseId) {
            this.mCourseId = mCourseId;
        }

        public String getmImageUrl() {
            return mImageUrl;
        }

        public void setmImageUrl(String mImageUrl) {
            this.mImageUrl = mImageUrl;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public String getGrade() {
            return mGrade;
        }

        public void setGrade(String grade) {
            mGrade = grade;
        }

        public Long getLessonId() {
            return mLessonId;
        }

        public void setLessonId(Long lessonId) {
            mLessonId = lessonId;
        }

        public String getLessonType() {
            return mLessonType;
        }

        public void setLessonType(String lessonType) {
            mLessonType = lessonType;
        }

        public String getLessonUID() {
            return mLessonUID;
        }

        public void setLessonUID(String lessonUID) {
            mLessonUID = lessonUID;
        }

        public String getSlideHash() {
            return mSlideHash;
        }

        public void setSlideHash(String slideHash) {
            mSlideHash = slideHash;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public String getSubject() {
            return mSubject;
        }

        public void setSubject(String subject) {
            mSubject = subject;
        }

        public Long getTeacherId() {
            return mTeacherId;
        }

        public void setTeacherId(Long teacherId) {
            mTeacherId = teacherId;
        }

        public String getTeacherName() {
            return mTeacherName;
        }

        public void setTeacherName(String teacherName) {
            mTeacherName = teacherName;
        }

    }
}
