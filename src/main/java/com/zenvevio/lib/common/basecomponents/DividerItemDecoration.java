/*
 * Draws dividers for a vertical RecyclerView. getItemOffsets reserves space above each eligible
 * item, and onDraw paints the drawable into that space. Both use hasDivider, so the reserved gap
 * and the painted line always match; with a null drawable, neither happens.
 */
package com.zenvevio.lib.common.basecomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：用给定 drawable 画在相邻两项之间，
 * showFirstDivider 为 true 时第一项上方也画一条。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirstDivider;

    public DividerItemDecoration(Context context, @DrawableRes int resId, boolean showFirstDivider) {
        mDivider = ContextCompat.getDrawable(context, resId);
        mShowFirstDivider = showFirstDivider;
    }

    private int dividerHeight() {
        // Drawables without a fixed size, such as a ColorDrawable, report -1, so the height is
        // raised to at least 1 pixel; a 2-pixel shape stays 2.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Items at NO_POSITION, for example ones being removed during an animation, get no
        // divider; position 0 gets one only when mShowFirstDivider is set.
        return mDivider != null && position != RecyclerView.NO_POSITION && (position > 0 || mShowFirstDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.top = dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the top of the item's margin box and follows translationY, so it
            // moves with the item during animations; it fills the height pixels above that point.
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, bottom - height, right, bottom);
            mDivider.draw(c);
        }
    }
}
