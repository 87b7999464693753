/*
 * Getter-only child record of name, mobile and int points; no shown code assigns these fields, so
 * they keep their Java defaults.
 */
package com.cyvozo.parents.am.usercenter.mypoints.model;

public class MyChildPointsBean {

    private String childName;
    private String childMobile;
    private int childPoints;

    public String getChildName() {
        return childName;
    }

    public String getChildMobile() {
        return childMobile;
    }

    public int getChildPoints() {
        return childPoints;
    }
}
