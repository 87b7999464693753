/*
 * Turns the raw MotionEvent stream of a single-finger touch into tap, long-press, horizontal-drag
 * and vertical-drag callbacks on a CustomGestureListener. The owner passes every event to
 * onTouchEvent. ACTION_DOWN records the start point and posts a tap check on a main-thread
 * Handler, which in turn posts a long-press check. ACTION_MOVE first picks a direction once the
 * finger passes the touch slop, then forwards per-event deltas as onScroll. ACTION_UP or
 * ACTION_CANCEL turns the tracked velocity into a fling decision or reports a click, then resets
 * the shared state fields for the next gesture.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ScreenUtils;

public class TouchController {
    public static final String TAG = TouchController.class.getSimpleName();
    // Touch states used for mTouchState and mFirstDragTouchState
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_READY = 1;
    private static final int TOUCH_STATE_SCROLLING_VERTICAL = 2;
    private static final int TOUCH_STATE_SCROLLING_HORIZONTAL = 3;
    /**
     * Entered from READY when a move stays inside the slop or the active pointer is missing. Moves
     * in this state keep retrying the direction check.
     */
    private static final int TOUCH_STATE_UNKNOWN = 5;
    private Context mContext;
    /**
     * Runnables are reused across gestures; they are posted to and removed from mHandler, so at
     * most one pending instance of each is queued.
     */
    CheckForLongPress mPendingCheckForLongPress;
    CheckForTap mPendingCheckForTap;
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * Pointer id captured on ACTION_DOWN; -1 means no gesture in progress. Index lookups use it so
     * a second finger does not shift the tracked position.
     */
    protected int mActivePointerId = -1;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    protected float mLastMotionX;
    protected float mLastMotionXRemainder;
    protected float mLastMotionY;
    private CustomGestureListener mCustomGestureListener;
    /**
     * Multiplier applied to mTouchSlop when deciding drag direction. At 1.0 the platform slop is
     * used unchanged.
     */
    private float mTouchFactor = 1.0f;
    private boolean mPressed;
    /**
     * Touch-down position. Direction, click range and long-press cancellation are all measured
     * from here, not from the previous move.
     */
    private float mLastDownX;
    private float mLastDownY;
    private boolean mHasPerformedLongPress;
    private float mLastMotionYRemainder;
    /**
     * Position of the previous move event used for onScroll deltas. DOWN seeds it with the down
     * point, so the first reported delta includes the slop distance already travelled.
     */
    private float mLastMoveX;
    private float mLastMoveY;
    /**
     * Counts vertical-scroll move events and is reset when a scrolling gesture ends.
     */
    private long mMoveYcount;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Set when a scale gesture finishes with fingers still down. The remaining events are
     * swallowed until the next up or cancel, so the leftover finger cannot start a scroll or
     * click.
     */
    private boolean mIgnoreMoveTilNextUp;
    // 当前是竖直上下滑动还是水平左右滑动的标志符。
    private int mFirstDragTouchState;

    /**
     * Main-looper handler, so the tap and long-press runnables always run on the UI thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Movement of more than this distance (5 dip via ScreenUtils.dip2px) on either axis from the
     * down point cancels a pending long press.
     */
    float mLongCheckMoveDistance = ScreenUtils.dip2px(BaseApplication.getContext(),5f);

    /**
     * delayOffset is subtracted so the total wait from ACTION_DOWN stays near the long-press
     * timeout. For example, with a long-press timeout of 400 and a tap timeout of 100, CheckForTap
     * fires at 100 and posts this with a delay of 300, firing at 400.
     */
    private void checkForLongClick(int delayOffset) {
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new TouchController.CheckForLongPress();
        }
        mPendingCheckForLongPress.rememberWindowAttachCount();
        mHandler.postDelayed(mPendingCheckForLongPress,
                ViewConfiguration.getLongPressTimeout() - delayOffset);
    }

    /**
     * Cancels both pending checks and clears the pressed flag. The tap runnable is nulled and
     * recreated on the next DOWN, while the long-press runnable is kept for reuse.
     */
    private void removeLongPressCallback() {
        if (mPendingCheckForTap != null) {
            mHandler.removeCallbacks(mPendingCheckForTap);
            mPendingCheckForTap = null;
        }
        if (mPendingCheckForLongPress != null) {
            mHandler.removeCallbacks(mPendingCheckForLongPress);
        }
        mPressed = false;
    }

    public TouchController(Context context, CustomGestureListener listener) {
        mContext = context;
        mCustomGestureListener = listener;
        mTouchSlop = ViewConfiguration.getTouchSlop();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Overwrites the unscaled slop read just above with the density-scaled value for this
        // context. The fling velocity bounds come from the same configuration.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Runs once the long-press timeout passes without up, cancel or a large enough move, and
     * delivers the long press through performLongClick.
     */
    private final class CheckForLongPress implements Runnable {

        public void run() {
            if (performLongClick()) {
            }
        }

        public void rememberWindowAttachCount() {
        }
    }

    /**
     * Fires after the tap timeout, marks the touch as pressed and then schedules the long-press
     * check for the remaining time.
     */
    private final class CheckForTap implements Runnable {
        public void run() {
            mPressed = true;
            checkForLongClick(ViewConfiguration.getTapTimeout());
        }
    }

    /**
     * Sets mHasPerformedLongPress before notifying the listener, so the ACTION_UP that ends this
     * gesture does not also report onClick.
     */
    private boolean performLongClick() {
        if (mCustomGestureListener != null) {
            mHasPerformedLongPress = true;
            mCustomGestureListener.onLongPressed();
            return false;
        }
        return false;
    }

    /**
     * Masking with ACTION_MASK strips the pointer-index bits, so only the plain up and cancel
     * actions match.
     */
    private boolean isActionUpOrCancel(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true when the event was consumed by scale handling or by a vertical scroll move;
     * every other path returns false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // While a scale is in progress, every event goes only to the scale detector.
        if (mScaleGestureDetector != null) {
            boolean wasInProgress = mScaleGestureDetector.isInProgress();
            mScaleGestureDetector.onTouchEvent(ev);
            if (mScaleGestureDetector.isInProgress()) {
                return true;
            } else if (wasInProgress) {
                mIgnoreMoveTilNextUp = true;
                return true;
            } else if (mIgnoreMoveTilNextUp) {
                // Wait until the touch sequence is complete
                if (isActionUpOrCancel(ev)) {
                    mIgnoreMoveTilNextUp = false;
                }
                return true;
            }
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event that gets past the scale block is added to the tracker, so the velocities
        // read in handleActionUp and the move handlers cover the whole gesture.
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        // Pointer down and pointer up actions match no case and fall through to return false; only
        // the first finger drives the state machine.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                mLastMotionX = ev.getX();
                mLastMotionXRemainder = 0f;
                mLastMotionY = ev.getY();
                mLastDownX = mLastMotionX;
                mLastDownY = mLastMotionY;
                mLastMoveX = mLastMotionX;
                mLastMoveY = mLastMotionY;
                mLastMotionYRemainder = 0f;
                // READY means down seen but no direction chosen; the next MOVE runs the direction
                // check.
                mTouchState = TOUCH_STATE_READY;

                if (mPendingCheckForTap == null) {
                    mPendingCheckForTap = new TouchController.CheckForTap();
                }
                // The tap check is delayed by the tap timeout; an up or a large move before then
                // removes it, so no long press is scheduled.
                mHandler.postDelayed(mPendingCheckForTap, ViewConfiguration.getTapTimeout());
                handleDown(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Pending checks are removed before anything else, so a long press cannot fire
                // after the finger lifts.
                removeLongPressCallback();
                handleActionUp(ev);
                if (mTouchState != TOUCH_STATE_SCROLLING_VERTICAL) {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    int maxActiveDistance = Math.round(mTouchSlop * 3);
                    if (Math.abs(x - mLastDownX) < maxActiveDistance &&
                            Math.abs(y - mLastDownY) < maxActiveDistance) {
                    }
                }
                // The reset must come after handleActionUp, which still reads mTouchState and
                // mHasPerformedLongPress to choose between fling, scroll end and click.
                mTouchState = TOUCH_STATE_REST;
                mFirstDragTouchState = TOUCH_STATE_REST;
                mActivePointerId = -1;
                mHasPerformedLongPress = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Either axis passing the 5 dip threshold from the down point cancels the
                // long-press check, even before a scroll direction is chosen.
                if (Math.abs(mLastDownX - ev.getX())>mLongCheckMoveDistance||Math.abs(mLastDownY - ev.getY())>mLongCheckMoveDistance) {
                    removeLongPressCallback();
                }
                if (mTouchState == TOUCH_STATE_SCROLLING_VERTICAL) {
                    handleMoveOnVerticalScrolling(ev);
                    return true;
                } else if (mTouchState == TOUCH_STATE_READY) {
                    // Returns true when the move is still inside the slop; the state then becomes
                    // UNKNOWN and later moves retry.
                    boolean canNotDetermine = determineStartScrollDirection(ev);
                    if (canNotDetermine){
                        mTouchState=TOUCH_STATE_UNKNOWN;
                    }
                } else if (mTouchState == TOUCH_STATE_UNKNOWN) {
                    determineStartScrollDirection(ev);
                } else if (mTouchState == TOUCH_STATE_SCROLLING_HORIZONTAL) {
                    handleMoveOnHorizontalScrolling(ev);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Recycling returns the tracker to the platform pool. The next ACTION_DOWN obtains a new one
     * because the field is nulled.
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Reports the direction chosen for the current gesture; it stays set until up or cancel resets
     * it to REST.
     */
    public boolean isCurrFirstDragVertical() {
        return mFirstDragTouchState == TOUCH_STATE_SCROLLING_VERTICAL;
    }

    public boolean isCurrFirstDragHorizontal() {
        return mFirstDragTouchState == TOUCH_STATE_SCROLLING_HORIZONTAL;
    }

    /**
     * Returns true when no direction can be chosen: the active pointer is missing or neither axis
     * has passed the slop.
     */
    private boolean determineStartScrollDirection(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        boolean canNotDetermine = false;
        if (pointerIndex == -1) {
            canNotDetermine = true;
            return  canNotDetermine;
        }

        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        // Distances are measured from the down point, so slow drift adds up across moves until it
        // passes the slop.
        final int xDiff = (int) Math.abs(x - mLastDownX);
        final int yDiff = (int) Math.abs(y - mLastDownY);

        final int touchSlop = Math.round(mTouchSlop * mTouchFactor);
        boolean xMoved = xDiff > touchSlop;
        boolean yMoved = yDiff > touchSlop;
        // When both axes pass the slop, the larger distance wins and a tie counts as horizontal.
        // For example, with a slop of 16, xDiff 30 and yDiff 20 give horizontal, and xDiff 20 and
        // yDiff 20 also give horizontal.
        if (xMoved && yMoved) {
            if (xDiff >= yDiff) {
                mTouchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
                if (mFirstDragTouchState == TOUCH_STATE_REST) {
                    mFirstDragTouchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
                }
            } else {
                mTouchState = TOUCH_STATE_SCROLLING_VERTICAL;
                if (mFirstDragTouchState == TOUCH_STATE_REST) {
                    mFirstDragTouchState = TOUCH_STATE_SCROLLING_VERTICAL;
                }
            }

        } else if (xMoved) {
            mTouchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
            if (mFirstDragTouchState == TOUCH_STATE_REST) {
                mFirstDragTouchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
            }
        } else if (yMoved){
            mTouchState = TOUCH_STATE_SCROLLING_VERTICAL;
            if (mFirstDragTouchState == TOUCH_STATE_REST) {
                mFirstDragTouchState = TOUCH_STATE_SCROLLING_VERTICAL;
            }
        }else {
            // Neither axis has passed the slop, so the state is left as it was for the caller to
            // handle.
            canNotDetermine = true;
        }
        mLastMotionX = x;
        mLastMotionXRemainder = 0f;
        return  canNotDetermine;

    }

    public boolean isVerticalScrolling() {
        return mTouchState == TOUCH_STATE_SCROLLING_VERTICAL;
    }

    /**
     * The two scrolling states compute a fling and report onActionUp. Any other state is treated
     * as a possible click and returns early, so the tracker is not released there.
     */
    private void handleActionUp(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        float velocityX = 0;
        float velocityY = 0;
        boolean fling = false;
        if (mTouchState == TOUCH_STATE_SCROLLING_VERTICAL) {
            if (pointerIndex != -1 && mVelocityTracker != null) {
                // Velocity is in pixels per second (units 1000 ms) and clamped to the maximum
                // fling velocity. Only the axis of the scroll is compared with the minimum; for
                // example, with a minimum of 50, a vy of -800 counts as a fling.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                velocityX = mVelocityTracker.getXVelocity(pointerIndex);
                velocityY = mVelocityTracker.getYVelocity(pointerIndex);
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    fling = true;
                }

            }
        } else if (mTouchState == TOUCH_STATE_SCROLLING_HORIZONTAL) {
            if (pointerIndex != -1 && mVelocityTracker != null) {
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                velocityX = mVelocityTracker.getXVelocity(pointerIndex);
                velocityY = mVelocityTracker.getYVelocity(pointerIndex);
                if (Math.abs(velocityX) > mMinimumVelocity) {
                    fling = true;
                }

            }
        } else {
            // This branch covers a touch that never passed the slop, so READY or UNKNOWN. A
            // missing pointer means the touch is logged and dropped with no callback.
            if (mCustomGestureListener != null) {
                if (pointerIndex == -1) {
                    Log.d(TAG, "click miss for pointerIndex");
                    return;
                }
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                boolean isCilick = false;
                //无论时间还是检测范围，都比较比较宽松。。就识别为普通点击。。
                if (Math.abs(x - mLastDownX) < ScreenUtils.dip2px(BaseApplication.getContext(),10)
                        && Math.abs(y - mLastDownY) <ScreenUtils.dip2px(BaseApplication.getContext(),10)) {
                    // A click needs the up point within 10 dip of the down point on both axes and
                    // no long press earlier in the gesture; the position reported is the down
                    // point.
                    if (!mHasPerformedLongPress) {
                        mCustomGestureListener.onClick(mLastDownX, mLastDownY);
                        isCilick = true;
                    }
                }
                else {
                    Log.d(TAG, "click miss for x"+(Math.abs(x - mLastDownX) < ScreenUtils.dip2px(BaseApplication.getContext(),10))+" y = "+ (Math.abs(y - mLastDownY) < ScreenUtils.dip2px(BaseApplication.getContext(),10)));

                }
                // When no click is reported, the listener still gets onActionUp with no fling and
                // zero velocities so it can end its own handling.
                if (!isCilick) {
                    mCustomGestureListener.onActionUp(fling, isVerticalScrolling(), velocityX, velocityY);
                }
            }
            return;
        }
        // isVerticalScrolling is still valid here because mTouchState is reset only after this
        // method returns.
        if (mCustomGestureListener != null) {
            mCustomGestureListener.onActionUp(fling, isVerticalScrolling(), velocityX, velocityY);
        }
        releaseVelocityTracker();
        mMoveYcount = 0;

    }


    /**
     * The dx and dy passed on are relative to the previous move, and the velocities come from the
     * tracker when the active pointer is present, otherwise 0.
     */
    private void handleMoveOnHorizontalScrolling(MotionEvent ev) {
        float currX = ev.getX();
        float currY = ev.getY();
        // When the stored x is exactly 0, for example a touch-down at the left edge, this event
        // sends no scroll and only records the position for the next delta.
        if (mLastMoveX != 0) {
            boolean isFastFling;
            final float determineFastFlingCount = 8f;
            if (mMoveYcount > determineFastFlingCount) {
                isFastFling = true;
            } else {
                isFastFling = false;
            }
            if (mCustomGestureListener != null) {
                float velocityX = 0;
                float velocityY = 0;
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (mVelocityTracker != null && pointerIndex != -1) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    velocityX = mVelocityTracker.getXVelocity(pointerIndex);
                    velocityY = mVelocityTracker.getYVelocity(pointerIndex);
                }
                mCustomGestureListener.onScroll(false, currX - mLastMoveX, currY - mLastMoveY, velocityX, velocityY);
            }
        }
        mLastMoveX = currX;
        mLastMoveY = currY;
    }

    private void handleMoveOnVerticalScrolling(MotionEvent ev) {
        // Increments once per vertical move event, including the first one, which sends no scroll
        // when mLastMoveY is 0.
        mMoveYcount++;
        float currX = ev.getX();
        float currY = ev.getY();
        if (mLastMoveY != 0) {
            boolean isFastFling;
            final float determineFastFlingCount = 8f;
            if (mMoveYcount > determineFastFlingCount) {
                isFastFling = true;
            } else {
                isFastFling = false;
            }
            if (mCustomGestureListener != null) {
                float velocityX = 0;
                float velocityY = 0;
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (mVelocityTracker != null && pointerIndex != -1) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    velocityX = mVelocityTracker.getXVelocity(pointerIndex);
                    velocityY = mVelocityTracker.getYVelocity(pointerIndex);
                }

                // Continuing the earlier example, a down at y 100, direction chosen at y 130 and
                // the next move at y 135 gives dy = 35, because mLastMoveY still holds the down
                // point.
                mCustomGestureListener.onScroll(true, currX - mLastMoveX, currY - mLastMoveY, velocityX, velocityY);
            }
        }
        mLastMoveX = currX;
        mLastMoveY = currY;
    }

    /**
     * Runs on every ACTION_DOWN after the state fields are set, so the listener sees onDown before
     * any scroll, click or long press.
     */
    private void handleDown(MotionEvent ev) {
        if (mCustomGestureListener != null) {
            mCustomGestureListener.onDown();
        }
    }

    /**
     * Callbacks are invoked synchronously from onTouchEvent, except onLongPressed, which runs from
     * the main-thread handler.
     */
    public interface CustomGestureListener {

        /**
         * vertical tells which axis the gesture locked to; dx and dy are pixel deltas since the
         * previous move, and velocities are in pixels per second.
         */
        void onScroll(boolean vertical, float dx, float dy, float velocityX, float velocityY);

        void onLongPressed();

        void onDown();

        void onClick(float x, float y);

        /**
         * vertical reflects the locked scroll direction at the moment of release; after a touch
         * that never scrolled, isFling is false and both velocities are 0.
         */
        void onActionUp(boolean isFling, boolean vertical, float velocityX, float velocityY);
    }


}
