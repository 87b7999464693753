/*
 * Item decoration that reserves a gap to the right of and below each cell and fills the gaps with
 * one color. getItemOffsets sizes the gaps from the layout's span count and the adapter position;
 * onDraw paints two rectangles for each visible child.
 */
package com.cyvozo.parents.am.commonview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每格右侧和下方留 space 像素并画成 color 色（每行最后一格右侧不留）。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any layout manager that is not a grid counts as one column, so no item gets a right gap.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Columns are counted by position, one per item; e.g. with 3 columns positions 2, 5 and 8
        // end their rows.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are included so the strips start outside each child's margin box.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下方横线（含右下角）和右侧竖线
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + space, bottom + space, paint);
            c.drawRect(right, child.getTop() - params.topMargin, right + space, bottom, paint);
        }
    }
}
