/*
 * Holds read-only data for one followed section. With no setters, its values come only from code
 * that writes the private fields directly.
 */
package com.cyvozo.community.am.ui.homepage.model;

/**
 * 用户关注的栏目（列表项）
 */
public class SectionsModel {

    private int id;
    private String name;
    private String summary;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogo() {
        return logo;
    }
}
