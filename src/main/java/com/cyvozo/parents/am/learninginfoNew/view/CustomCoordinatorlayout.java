/*
 * A CoordinatorLayout that watches every touch with a TouchController and drives a bottom hint
 * view taken from HomeNormalViewHelper. dispatchTouchEvent feeds each event to the controller
 * first, then pins X during vertical drags and turns off the helper's swipe during horizontal
 * ones. The listener's onScroll adds up the scroll distance. Once it passes a threshold, it enters
 * bottom mode and moves the hint with the finger. onActionUp may call showHistory, animates the
 * hint back down and clears the drag state. setHomeNormalViewHelper must be called before gestures
 * can affect the hint.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ScreenUtils;

public class CustomCoordinatorlayout extends CoordinatorLayout {

    private DrawerBehavior drawerBehavior;
    private FlingBehavior appBehaivior;
    private TouchController mTouchController;

    /**
     * Never reassigned here, so it stays 0. onActionUp compares against its negation and adds it
     * to the hint height as the animation end.
     */
    private float mMaxScrollDistance = 0;
    /**
     * Signed distance that must build up before bottom mode turns on, computed once from 90 by
     * ScreenUtils.dip2px.
     */
    private float mMaxTriggerScrollDistance = ScreenUtils.dip2px(BaseApplication.getContext(), 90);
    /**
     * Running sum of distanceY since the drag was armed. Bottom mode triggers when it reaches
     * -mMaxTriggerScrollDistance, and it is reset to 0 on trigger and on action up.
     */
    private float mDeterminieDragValue;
    private boolean mBeginDeterminieDrag;
    private boolean mDisableTouchEvent;
    private boolean mDisableChildNestedScroll;


    private HomeNormalViewHelper homeNormalViewHelper;
    private float mLastX = 0;

    /**
     * Current translationY of the bottom hint in bottom mode, kept between 0 and the hint height.
     */
    private float mCurrMoveY;
    private boolean mInDragBottomMode;
    private int mmBottomHintViewHeight;

    public CustomCoordinatorlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The listener field initializer runs before this constructor body, so the controller gets
        // a non-null listener.
        mTouchController = new TouchController(context, mCustomGestureListener);
    }


    TouchController.CustomGestureListener mCustomGestureListener = new TouchController.CustomGestureListener() {
        @Override
        public void onClick(float mLastDownX, float mLastDownY) {

        }

        @Override
        public void onLongPressed() {

        }

        @Override
        public void onDown() {
            if (homeNormalViewHelper != null) {
                float percent = homeNormalViewHelper.getLastPercent();
                Log.d("mInDragBottomMode onDown" + mInDragBottomMode + "percent" + percent + "mBeginDeterminieDrag" + mBeginDeterminieDrag);

            }
        }

        @Override
        public void onScroll(boolean isCurrFirstDragVertical, float distanceX, float distanceY, float velocityX, float velocityY) {
            Log.d("onScroll isCurrFirstDragVertical" + distanceY);
            // Only negative steps can arm the accumulation, and they do so only when a helper is
            // set. Positive steps add to the sum only after it is armed.
            if (distanceY < 0) {

                if (homeNormalViewHelper != null) {
                    float percent = homeNormalViewHelper.getLastPercent();
                    mBeginDeterminieDrag = true;
                    Log.d("onScroll isCurrFirstDragVertical percent" + percent);

                    //                 手指向上滑动
                    if (mBeginDeterminieDrag) {
                        mDeterminieDragValue += distanceY;
                    }

                    if (mInDragBottomMode && mBottomHintView != null) {
                        mCurrMoveY += distanceY;
                        // Clamp at 0, which is the hint's laid-out position, the fully revealed
                        // end.
                        if (mCurrMoveY <= 0) mCurrMoveY = 0;
                        mBottomHintView.setVisibility(View.VISIBLE);
                        ViewHelper.setTranslationY(mBottomHintView, mCurrMoveY);
                    }
                }
            }
//                手指向下滑动
            else if (distanceY > 0) {
                if (mBeginDeterminieDrag) {
                    mDeterminieDragValue += distanceY;
                }

                if (mInDragBottomMode && mBottomHintView != null) {
                    mCurrMoveY += distanceY;
                    int height = mBottomHintView.getHeight();
                    // Clamp at the hint height, the fully lowered end.
                    if (mCurrMoveY > height) mCurrMoveY = height;
                    mBottomHintView.setVisibility(View.VISIBLE);
                    ViewHelper.setTranslationY(mBottomHintView, mCurrMoveY);
                }
            }

            Log.d("mInDragBottomMode onScroll" + mInDragBottomMode + "mCurrMoveY" + mCurrMoveY + "mBeginDeterminieDrag" + mBeginDeterminieDrag
                    + "mDeterminieDragValue" + mDeterminieDragValue + "mMaxTriggerScrollDistance" + mMaxTriggerScrollDistance);

            // Example: if the threshold comes out as 180, three steps of -60 bring the sum to
            // -180. Bottom mode then starts and the sum is cleared, so this fires once per
            // gesture.
            if (!mInDragBottomMode && mBeginDeterminieDrag && mDeterminieDragValue <= -mMaxTriggerScrollDistance) {
                mBeginDeterminieDrag = false;
                mDeterminieDragValue = 0;
                mInDragBottomMode = true;
                //首次触发,显示出高度
                mmBottomHintViewHeight = mBottomHintView.getHeight();
                // Start the hint one full height down, so further negative scroll raises it into
                // view.
                mCurrMoveY = mmBottomHintViewHeight;
            }
        }

        @Override
        public void onActionUp(boolean isFling, boolean isCurrFirstDragVertical, float velocityX, float velocityY) {
            // Drag state is reset only when a helper is set. Without one, bottom mode and the
            // disable flag keep their values.
            if (homeNormalViewHelper != null) {
                homeNormalViewHelper.getLastPercent();
                if (mInDragBottomMode && mBottomHintView != null) {
                    Log.d("mInDragBottomMode" + mInDragBottomMode + "mCurrMoveY" + mCurrMoveY);
                    // With mMaxScrollDistance at 0, this matches only when the hint was dragged
                    // all the way up to offset 0.
                    if (mCurrMoveY == -mMaxScrollDistance) {
                        //接合，触发的计算工作也需要在ActionUp阶段
                        homeNormalViewHelper.showHistory(true);
                    }

                    float height = mBottomHintView.getHeight();

                    // The slide always ends at the hint height plus mMaxScrollDistance, whether or
                    // not history was shown.
                    animateHiddenBottomHint(mBottomHintView, mCurrMoveY, mMaxScrollDistance + height);
                }

                mInDragBottomMode = false;
                mDisableTouchEvent = false;
                mBeginDeterminieDrag = false;
                mDeterminieDragValue = 0;

            }
            // Turn the helper's swipe back on only if toggleDisableSwipe(true) reported true
            // during this gesture.
            if (mReEnableWhenUp) {
                if (homeNormalViewHelper != null) {
                    homeNormalViewHelper.toggleDisableSwipe(false);
                }

                mReEnableWhenUp = false;
            }
        }
    };
    private View mBottomHintView;


    private boolean mReEnableWhenUp;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The controller sees the raw event before any child, so the listener callbacks run ahead
        // of normal dispatch.
        mTouchController.onTouchEvent(ev);
        MotionEvent event = ev;
        final int action = MotionEventCompat.getActionMasked(event);
        if (mTouchController.isCurrFirstDragVertical()) {
            long downTime = SystemClock.uptimeMillis();

            // Work on a copy, so the caller's event keeps its real coordinates.
            event = MotionEvent.obtain(ev);

            // During a vertical drag, X stays at the last dispatched X, so children see no
            // horizontal movement.
            event.setLocation(mLastX, ev.getY());
        }

        if (mTouchController.isCurrFirstDragHorizontal() && homeNormalViewHelper != null) {
            // Called for every event while the drag is horizontal. The last return value decides
            // whether action up turns swipe back on.
            mReEnableWhenUp = homeNormalViewHelper.toggleDisableSwipe(true);
        }

        Log.d("dispatchTouchEvent isCurrFirstDragVertical" + mTouchController.isCurrFirstDragVertical() + "sendEvent" + event.getX());

        // Records the X actually sent. In a vertical drag it keeps the pinned value, not the
        // finger's.
        mLastX = event.getX();
        boolean handled = super.dispatchTouchEvent(event);
        // Only the copy made above is recycled, never the incoming event.
        if (event != ev) {
            event.recycle();
        }
        return handled;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While disabled, this view takes the gesture and consumes it, so children receive
        // nothing. onActionUp clears the flag.
        if (mDisableTouchEvent) {
            return true;
        } else return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mDisableTouchEvent) {
            return true;
        } else return super.onTouchEvent(ev);

    }


    @Override
    public boolean canScrollVertically(int direction) {

        return super.canScrollVertically(direction);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        Log.d("onScroll onNestedScroll percent" + mDisableChildNestedScroll);
        // When the flag is set, nested scroll from children is dropped instead of reaching the
        // behaviors.
        if (!mDisableChildNestedScroll) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable @Size(2) int[] consumed, @Nullable @Size(2) int[] offsetInWindow) {

        Log.d("onScroll dispatchNestedPreScroll percent" + mDisableChildNestedScroll);
        // When the flag is set, it reports that nothing was consumed before scrolling.
        return mDisableChildNestedScroll ? false : super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public void toggleDisableTouchEvent(boolean isDisable) {
        mDisableTouchEvent = isDisable;
    }

    /**
     * The helper must not be null, since its bottom hint view is read and cached here.
     */
    public void setHomeNormalViewHelper(HomeNormalViewHelper homeNormalViewHelper) {
        this.homeNormalViewHelper = homeNormalViewHelper;

        mBottomHintView = homeNormalViewHelper.getBottomHintView();
    }

    public void setAppBehaivior(FlingBehavior appBehaivior) {
        this.appBehaivior = appBehaivior;
    }

    public void setDrawerBehavior(DrawerBehavior drawerBehavior) {
        this.drawerBehavior = drawerBehavior;
    }

    /**
     * Animates translationY over 300 ms, from the current drag offset to the target, and does
     * nothing for a null view.
     */
    private void animateHiddenBottomHint(final View view, float from, float to) {
        if (view == null) return;
        ValueAnimator animatorY = ValueAnimator.ofFloat(from, to)
                .setDuration(300);

        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentPoint = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(view, currentPoint);
                // Visibility is set on every frame, so the hint stays shown for the whole slide.
                view.setVisibility(VISIBLE);
            }
        });
        animatorY.start();
    }

}
