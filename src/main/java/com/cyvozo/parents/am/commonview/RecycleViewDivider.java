/*
 * Adds two shorter constructors to the community module's divider that fill in a default height
 * and color and pass everything to the base constructor.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;

/**
 * 列表分割线：orientation 为 LinearLayoutManager.HORIZONTAL 时在每项下方画横线，VERTICAL 时在每项右侧画竖线。
 * 默认线宽 1px、颜色浅灰。与社区模块的同名类相同，多了两个简便构造。
 */
public class RecycleViewDivider extends com.cyvozo.community.am.base.view.RecycleViewDivider {
    /**
     * Divider thickness in pixels when none is given.
     */
    private static final int DEFAULT_HEIGHT = 1;
    private static final int DEFAULT_COLOR = 0xFFEEEEEE;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, DEFAULT_HEIGHT, DEFAULT_COLOR);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight) {
        this(context, orientation, dividerHeight, DEFAULT_COLOR);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
