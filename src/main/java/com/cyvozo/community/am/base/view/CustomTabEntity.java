/*
 * Lists the values a tab supplies: a title, selected and unselected drawable icons, two title
 * colours as strings, and selected and unselected strings.
 */
package com.cyvozo.community.am.base.view;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    public String getTabTitle();

    @DrawableRes
    public int getTabSelectedIcon();

    @DrawableRes
    public int getTabUnselectedIcon();

    public String getTabTitleSelectColor();

    public String getTabTitleUnSelectColor();

    public String getTabSelectString();

    public String getTabUnSelectString();

}
