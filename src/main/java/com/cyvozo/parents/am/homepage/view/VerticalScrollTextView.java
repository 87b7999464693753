package com.cyvozo.parents.am.homepage.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows its notices one at a time: every few seconds the next one slides in from
 * below, wrapping round at the end of the list.
 */
public class VerticalScrollTextView extends AppCompatTextView {

    /**
     * How long each notice stays before the next one comes in.
     */
    private static final long STAY_DURATION = 3000;
    private static final long SLIDE_DURATION = 400;

    private List<String> mList = new ArrayList<>();
    private int mCurrentIndex = 0;

    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                mCurrentIndex = (mCurrentIndex + 1) % mList.size();
                showCurrent(true);
                postDelayed(this, STAY_DURATION);
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * The list is read when updateUI runs; a null list counts as empty.
     */
    public void setList(List<String> list) {
        mList = list != null ? list : new ArrayList<String>();
        mCurrentIndex = 0;
    }

    /**
     * Shows the current notice and (re)starts rolling. Calling it again does not add a second
     * roll.
     */
    public void updateUI() {
        removeCallbacks(mRollRunnable);
        if (mList.isEmpty()) {
            setText("");
            return;
        }
        if (mCurrentIndex >= mList.size()) {
            mCurrentIndex = 0;
        }
        showCurrent(false);
        if (mList.size() > 1) {
            postDelayed(mRollRunnable, STAY_DURATION);
        }
    }

    /**
     * Stops rolling and leaves the current notice shown.
     */
    public void stopRoll() {
        removeCallbacks(mRollRunnable);
        clearAnimation();
    }

    private void showCurrent(boolean slide) {
        setText(mList.get(mCurrentIndex));
        if (slide) {
            Animation in = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(SLIDE_DURATION);
            startAnimation(in);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }
}
