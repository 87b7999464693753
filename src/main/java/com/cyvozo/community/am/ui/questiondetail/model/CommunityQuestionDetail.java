/*
 * Holds the detail of a community question: counts, flags for the current user, content text,
 * sections and its answers. The nested Answer holds one answer's counters, author data and
 * pictures, and TotalCount holds favorite and answer totals. All fields are public, and the only
 * methods are the toString overrides.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;

import java.util.ArrayList;

/**
 * 说明:问题详情
 */
public class CommunityQuestionDetail {

    /**
     * Boxed Long, so it stays null when the value is absent rather than defaulting to 0.
     */
    public Long answerCounts;
    public String content;
    //	是否被删除 true
    public boolean deleted;
    //	收藏数量
    public Long favoriteCounts;
    //	是否收藏
    public boolean favorited;
    //	问题ID
    public Long id;
    //	是否当前用户的问题
    public boolean questionOfNowUser;
    //	分享URL
    public String shareUrl;
    // 是否可见 true
    public boolean shown;
    //	内容摘要
    public String summary;
    //	问题标题
    public String title;
    /**
     * Section entries come from the question package's CommunityQuestionSection type.
     */
    public ArrayList<CommunityQuestionSection> sections;
    public ArrayList<Answer> answers;


    /**
     * One answer shown under the question, with counts, flags for the current user, and author
     * data.
     */
    public static class Answer {

        public Long agreeCounts;
        //	是否点赞
        public boolean agreed;
        //	是否匿名 true
        public boolean anonymous;
        //	评论数量
        public Long commentsCounts;
        //	是否收藏
        public boolean favorite;
        //	收藏数量
        public Long favoriteCounts;
        public Long id;
        public String mobile;
        public String nickName;
        public String avatar;
        public ArrayList<String> pictures;
        //	问题ID
        public Long questionId;
        //	内容摘要
        public String summary;
        //	问题标题
        public String title;
        //	更新时间
        public Long updatedAt;
        /**
         * A primitive int, unlike the Long ids, so it reads 0 rather than null when unset.
         */
        public int userId;
        // 查看数
        public Long viewCounts;
        /**
         * Kept as a String, not a number.
         */
        public String level;

        @Override
        public String toString() {
            // avatar and level are not printed, and updatedAt is quoted even though it is a Long.
            return "Answer{" +
                    "agreeCounts=" + agreeCounts +
                    ", agreed=" + agreed +
                    ", anonymous=" + anonymous +
                    ", commentsCounts=" + commentsCounts +
                    ", favorite=" + favorite +
                    ", favoriteCounts=" + favoriteCounts +
                    ", id=" + id +
                    ", mobile='" + mobile + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", pictures=" + pictures +
                    ", questionId=" + questionId +
                    ", summary='" + summary + '\'' +
                    ", title='" + title + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", userId=" + userId +
                    ", viewCounts=" + viewCounts +
                    '}';
        }
    }

    /**
     * Primitive longs, so both totals default to 0 when unset.
     */
    public static class TotalCount {
        //	收藏数量
        public long favorite;
        //	回答数量
        public long answer;

        @Override
        public String toString() {
            return "TotalCount{" +
                    "answer=" + answer +
                    ", favorite=" + favorite +
                    '}';
        }
    }


}
