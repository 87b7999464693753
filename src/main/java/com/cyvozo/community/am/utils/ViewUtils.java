/*
 * Small helpers that set View visibility and TextView text together. A text view is hidden when
 * its value is empty, and its text is swapped to match its selected state.
 */
package com.cyvozo.community.am.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    public static void setTextViewValue(TextView tv, String value) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing value
        // hides the view instead of showing blank text.
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        }
    }

    public static void setTextViewSelectValue(TextView tv, boolean isSelected, String selected, String unSelected) {
        if (isSelected) {
            tv.setSelected(true);
            tv.setText(selected);
        } else {
            tv.setSelected(false);
            tv.setText(unSelected);
        }
    }

    public static void setViewGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewShow(View... views) {
        for (View item : views) {
            item.setVisibility(View.VISIBLE);
        }
    }
}
