/*
 * Holds one message-center entry as Gson fills it from JSON, with each field bound to its key by
 * @SerializedName. Because the class is Serializable, an entry can be put whole into an Intent or
 * Bundle.
 */
package com.cyvozo.community.am.ui.messagecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QAndAnswerModel implements Serializable {

    @SerializedName("content")
    private String mContent;
    @SerializedName("createdAt")
    private Long mCreatedAt;
    @SerializedName("id")
    private String mId;
    /**
     * Kept as a string, unlike the numeric createdAt.
     */
    @SerializedName("readedAt")
    private String mReadedAt;
    @SerializedName("ruleComment")
    private String mRuleComment;
    @SerializedName("senderAvatar")
    private String mSenderAvatar;
    @SerializedName("senderName")
    private String mSenderName;
    @SerializedName("skipId")
    private Long mSkipId;
    @SerializedName("skipType")
    private String mSkipType;

    public String getContent() {
        return mContent;
    }


    public Long getCreatedAt() {
        return mCreatedAt;
    }


    public String getId() {
        return mId;
    }



    public String getReadedAt() {
        return mReadedAt;
    }

    /**
     * This is the only setter in the class, so the read state is the one field a caller can change
     * on an entry it already holds.
     */
    public void setReadedAt(String readedAt) {
        mReadedAt = readedAt;
    }

    public String getRuleComment() {
        return mRuleComment;
    }


    public String getSenderAvatar() {
        return mSenderAvatar;
    }


    public String getSenderName() {
        return mSenderName;
    }


    public Long getSkipId() {
        return mSkipId;
    }


    public String getSkipType() {
        return mSkipType;
    }


}
