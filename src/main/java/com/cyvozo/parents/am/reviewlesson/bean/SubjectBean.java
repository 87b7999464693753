package com.cyvozo.parents.am.reviewlesson.bean;

/**
 * 描述:回顾课程筛选弹框中的一项（科目或下载状态）
 */
public class SubjectBean {
    /**
     * The text shown in the popup row, e.g. "数学" or "已下载".
     */
    private String subjectName;
    /**
     * True when this row is the chosen filter; the row then shows the tick.
     */
    private boolean categoryCheck;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean getCategoryCheck() {
        return categoryCheck;
    }

    public void setCategoryCheck(boolean categoryCheck) {
        this.categoryCheck = categoryCheck;
    }

    @Override
    public String toString() {
        return "SubjectBean{subjectName=" + subjectName + ", categoryCheck=" + categoryCheck + "}";
    }
}
