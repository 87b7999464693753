package com.cyvozo.community.am.ui.leftmenu.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.lce.LceAnimator;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.Log;

/**
 * mosby框架次要管理view，handler
 *
 */

public class CommonLceHelper {
    protected View loadingView;
    protected View contentView;
    protected TextView errorView;
    protected View loaingContainerView;
    private final View loadedNoData;
    private Context mContext;

    /**
     * Views are looked up in the holder's root by id; any that are missing stay null and are
     * skipped by the visibility calls below.
     */
    public CommonLceHelper(Context context, IHolder holder) {
        mContext = context;
        mHolder = holder;
        View root = mHolder.getHolderView();
        loaingContainerView = root.findViewById(R.id.ll_loading);
        loadedNoData = root.findViewById(R.id.loadedNoData);
        loadingView = createLoadingView(root);
        contentView = mHolder.getContentView();
        errorView = createErrorView(root);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view retries: the holder's doWork runs first, then the
                    // loading view is animated in.
                    if (mHolder != null) {
                        mHolder.doWork();
                    }
                    showLoading(false);
                    Log.d("jdoe errorView.setOnClickListener");
                }
            });
        }
    }

    /**
     * Implementation should create and return a suitable loading View
     * This method is used to create a loading View, which will get shown till loadData() is finished
     *
     * @return The loading View
     */
    @NonNull
    protected View createLoadingView(View root) {
        return root.findViewById(R.id.loadingView);
    }

    /**
     * Returns the error view found in the root, or a new TextView if none is found.
     * This view will get shown if loadData failed.
     *
     * @return The ErrorView
     */
    protected TextView createErrorView(View root) {
        if (root == null) {
            return null;
        } else {
            View errorView = root.findViewById(R.id.errorView);
            // The fallback TextView is never added to the layout, so it cannot be seen, but it
            // keeps errorView non-null for LceAnimator.
            return errorView != null ? ((TextView) errorView) : new TextView(root.getContext());
        }
    }

    public void showLoading(boolean pullToRefresh) {
        // With pullToRefresh the views are not switched; only the loading container is shown.
        if (!pullToRefresh) {
            animateLoadingViewIn();
        }

        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.VISIBLE);
        }

        if (loadedNoData != null) {
            loadedNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Animates/Switched from ContentView to LoadingView
     */
    protected void animateLoadingViewIn() {
        LceAnimator.showLoading(loadingView, contentView, errorView);
    }

    /**
     * Displays the contentView and hides all other Views (loading, errorView ect.)
     */

    public void showContent() {
        animateContentViewIn();

        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.GONE);
        }

        if (loadedNoData != null) {
            loadedNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Animates/Switched from LoadingView to ContentView
     */
    protected void animateContentViewIn() {
        LceAnimator.showContent(loadingView, contentView, errorView);
    }

    /**
     * Shows the errorView and hides all other Views (loading, errorView ect.)
     *
     * @param e             The exception
     * @param pullToRefresh true = that the content view is a pull to refresh widget
     */

    public void showError(Throwable e, boolean pullToRefresh) {
        // e and pullToRefresh are ignored here; the error view is always animated in.
        animateErrorViewIn();

        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.GONE);
        }

        if (loadedNoData != null) {
            loadedNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Animates from LoadingView to ErrorView
     */
    protected void animateErrorViewIn() {
        LceAnimator.showErrorView(loadingView, contentView, errorView);
    }


    private IHolder mHolder;

    /**
     * This is the only method that shows loadedNoData. It hides the other views directly, without
     * animation.
     */
    public void showNoData() {
        if (loaingContainerView != null) {
            loaingContainerView.setVisibility(View.GONE);
        }
        if (loadedNoData != null) {
            loadedNoData.setVisibility(View.VISIBLE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * getHolderView is the root searched for ids, getContentView is the view shown on success, and
     * doWork is the retry action.
     */
    public interface IHolder {
        ViewGroup getHolderView();

        ViewGroup getContentView();

        void doWork();
    }

}
