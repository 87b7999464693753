/*
 * Gson fills mName from the "name" key; without that key getName returns null.
 */
package com.cyvozo.parents.am.monitorCourse.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 课程知识点，每一项只有名称（同课程报告里的 csItemList）。
 */
public class CsItemList {

    @SerializedName("name")
    private String mName;

    public String getName() {
        return mName;
    }
}
