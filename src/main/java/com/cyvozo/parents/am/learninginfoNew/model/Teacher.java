package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 老师信息：姓名、标签和介绍页链接。Each field parses from the key in its SerializedName; a
 * missing key leaves it null.
 */
public class Teacher {

    @SerializedName("name")
    private String mName;
    @SerializedName("tags")
    private List<String> mTags;
    //老师介绍页（H5）
    @SerializedName("introduceLink")
    private String mIntroduceLink;

    public String getName() {
        return mName;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getIntroduceLink() {
        return mIntroduceLink;
    }
}
