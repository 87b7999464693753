/*
 * A read-only id and name pair; the id is a boxed Long, so it may be null.
 */
package com.cyvozo.community.am.ui.leftmenu.model;

/**
 * 二级栏目（问题所属栏目）
 */
public class SecondColumn {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
