// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this version): a touch listener for
// RecyclerView.addOnItemTouchListener that reports taps on the child views a row registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv != recyclerView) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return onTap(event);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(row);
        int position = viewHolder.getAdapterPosition();
        if (!(viewHolder instanceof BaseViewHolder) || position == RecyclerView.NO_POSITION) {
            return false;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        for (int id : holder.getNestViews()) {
            if (hit(row, holder.getView(id), e)) {
                return false;
            }
        }
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && hit(row, child, e)) {
                onSimpleItemChildClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                return true;
            }
        }
        return false;
    }

    /** Whether the event (in RecyclerView coordinates) falls on child, a view inside row. */
    private static boolean hit(View row, View child, MotionEvent e) {
        if (child == null) {
            return false;
        }
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        if (child != row) {
            ((ViewGroup) row).offsetDescendantRectToMyCoords(child, rect);
        }
        rect.offset(row.getLeft() + (int) row.getTranslationX(), row.getTop() + (int) row.getTranslationY());
        return rect.contains((int) e.getX(), (int) e.getY());
    }
}
