/*
 * A pull header for SwipeToLoadLayout that shows a hint text depending on how far the content has
 * been pulled. While a pull is in progress, onSwipe stores the offset and switches the text at 50
 * dp. onRelease latches whether the last offset passed that mark, and callers read the result from
 * isOverScroll. onReset clears the text.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ScreenUtils;

public class HistoryHeadRefreshLayout extends LinearLayout implements SwipeTrigger {

    TextView mTvHintTextView;


    private int mTargetOffset;
    private boolean isOverScroll;

    public HistoryHeadRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_learninginfo_new_learning_info_home_history_refresh_layout, this, true);
        mTvHintTextView = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSwipe(int targetOffset, boolean isRefreshComplete) {
        // Offsets reported after the refresh completes are ignored, so neither the text nor the
        // stored offset changes.
        if (!isRefreshComplete) {
            boolean isBeyondMaxRefreshScroll;
            // The offset is in pixels and is compared with 50 dp turned into pixels. The same mark
            // is used in onRelease.
            if (targetOffset > ScreenUtils.dip2px(getContext(), 50)) {
                isBeyondMaxRefreshScroll = true;
            } else {
                isBeyondMaxRefreshScroll = false;
            }

            mTargetOffset = targetOffset;
            Log.d("onViewClicked33 onSwipe" + mTargetOffset);
            if (isBeyondMaxRefreshScroll) {
                // Beyond the mark the text switches to the return-to-page hint, and below it to
                // the pulling hint.
                mTvHintTextView.setText("下拉回到孩子学情页面");
            } else {
                mTvHintTextView.setText("下拉中");
            }
        }
    }

    @Override
    public void onRelease() {
        Log.d("onViewClicked33 onRelease" + mTargetOffset);

        // Uses the last offset from onSwipe. The result stays until the next release, since
        // onReset does not clear it.
        if (mTargetOffset > ScreenUtils.dip2px(getContext(), 50)) {
            isOverScroll = true;
        } else {
            isOverScroll = false;
        }


    }


    @Override
    public void complete() {
    }

    @Override
    public void onReset() {
        mTvHintTextView.setText("");
    }

    public boolean isOverScroll() {

        Log.d("onViewClicked33 isOverScroll" + isOverScroll);
        return isOverScroll;
    }
}
