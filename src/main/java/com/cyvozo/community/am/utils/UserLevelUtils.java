/*
 * Shows a user's level badge in an ImageView. An empty level or "v0" hides it, and "v1" to "v4"
 * pick a large or small drawable depending on isBig.
 */
package com.cyvozo.community.am.utils;

import android.view.View;
import android.widget.ImageView;

import com.cyvozo.community.am.R;

/**
 * 用户等级
 */
public class UserLevelUtils {

    public static void setLevel(String level, ImageView img, boolean isBig) {
        if (!StringUtils.isEmpty(level)) {
            if ("v0".equals(level)) {
                img.setVisibility(View.GONE);
            } else {
                // Any other non-empty level, such as "v5", makes the view visible but leaves
                // whatever image it already held.
                img.setVisibility(View.VISIBLE);
                if ("v1".equals(level)) {
                    img.setImageResource(isBig ? R.drawable.question_icon_v1 : R.drawable.question_icon_v1_small);
                } else if ("v2".equals(level)) {
                    img.setImageResource(isBig ? R.drawable.question_icon_v2 : R.drawable.question_icon_v2_small);
                } else if ("v3".equals(level)) {
                    img.setImageResource(isBig ? R.drawable.question_icon_v3 : R.drawable.question_icon_v3_small);
                } else if ("v4".equals(level)) {
                    img.setImageResource(isBig ? R.drawable.question_icon_v4 : R.drawable.question_icon_v4_small);
                }
            }
        } else {
            // A level that StringUtils.isEmpty reports as empty hides the badge, the same as "v0".
            img.setVisibility(View.GONE);
        }
    }
}
