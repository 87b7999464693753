/*
 * A SwipeToLoadLayout that also reports taps through a TouchController to a listener set with
 * onClick. Its pull check uses a visible RecyclerView with id contentView if there is one, or else
 * the swipe_target child. dispatchTouchEvent sends each event to the controller before normal
 * handling, so taps are detected even when a child consumes the touch.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvozo.parents.am.R;

public class CustomSwipeToLoadLayout extends SwipeToLoadLayout {


    private RecyclerView mRecyclerView;
    private final TouchController mTouchController;
    private View mTargetView;
    private View.OnClickListener mListener;

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchController = new TouchController(context, mCustomGestureListener);
    }

    /**
     * Stores a single listener, and a later call replaces it.
     */
    public void onClick(View.OnClickListener listener) {
        mListener = listener;
    }

    TouchController.CustomGestureListener mCustomGestureListener = new TouchController.CustomGestureListener() {
        @Override
        public void onClick(float mLastDownX, float mLastDownY) {

            if (mListener != null) {
                // The listener receives null instead of a View, so it must not use its argument.
                mListener.onClick(null);
            }


        }

        @Override
        public void onLongPressed() {

        }

        @Override
        public void onDown() {

        }

        @Override
        public void onScroll(boolean isCurrFirstDragVertical, float distanceX, float distanceY, float velocityX, float velocityY) {

        }

        @Override
        public void onActionUp(boolean isFling, boolean isCurrFirstDragVertical, float velocityX, float velocityY) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        mTouchController.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean canChildScrollUp() {
        // The lookup is repeated on each call until the view is found. A view with id contentView
        // must be a RecyclerView, or the cast fails.
        if (mRecyclerView == null) {
            View viewById = findViewById(R.id.contentView);
            if (viewById != null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.contentView);
            }
        }

        if (mTargetView == null) {
            mTargetView = findViewById(R.id.swipe_target);
        }

        View canChildScrollUpView = mTargetView;
        // The RecyclerView is checked only while it is VISIBLE. Otherwise the swipe target
        // decides.
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            canChildScrollUpView = mRecyclerView;
        }

        // Before API 14, list views are checked by first position and top padding, and other views
        // also by scrollY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canChildScrollUpView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) canChildScrollUpView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(canChildScrollUpView, -1) || canChildScrollUpView.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the view can still scroll toward its top. True blocks the
            // pull from starting.
            return ViewCompat.canScrollVertically(canChildScrollUpView, -1);
        }
    }


}
