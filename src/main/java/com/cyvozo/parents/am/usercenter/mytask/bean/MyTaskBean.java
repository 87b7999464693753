/*
 * Holds one task entry as read-only data: its name, subtitle, image, category, point totals kept
 * as strings, a list of rule strings and the pointPolicy value that MyTaskActivity uses to decide
 * where a tapped task leads.
 */
package com.cyvozo.parents.am.usercenter.mytask.bean;

import java.util.ArrayList;

public class MyTaskBean {
    private String taskName;
    private String subtitle;
    private String image;
    /**
     * Compared by exact string match in MyTaskActivity.toNext.
     */
    private String pointPolicy;
    private String category;
    private String totalPoints;
    private String earnPoints;
    private ArrayList<String> rules;

    public String getTaskName() {
        return taskName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getPointPolicy() {
        return pointPolicy;
    }

    public String getCategory() {
        return category;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getEarnPoints() {
        return earnPoints;
    }

    public ArrayList<String> getRules() {
        return rules;
    }
}
