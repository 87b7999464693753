package com.cyvozo.parents.am.monitorCourse.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程知识点（queryCourseKnowledgePoint 的返回数据）。A missing list key leaves the list null.
 */
public class LessonContentBean {

    @SerializedName("csItemList")
    private List<CsItemList> mCsItemList;

    public List<CsItemList> getCsItemList() {
        return mCsItemList;
    }
}
