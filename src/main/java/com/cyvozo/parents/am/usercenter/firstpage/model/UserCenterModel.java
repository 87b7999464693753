/*
 * Carries the user-center summary that Gson fills from the JSON keys named in each SerializedName
 * annotation, exposed through read-only getters with no setters.
 */
package com.cyvozo.parents.am.usercenter.firstpage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCenterModel implements Serializable{
	
	@SerializedName("avatar")
	private String mAvatarUrl;  //用户头像
	/**
	 * Boxed Long, so a missing or null points value stays null, and unboxing it to a primitive
	 * long throws NullPointerException.
	 */
	@SerializedName("points")
	private Long mPoints;       //积分
	@SerializedName("nickName")
	private String mNickName;     //用户昵称
	/**
	 * Primitive, so a missing count reads as 0, as does questionCounts below.
	 */
	@SerializedName("answerCounts")
	private long mAnswerCounts;  //回答个数
	@SerializedName("questionCounts")
	private long mQuestionCounts; //问题个数
	@SerializedName("title")
	private String mTitle;
	/**
	 * Read through isHasAppointment; a missing key leaves it false.
	 */
	@SerializedName("hasAppointment")
	private boolean hasAppointment;  //在线答疑是否有约课
	@SerializedName("myChild")
	private String myChild; // 我的子女
	@SerializedName("parentName")
	private String parentName; //家长姓名
	@SerializedName("parentJob")
	private String parentJob; //家长职业
	//家长学历
	@SerializedName("parentEducation")
	private String parentEducation;

	public boolean isHasAppointment() {
		return hasAppointment;
	}

	public String getMyChild() {
		return myChild;
	}

	public String getParentName() {
		return parentName;
	}

	public String getParentJob() {
		return parentJob;
	}

	public String getParentEducation() {
		return parentEducation;
	}
	
	public String getAvatarUrl() {
		return mAvatarUrl;
	}
	
	public Long getPoints() {
		return mPoints;
	}
	
	public String getNickName() {
		return mNickName;
	}
	
	public long getAnswerCounts() {
		return mAnswerCounts;
	}
	
	public long getQuestionCounts() {
		return mQuestionCounts;
	}

	public String getTitle() {
		return mTitle;
	}
}
