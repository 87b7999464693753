/*
 * FrameLayout container for video rendering views that adds only the three standard constructors.
 * Children are measured and placed by ordinary FrameLayout rules, so filling the container depends
 * on each child's layout params.
 */
package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频画面的容器。子 View（渲染画面）铺满整个容器，即占宽高的 100%。
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
