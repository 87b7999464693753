/*
 * Holds a user's profile data: a share URL string, a follow flag, a basic-info block of profile
 * strings and counts, a list of answer entries and a list of sections. The nested classes group
 * these parts and are Serializable, so the whole model can be serialized together. Only the
 * section follow flag can change after loading; every other value is read through getters.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel implements Serializable {

    private String shareUrl;
    private UserBasicInfoBean userBasicInfo;
    /**
     * Has no setter, so this flag is read-only once the model is filled.
     */
    private boolean isUserFollowed;
    /**
     * Either list stays null when unfilled; check before iterating.
     */
    private List<AnswersBean> answers;
    private List<SectionsBean> sections;

    public boolean isIsUserFollowed() {
        return isUserFollowed;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public UserBasicInfoBean getUserBasicInfo() {
        return userBasicInfo;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    /**
     * Unfilled ints read as 0 and unfilled strings as null, so a count of 0 cannot be told apart
     * from a missing one. Holds the profile strings and the answer, question, fan, follow, invite
     * and agree counts.
     */
    public static class UserBasicInfoBean implements Serializable {

        private String avatar;
        private String nickName;
        private String introduction;
        private String level;
        private int answerCounts;
        private int questionCounts;
        private int fanCounts;
        private int followCounts;
        private int inviteCounts;
        private int agreeCounts;

        public int getAgreeCounts() {
            return agreeCounts;
        }

        public int getAnswerCounts() {
            return answerCounts;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFanCounts() {
            return fanCounts;
        }

        public int getFollowCounts() {
            return followCounts;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getInviteCounts() {
            return inviteCounts;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public int getQuestionCounts() {
            return questionCounts;
        }
    }

    /**
     * Same fields as the entries of the paged answer list models, but embedded directly in the
     * profile without idx or pageCount.
     */
    public static class AnswersBean implements Serializable {

        private int id;
        private int questionId;
        private String title;
        private String summary;
        private int agreeCounts;
        private int commentsCounts;
        private String updatedAt;

        public int getId() {
            return id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public int getAgreeCounts() {
            return agreeCounts;
        }

        public int getCommentsCounts() {
            return commentsCounts;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }

    /**
     * Each section has an id, a name, two logo strings and a follow flag.
     */
    public static class SectionsBean implements Serializable {

        private int id;
        private String name;
        private String recommendLogo;
        private String logo;
        private boolean isFollow;

        public int getId() {
            return id;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        /**
         * Changes the flag in place; getSections returns the list holding this same object, so the
         * change is visible through it.
         */
        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getRecommendLogo() {
            return recommendLogo;
        }
    }
}
