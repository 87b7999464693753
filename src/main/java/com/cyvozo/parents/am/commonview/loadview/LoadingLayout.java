/*
 * Wraps page content in a FrameLayout and swaps between that content and a status panel built in
 * code. setStatus hides or shows the existing children, removes any previous panel and, for
 * loading, empty or error, adds a new full-size white panel with a message from the current
 * LoadingConfig; the error panel also has a reload button. The layout starts in the success state,
 * and setLoadingConfig reapplies the current status so new texts appear at once.
 */
package com.cyvozo.parents.am.commonview.loadview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包住页面内容的加载布局，setStatus 切换显示：
 * 0 加载中，1 无数据，2 显示内容，-1 出错（可点“重新加载”回调 onReloadListener）。
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_SUCCESS = 2;

    private LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
    private onReloadListener reloadListener;
    /**
     * The panel added by the last setStatus, or null while content is shown; it is tracked so the
     * next call can remove it before building another.
     */
    private LinearLayout stateView;
    /**
     * Starts as success, so content stays visible until a caller asks for another state.
     */
    private int status = STATUS_SUCCESS;

    public interface onReloadListener {
        void onReload();
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingConfig(LoadingConfig config) {
        if (config != null) {
            loadingConfig = config;
        }
        // Rebuilds any visible panel with the new texts; a null config keeps the old one but still
        // triggers the rebuild.
        setStatus(status);
    }

    public void setOnReloadListener(onReloadListener listener) {
        reloadListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        boolean showContent = status == STATUS_SUCCESS;
        // Runs after the old panel is removed and before the new one is added, so only the page's
        // own children are toggled: VISIBLE on success, GONE otherwise.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(showContent ? VISIBLE : GONE);
        }
        if (showContent) {
            return;
        }
        stateView = new LinearLayout(getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setClickable(true);
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        // Any status other than 0, 1 or 2 falls to the default branch, so setStatus(5) shows the
        // same error panel as STATUS_ERROR.
        switch (status) {
            case STATUS_LOADING:
                stateView.addView(new ProgressBar(getContext()));
                text.setText(loadingConfig.getLoadingText());
                stateView.addView(text);
                break;
            case STATUS_EMPTY:
                text.setText(loadingConfig.getEmptyText());
                stateView.addView(text);
                break;
            default:
                text.setText(loadingConfig.getErrorText());
                stateView.addView(text);
                Button reload = new Button(getContext());
                reload.setText(loadingConfig.getReloadText());
                reload.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the button does nothing; with one, the loading panel
                        // is shown first and then onReload runs, so the reload can later call
                        // setStatus with its outcome.
                        if (reloadListener != null) {
                            setStatus(STATUS_LOADING);
                            reloadListener.onReload();
                        }
                    }
                });
                stateView.addView(reload, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                break;
        }
        // Added last, so it sits above the hidden children and fills the whole layout.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
