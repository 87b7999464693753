/*
 * Gson-mapped response for the community home screen, made of a share link, one section, a list of
 * sections with an index, banners and a list of answers. Each @SerializedName key names the JSON
 * field that fills its member, so a Java field can be renamed freely, but changing a key breaks
 * parsing. The nested types are Serializable and mostly read-only. Their few setters let the UI
 * change follow state, agree and favorite flags, and counts in place after an action.
 */
package com.cyvozo.community.am.ui.community.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommunityHomeModel {
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("section")
    private Section section;
    @SerializedName("answers")
    private Answers mAnswers;
    @SerializedName("sections")
    private List<Section> mSections;
    @SerializedName("banners")
    private List<Banner> mBanners;
    /**
     * A primitive int, so it stays 0 when the key is absent; setSectionsIndex is the only setter
     * on the outer class.
     */
    @SerializedName("sectionsIndex")
    private int mSectionsIndex;

    public String getShareUrl() {
        return shareUrl;
    }

    public Section getSection() {
        return section;
    }

    public Answers getAnswers() {
        return mAnswers;
    }

    public List<Section> getSections() {
        return mSections;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public int getSectionsIndex() {
        return mSectionsIndex;
    }

    public void setSectionsIndex(int mSectionsIndex) {
        this.mSectionsIndex = mSectionsIndex;
    }

    /**
     * Wraps the answer list found under the data key; getData returns null when that key is
     * missing.
     */
    public static class Answers implements Serializable{

        @SerializedName("data")
        private List<Datum> mData;

        public List<Datum> getData() {
            return mData;
        }

    }

    /**
     * Holds the title, image and link strings as received; there are no setters.
     */
    public static class Banner implements Serializable{
        @SerializedName("title")
        private String mTitle;

        @SerializedName("image")
        private String mImage;
        @SerializedName("link")
        private String mLink;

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
     * A section the user can follow. CommunityHomeColumnViewHolder reads its name, logo and follow
     * state, and changes that state through setIsFollow.
     */
    public static class Section implements Serializable{

        /**
         * Boxed, so it is null when the key is missing, unlike the primitives followCounts and
         * mIsFollow, which default to 0 and false.
         */
        @SerializedName("id")
        private Long mId;

        @SerializedName("name")
        private String mName;

        @SerializedName("summary")
        private String mSummary;

        @SerializedName("recommendLogo")
        private String mRecommendLogo;

        @SerializedName("followCounts")
        private long followCounts;

        @SerializedName("isFollow")
        private boolean mIsFollow;

        @SerializedName("background")
        private String mBackground;


        public long getFollowCounts() {
            return followCounts;
        }

        public void setFollowCounts(long followCounts) {
            this.followCounts = followCounts;
        }

        public boolean isIsFollow() {
            return mIsFollow;
        }

        public void setIsFollow(boolean mIsFollow) {
            this.mIsFollow = mIsFollow;
        }
        public String getBackground() {
            return mBackground;
        }

        public Long getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getSummary() {
            return mSummary;
        }

        public String getRecommendLogo() {
            return mRecommendLogo;
        }
    }


    /**
     * One answer in the home feed, with author fields, picture URLs and counters. Counts and flags
     * are boxed types, so any that the JSON omits stay null and must be checked before unboxing.
     * Agree and favorite state and their counts have setters so they can be changed locally.
     */
    public static class Datum implements Serializable{

        @SerializedName("agreeCounts")
        private Long mAgreeCounts;

        @SerializedName("agreed")
        private Boolean mAgreed;

        @SerializedName("avatar")
        private String mAvatar;

        @SerializedName("favorite")
        private Boolean mFavorite;

        @SerializedName("favoriteCounts")
        private Long mFavoriteCounts;

        @SerializedName("id")
        private Long mId;

        @SerializedName("level")
        private String mLevel;

        @SerializedName("nickName")
        private String mNickName;

        /**
         * Null when the key is absent, and empty when the JSON array is empty.
         */
        @SerializedName("pictures")
        private List<String> mPictures;

        @SerializedName("questionId")
        private Long mQuestionId;

        @SerializedName("reason")
        private String mReason;

        @SerializedName("reasonIcon")
        private String mReasonIcon;

        @SerializedName("summary")
        private String mSummary;

        @SerializedName("title")
        private String mTitle;

        /**
         * Kept as a String, unlike the Long ids used for answers and questions.
         */
        @SerializedName("userId")
        private String mUserId;

        @SerializedName("viewCounts")
        private Long mViewCounts;

        public Long getAgreeCounts() {
            return mAgreeCounts;
        }

        public void setAgreeCounts(Long mAgreeCounts) {
            this.mAgreeCounts = mAgreeCounts;
        }

        public Boolean getAgreed() {
            return mAgreed;
        }

        public void setAgreed(Boolean mAgreed) {
            this.mAgreed = mAgreed;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public Boolean getFavorite() {
            return mFavorite;
        }

        public void setFavorite(Boolean mFavorite) {
            this.mFavorite = mFavorite;
        }

        public Long getFavoriteCounts() {
            return mFavoriteCounts;
        }

        public void setFavoriteCounts(Long mFavoriteCounts) {
            this.mFavoriteCounts = mFavoriteCounts;
        }

        public Long getId() {
            return mId;
        }

        public String getLevel() {
            return mLevel;
        }

        public String getNickName() {
            return mNickName;
        }

        public List<String> getPictures() {
            return mPictures;
        }

        public Long getQuestionId() {
            return mQuestionId;
        }

        public String getReason() {
            return mReason;
        }

        public String getReasonIcon() {
            return mReasonIcon;
        }

        public String getSummary() {
            return mSummary;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUserId() {
            return mUserId;
        }

        public Long getViewCounts() {
            return mViewCounts;
        }

    }

}
