/*
 * Holds one evaluation entry as read-only fields: the display title, the participant count kept as
 * a string, the image source loaded by Glide, the test and report links, and whether the user
 * already took the test, which decides which link is opened.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.model;

public class MyEvaluationBean {

    private String title;
    private String joinedNumber;
    private String image;
    private String link;
    private String reportLink;
    private boolean hasTested;

    public String getTitle() {
        return title;
    }

    public String getJoinedNumber() {
        return joinedNumber;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getReportLink() {
        return reportLink;
    }

    public boolean isHasTested() {
        return hasTested;
    }
}
