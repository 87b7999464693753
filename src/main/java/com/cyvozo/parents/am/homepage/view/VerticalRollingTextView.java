/*
 * Draws one adapter entry centred on a single clipped text line and, once run() is called, rolls
 * it up to the next entry after each stay. mRollRunnable starts a ValueAnimator whose updates
 * write mRollProgress. onDraw moves the current line up by that fraction of the content height and
 * draws the next line just below it. When the progress reaches 1, the index advances and the next
 * stay is posted. isRunning gates every step, so stop(), which onDetachedFromWindow also calls,
 * ends the cycle, and setDataSetAdapter goes back to entry 0 and reschedules only if rolling is
 * already on.
 */
package com.cyvozo.parents.am.homepage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyvozo.parents.am.homepage.adpater.DataSetAdapter;

/**
 * One line of notice text that rolls upward to the next entry of its DataSetAdapter every few
 * seconds, wrapping round at the end. With a single entry it stays still.
 */
public class VerticalRollingTextView extends View {

    /**
     * How long each line stays before rolling on, and how long one roll takes.
     */
    private static final long STAY_DURATION = 3000;
    private static final long ROLL_DURATION = 500;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private DataSetAdapter<?> mDataSetAdapter;
    private int mCurrentIndex = 0;
    /**
     * Progress of the running roll: 0 shows the current line, 1 the next one.
     */
    private float mRollProgress = 0f;
    private boolean isRunning = false;
    private ValueAnimator mAnimator;

    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            rollToNext();
        }
    };

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xff666666);
        // 13 sp is converted to pixels through the display metrics, so the text size follows the
        // user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the entries and starts again from the first one. A running roll keeps going.
     */
    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        mDataSetAdapter = adapter;
        if (isRunning) {
            removeCallbacks(mRollRunnable);
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            // Only two or more entries are rescheduled. With one entry or a null adapter,
            // isRunning stays true but nothing is posted.
            if (adapter != null && adapter.getItemCount() > 1) {
                postDelayed(mRollRunnable, STAY_DURATION);
            }
        }
        mCurrentIndex = 0;
        mRollProgress = 0f;
        requestLayout();
        invalidate();
    }

    /**
     * Starts rolling. Calling it again while running does not queue a second roll.
     */
    public void run() {
        if (isRunning || mDataSetAdapter == null || mDataSetAdapter.isEmpty()) {
            return;
        }
        // isRunning is set even for a single entry, so a later setDataSetAdapter with more entries
        // starts rolling without another run().
        isRunning = true;
        if (mDataSetAdapter.getItemCount() > 1) {
            postDelayed(mRollRunnable, STAY_DURATION);
        }
    }

    /**
     * Stops rolling and leaves the current line shown.
     */
    public void stop() {
        isRunning = false;
        removeCallbacks(mRollRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRollProgress = 0f;
        invalidate();
    }

    private void rollToNext() {
        // The posted runnable can fire after stop() or after the adapter has shrunk to one entry,
        // and this check turns it into a no-op.
        if (!isRunning || mDataSetAdapter == null || mDataSetAdapter.getItemCount() < 2) {
            return;
        }
        // A new animator is made for each roll and kept in the field so that stop() and
        // setDataSetAdapter can cancel it mid-roll.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRollProgress = (float) animation.getAnimatedValue();
                if (mRollProgress >= 1f) {
                    // The next line has reached the middle: it becomes the current one.
                    mCurrentIndex = nextIndex();
                    mRollProgress = 0f;
                    if (isRunning) {
                        postDelayed(mRollRunnable, STAY_DURATION);
                    }
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    private int nextIndex() {
        int count = mDataSetAdapter == null ? 0 : mDataSetAdapter.getItemCount();
        // The index wraps round: with 3 entries and index 2, the next index is (2 + 1) % 3 = 0.
        return count == 0 ? 0 : (mCurrentIndex + 1) % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The height wraps one line of text plus padding unless the parent imposes an exact size.
        // With wrap_content the width falls to the suggested minimum, so the width has to come
        // from the layout.
        int height = resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataSetAdapter == null || mDataSetAdapter.isEmpty()) {
            return;
        }
        // The adapter can hold fewer entries than before without setDataSetAdapter being called,
        // so an index past the end is reset to the first entry.
        if (mCurrentIndex >= mDataSetAdapter.getItemCount()) {
            mCurrentIndex = 0;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float avail = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Baseline that centres a line vertically in the content area.
        float baseline = getPaddingTop() + (contentHeight - fm.descent - fm.ascent) / 2f;
        // For example, with contentHeight 40 and progress 0.25, the shift is 10. The current line
        // is drawn 10 px higher and the next one 30 px lower, and the clip hides whatever leaves
        // the content area.
        float shift = mRollProgress * contentHeight;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawLine(canvas, mDataSetAdapter.getText(mCurrentIndex), avail, baseline - shift);
        // At progress 0 the next line would sit wholly below the clip, so it is drawn only during
        // a roll.
        if (mRollProgress > 0f) {
            drawLine(canvas, mDataSetAdapter.getText(nextIndex()), avail, baseline - shift + contentHeight);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, String text, float avail, float y) {
        if (text == null || avail <= 0) {
            return;
        }
        // Text wider than the content width is cut at the end with an ellipsis, so it never spills
        // past the clip.
        CharSequence shown = TextUtils.ellipsize(text, mPaint, avail, TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), getPaddingLeft(), y, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching removes the pending runnable and the animator, so neither
        // keeps calling into a view that is off screen.
        stop();
        super.onDetachedFromWindow();
    }
}
