/*
 * Gson model of a paged query for lessons. Each field is written under its @SerializedName key,
 * and Gson leaves out null fields by default.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

import com.google.gson.annotations.SerializedName;

public class LessonCourseRequestBean {
    @SerializedName("keyword")
    private String mKeyword;
    @SerializedName("orderBy")
    private String mOrderBy;
    /**
     * pageNo and pageSize are boxed Longs, so an unset value is null and is omitted from the JSON
     * rather than sent as 0.
     */
    @SerializedName("pageNo")
    private Long mPageNo;
    @SerializedName("pageSize")
    private Long mPageSize;
    @SerializedName("sortField")
    private String mSortField;
     /**
      * The getter for this field is named getmSubject, unlike the other getters, so callers must
      * use that exact name.
      */
     @SerializedName("subject")
    private String mSubject;

    public String getmSubject() {
        return mSubject;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public void setOrderBy(String orderBy) {
        mOrderBy = orderBy;
    }

    public Long getPageNo() {
        return mPageNo;
    }

    public void setPageNo(Long pageNo) {
        mPageNo = pageNo;
    }

    public Long getPageSize() {
        return mPageSize;
    }

    public void setPageSize(Long pageSize) {
        mPageSize = pageSize;
    }

    public String getSortField() {
        return mSortField;
    }

    public void setSortField(String sortField) {
        mSortField = sortField;
    }

}
