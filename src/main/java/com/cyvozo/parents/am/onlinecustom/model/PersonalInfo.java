/*
 * Carries a user's profile as Gson parses it: id, real name, school, avatar, nickname, cover
 * image, gender and counters for topics, fans, likes, follows and collections. Only gender, real
 * name, avatar and nickname have getters, and only the two names have setters, so every other
 * field can be seen only through toString.
 */
package com.cyvozo.parents.am.onlinecustom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

    /**
     * id
     */
    @SerializedName("id")
    private int userId;

    /**
     * 真实名字
     */
    @SerializedName("realName")
    private String realName;


    /**
     * 学校
     */
    @SerializedName("school")
    private String graduationUniversity;

    /**
     * 头像
     */
    @SerializedName("headImg")
    private String avatar;

    /**
     * 昵称
     */
    @SerializedName("nickName")
    private String nickName;

    /**
     * 个人主页封面图片
     */
    @SerializedName("cover")
    private String coverUrl;

    /**
     * 个人话题数量
     */
    @SerializedName("topicCount")
    private int topicCount;

    /**
     * 粉丝数量
     */
    @SerializedName("fansCount")
    private int fansCount;

    /**
     * 被喜欢数量
     */
    @SerializedName("likeCount")
    private int likeCount;

    /**
     * 关注话题数量
     */
    @SerializedName("followCount")
    private int followCount;
    /**
     * 0 男生，1 女生
     */
    private int gender;


    /**
     * 点赞数量
     */
    @SerializedName("collectCount")
    private int collectCount;


    public int getGender() {
        return gender;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Changes only this object in memory; nothing in this class sends the new name anywhere.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order; a null string still prints between the
        // quotes, e.g. realName='null'.
        return "PersonalInfo{" +
                "userId=" + userId +
                ", realName='" + realName + '\'' +
                ", graduationUniversity='" + graduationUniversity + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", topicCount=" + topicCount +
                ", fansCount=" + fansCount +
                ", likeCount=" + likeCount +
                ", followCount=" + followCount +
                ", gender=" + gender +
                ", collectCount=" + collectCount +
                '}';
    }
}
