/*
 * Adds nothing to CircleImageView except its two constructors, giving round avatars a separate
 * class that layouts can name.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvozo.community.am.base.view.CircleImageView;

/**
 * 圆形头像
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
