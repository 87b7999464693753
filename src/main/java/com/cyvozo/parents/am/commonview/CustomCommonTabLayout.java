/*
 * Subclass of the community module's CustomCommonTabLayout that only passes the one- and
 * two-argument view constructors through, adding no behavior.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部 tab 栏：与社区模块的同名控件相同（tab 数据为本包的 CustomTabEntity），由它完成
 */
public class CustomCommonTabLayout extends com.cyvozo.community.am.base.view.CustomCommonTabLayout {

    public CustomCommonTabLayout(Context context) {
        super(context);
    }

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
