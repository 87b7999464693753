/*
 * Describes one tab: its title, selected and unselected strings, drawable icons and title colors
 * as strings for each state, extending the base view's tab entity.
 */
package com.cyvozo.parents.am.commonview;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity extends com.cyvozo.community.am.base.view.CustomTabEntity {
    String getTabTitle();

    String getTabSelectString();

    String getTabUnSelectString();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();

    String getTabTitleSelectColor();

    String getTabTitleUnSelectColor();
}
