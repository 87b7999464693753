/*
 * Holds a course report as read by Gson: a title plus a Content object whose fields map to JSON
 * keys through @SerializedName. Content carries lesson times, scores, teacher and student names,
 * speaking durations, URLs, a video source and two nested lists, StuEvaList and CsItemList. None
 * of the classes have setters or constructors that take values, so their fields are filled only by
 * deserialization and read through getters.
 */
package com.cyvozo.parents.am.reviewlesson.bean;

import com.google.gson.annotations.SerializedName;
import com.zenvevio.lib.play.bean.VideoSource;

import java.util.List;

/**
 * 描述:课程报告 bean
 */

public class CourseReportBean {

    /**
     * Gson matches the key in the annotation, not the m-prefixed field name, so a field can be
     * renamed without changing parsing, but the key string must match the JSON exactly.
     */
    @SerializedName("title")
    private String mTitle;
    /**
     * Stays null when the response has no content key, so callers must check it before calling any
     * Content getter.
     */
    @SerializedName("content")
    private Content mContent;

    public Content getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Non-static inner class holding the report body; every member is a JSON-mapped field or its
     * getter.
     */
    public class Content {

        /**
         * Numeric fields use boxed Long, so an absent key leaves null, and unboxing that value to
         * long throws NullPointerException.
         */
        @SerializedName("id")
        private Long mId;
        @SerializedName("stuGetScore")
        private Long mStuGetScore;
        /**
         * Start, end and cost times are kept as the strings sent in the JSON; nothing here parses
         * them.
         */
        @SerializedName("startTimeString")
        private String mStartTimeString;
        @SerializedName("endTimeString")
        private String mEndTimeString;
        @SerializedName("costTimeString")
        private String mCostTimeString;
        @SerializedName("teacherName")
        private String mTeacherName;
        @SerializedName("listeningStateString")
        private String mListeningStateString;
        @SerializedName("lessonDuring")
        private Long mLessonDuring;
        @SerializedName("tags")
        private String mTags;
        @SerializedName("stuSpeakDuration")
        private String mStuSpeakDuration;
        @SerializedName("teaSpeakDuration")
        private String mTeaSpeakDuration;
        /**
         * Star scores are strings while stuGetScore and totalScore are Long, so comparing or
         * adding them needs parsing by the caller.
         */
        @SerializedName("starScore")
        private String mStarScore;
        @SerializedName("uid")
        private String mUid;
        @SerializedName("homeworkReportUrl")
        private String mHomeworkReportUrl;
        @SerializedName("lesStartSituation")
        private String mLesStartSituation;
        @SerializedName("shareUrl")
        private String mShareUrl;
        @SerializedName("type")
        private String mType;
        @SerializedName("lesEndAt")
        private String mLesEndAt;
        @SerializedName("questionAmount")
        private Long mQuestionAmount;
        @SerializedName("evaluation")
        private String mEvaluation;
        @SerializedName("typeName")
        private String mTypeName;
        @SerializedName("clientState")
        private String mClientState;
        @SerializedName("lesStartAt")
        private String mLesStartAt;
        @SerializedName("totalScore")
        private Long mTotalScore;
        @SerializedName("subject")
        private String mSubject;
        @SerializedName("stuName")
        private String mStuName;
        @SerializedName("teaTotalComment")
        private String mTeaTotalComment;
        @SerializedName("lesEndSituation")
        private String mLesEndSituation;
        @SerializedName("lesEndTime")
        private String mLesEndTime;
        @SerializedName("lesStartTime")
        private String mLesStartTime;
        @SerializedName("rightAmount")
        private Long mRightAmount;
        @SerializedName("stuStarScore")
        private String mStuStarScore;
        @SerializedName("knowledgePointMastery")
        private String mKnowledgePointMastery;
        /**
         * Both lists stay null, not empty, when their key is missing from the JSON.
         */
        @SerializedName("stuEvaList")
        private List<StuEvaList> mStuEvaList;
        @SerializedName("csItemList")
        private List<CsItemList> mCsItemList;
        /**
         * The JSON key video maps to a VideoSource object from the play library, under a field
         * name that differs from the key.
         */
        @SerializedName("video")
        private VideoSource mVideoSource;

        public VideoSource getVideoSource() {
            return mVideoSource;
        }

        public String getClientState() {
            return mClientState;
        }

        public String getCostTimeString() {
            return mCostTimeString;
        }

        public List<CsItemList> getCsItemList() {
            return mCsItemList;
        }

        public String getEndTimeString() {
            return mEndTimeString;
        }

        public String getEvaluation() {
            return mEvaluation;
        }

        public String getHomeworkReportUrl() {
            return mHomeworkReportUrl;
        }

        public Long getId() {
            return mId;
        }

        public String getKnowledgePointMastery() {
            return mKnowledgePointMastery;
        }

        public String getLesEndAt() {
            return mLesEndAt;
        }

        public String getLesEndSituation() {
            return mLesEndSituation;
        }

        public String getLesEndTime() {
            return mLesEndTime;
        }

        public String getLesStartAt() {
            return mLesStartAt;
        }

        public String getLesStartSituation() {
            return mLesStartSituation;
        }

        public String getLesStartTime() {
            return mLesStartTime;
        }

        public Long getLessonDuring() {
            return mLessonDuring;
        }

        public String getListeningStateString() {
            return mListeningStateString;
        }

        public Long getQuestionAmount() {
            return mQuestionAmount;
        }

        /**
         * Returns mRemark, which is declared after the getters; Gson maps it from the remark key
         * like the other fields.
         */
        public String getRemark() {
            return mRemark;
        }

        public Long getRightAmount() {
            return mRightAmount;
        }

        public String getShareUrl() {
            return mShareUrl;
        }

        public String getStarScore() {
            return mStarScore;
        }

        public String getStartTimeString() {
            return mStartTimeString;
        }

        public List<StuEvaList> getStuEvaList() {
            return mStuEvaList;
        }

        public Long getStuGetScore() {
            return mStuGetScore;
        }

        public String getStuName() {
            return mStuName;
        }

        public String getStuSpeakDuration() {
            return mStuSpeakDuration;
        }

        public String getStuStarScore() {
            return mStuStarScore;
        }

        public String getSubject() {
            return mSubject;
        }

        public String getTags() {
            return mTags;
        }

        public String getTeaSpeakDuration() {
            return mTeaSpeakDuration;
        }

        public String getTeaTotalComment() {
            return mTeaTotalComment;
        }

        public String getTeacherName() {
            return mTeacherName;
        }

        public Long getTotalScore() {
            return mTotalScore;
        }

        public String getType() {
            return mType;
        }

        public String getTypeName() {
            return mTypeName;
        }

        public String getUid() {
            return mUid;
        }

        @SerializedName("remark")
        private String mRemark;
    }

    /**
     * Only each element's name is read; Gson ignores any other keys in the array elements.
     */
    public class CsItemList {

        @SerializedName("name")
        private String mName;

        public String getName() {
            return mName;
        }
    }

    /**
     * One entry of stuEvaList: a question string paired with a list of text strings, either of
     * which may be null.
     */
    public class StuEvaList {

        @SerializedName("question")
        private String mQuestion;
        @SerializedName("text")
        private List<String> mText;

        public String getQuestion() {
            return mQuestion;
        }

        public List<String> getText() {
            return mText;
        }
    }
}
