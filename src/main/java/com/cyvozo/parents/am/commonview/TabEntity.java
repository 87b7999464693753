/*
 * Home-screen bottom-tab data that passes all seven values unchanged to the community module's
 * TabEntity constructor and also declares CustomTabEntity, so it can go to tab layouts expecting
 * that type.
 */
package com.cyvozo.parents.am.commonview;

/**
 * 首页底部 tab 的数据：标题、本地选中/未选中图标、网络选中/未选中图标、标题选中/未选中颜色。
 * 与社区模块的 TabEntity 相同。
 */
public class TabEntity extends com.cyvozo.community.am.base.view.TabEntity implements CustomTabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon,
                     String selectedString, String unSelectedIconString, String titleSelectColor,
                     String titleUnSelectColor) {
        super(title, selectedIcon, unSelectedIcon, selectedString, unSelectedIconString, titleSelectColor,
                titleUnSelectColor);
    }
}
