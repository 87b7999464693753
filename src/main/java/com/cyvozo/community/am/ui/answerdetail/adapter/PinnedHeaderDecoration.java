/*
 * Item decoration that draws group headers for a RecyclerView, with groups given by a listener's
 * group names. getItemOffsets reserves header height above the first item of each named group.
 * onDrawOver draws those headers plus a pinned one for the top visible child. Header views are
 * cached by group name and measured again to the list's padded width on each use; groupHeight
 * keeps the last measured height. The first draw also registers a touch listener that sends taps
 * inside the pinned header's rectangle to that header view's click.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组吸顶头：每组第一项上方留出组头的高度并画出组头；列表顶部始终画当前组的组头，
 * 下一组的组头顶上来时把它推上去。点击顶部组头会触发组头 View 自己的点击事件。
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PowerGroupListener {
        /** 组名，相同组名的相邻项为一组；null 表示该项不属于任何组 */
        String getGroupName(int position);

        View getGroupView(int position);
    }

    public static class Builder {
        /**
         * Builder only forwards the listener; it holds no other settings.
         */
        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PinnedHeaderDecoration build() {
            return new PinnedHeaderDecoration(listener);
        }
    }

    private final PowerGroupListener listener;
    /**
     * One view per group name: getGroupView is called only the first time a name is seen, and
     * later groups with the same name reuse that view.
     */
    private final Map<String, View> headerViews = new HashMap<>();
    private int groupHeight;
    /**
     * Set during each draw pass and read by the tap handler; null when no visible child has a
     * group.
     */
    private View pinnedView;
    private final Rect pinnedRect = new Rect();
    private RecyclerView attached;

    private PinnedHeaderDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    /** 组头高度（px），尚未画过组头时为 0 */
    public int getGroupHeight() {
        return groupHeight;
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. After it, an item starts a group when its name differs
        // from the previous item's; two null names count as equal.
        if (position <= 0) {
            return true;
        }
        return !TextUtils.equals(listener.getGroupName(position - 1), listener.getGroupName(position));
    }

    private View headerFor(RecyclerView parent, int position, String name) {
        View view = headerViews.get(name);
        if (view == null) {
            view = listener.getGroupView(position);
            headerViews.put(name, view);
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // The header is measured at exactly the list's inner width and at its natural height, then
        // laid out at origin so it can be drawn by translating the canvas.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        groupHeight = view.getMeasuredHeight();
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children being removed have no adapter position and get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String name = listener.getGroupName(position);
        // Items without a group name never reserve header space.
        if (name != null && isFirstInGroup(position)) {
            outRect.top = headerFor(parent, position, name).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attachClicks(parent);
        // Cleared first so a pass where no child has a group leaves no header clickable.
        pinnedView = null;
        int left = parent.getPaddingLeft();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = listener.getGroupName(position);
            if (name == null) {
                continue;
            }
            View header = headerFor(parent, position, name);
            int height = header.getMeasuredHeight();
            int top;
            if (i == 0) {
                // 顶部吸住；本组最后一项滑出时被下一组推上去
                top = Math.max(parent.getPaddingTop(), child.getTop() - height);
                // At the last item there is no next position, so no push happens.
                String next = position + 1 < state.getItemCount() ? listener.getGroupName(position + 1) : null;
                if (next != null && !next.equals(name) && child.getBottom() < top + height) {
                    top = child.getBottom() - height;
                }
                pinnedView = header;
                pinnedRect.set(left, top, left + header.getMeasuredWidth(), top + height);
            } else if (isFirstInGroup(position)) {
                // Other group starts draw their header in the gap reserved above them by
                // getItemOffsets.
                top = child.getTop() - height;
            } else {
                continue;
            }
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        }
    }

    private void attachClicks(final RecyclerView parent) {
        // Registers the touch listener only once per RecyclerView, although this runs on every
        // draw.
        if (attached == parent) {
            return;
        }
        attached = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Only the pinned header gets taps; headers drawn higher up in the list
                        // are not hit-tested.
                        if (pinnedView != null && pinnedRect.contains((int) e.getX(), (int) e.getY())) {
                            pinnedView.performClick();
                            return true;
                        }
                        return false;
                    }
                });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector only returns true on a single tap inside the pinned header, so only
                // that tap is claimed by the list and kept from the item below.
                return detector.onTouchEvent(e);
            }
        });
    }
}
