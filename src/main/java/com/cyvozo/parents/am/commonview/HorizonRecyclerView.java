/*
 * Subclass of the community module's HorizonRecyclerView that forwards the three standard view
 * constructors and adds nothing, so this package's layouts can refer to it.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在竖向列表里的横向列表，与社区模块的同名控件相同。
 */
public class HorizonRecyclerView extends com.cyvozo.community.am.ui.community.view.HorizonRecyclerView {

    public HorizonRecyclerView(Context context) {
        super(context);
    }

    public HorizonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
