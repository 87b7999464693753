/*
 * A mutable option row. check starts false and the text starts null until setReportContent is
 * called.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

/**
 * 举报理由选项：文字与是否选中
 */
public class ReportProblemsModel {

    private String reportContent;
    private boolean check;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
