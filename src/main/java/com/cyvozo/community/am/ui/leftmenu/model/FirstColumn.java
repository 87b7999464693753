package com.cyvozo.community.am.ui.leftmenu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 侧边菜单的一级栏目，带它的二级栏目
 */
public class FirstColumn {

    private Long id;
    private String name;
    /**
     * Gson fills this list from the JSON key sections; it stays null when that key is absent.
     */
    @SerializedName("sections")
    private List<SecondColumn> sectionList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SecondColumn> getSectionList() {
        return sectionList;
    }
}
