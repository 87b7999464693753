/*
 * Holds one tab's values in public fields and returns each one through the matching
 * CustomTabEntity getter, with no checks or defaults. Because the fields are public, callers can
 * change a tab after it is built.
 */
package com.cyvozo.community.am.base.view;

public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;
    public String titleSelectColor;
    public String titleUnSelectColor;
    public String selectedString;
    public String unSelectedIconString;

    /**
     * The argument order differs from the getter order: the selected and unselected strings come
     * before the two title colours. All four are Strings, so swapping them at a call site still
     * compiles.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon,
                     String selectedString, String unSelectedIconString, String titleSelectColor, String
                             titleUnSelectColor) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedString = selectedString;
        this.unSelectedIconString = unSelectedIconString;
        this.titleSelectColor = titleSelectColor;
        this.titleUnSelectColor = titleUnSelectColor;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabTitleSelectColor() {
        return titleSelectColor;
    }

    @Override
    public String getTabTitleUnSelectColor() {
        return titleUnSelectColor;
    }

    @Override
    public String getTabSelectString() {
        return selectedString;
    }

    @Override
    public String getTabUnSelectString() {
        // Returns unSelectedIconString, which the constructor fills from its fifth argument.
        return unSelectedIconString;
    }
}
