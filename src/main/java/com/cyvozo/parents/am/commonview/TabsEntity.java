/*
 * A tab with a title plus selected and unselected icon ids, all passed unchanged to the community
 * module's TabEntity.
 */
package com.cyvozo.parents.am.commonview;

/**
 * 一个 tab 的标题与选中、未选中图标（Flyco CustomTabEntity），与社区模块的 TabEntity 相同。
 */
public class TabsEntity extends com.cyvozo.community.am.ui.community.view.TabEntity {

    public TabsEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
