/*
 * Base for Mosby LCE fragments. onCreateView inflates getLayoutId() into mRootView, binds
 * ButterKnife to it and looks up the inline loadError and loadNoData views; onActivityCreated then
 * runs initView, initListener and initData in that order, once the views exist. The display
 * overrides hide Mosby's errorView, show these inline views instead and toggle loadingView and
 * contentView by hand. Activity results are passed to UMShareAPI, and umShareListener reports
 * share outcomes through ShareUtils.
 */
package com.cyvozo.community.am.base.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.UIInterface;
import com.cyvozo.community.am.utils.ShareUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

public abstract class BaseMvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P> implements UIInterface, View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    protected View mRootView;
    protected View loadError, loadNoData;
    private Unbinder unbinder;

    /**
     * The start callback does nothing; success, failure and cancel each call the matching
     * ShareUtils method with the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareUtils.showShareSuccess(platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ShareUtils.showShareFailed(platform);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ShareUtils.showShareCancel(platform);
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = getActivity();
        // Inflated with no parent view; findViewById and getRootView both depend on mRootView,
        // which stays null until this method runs.
        mRootView = View.inflate(mContext, getLayoutId(), null);
        unbinder = ButterKnife.bind(this, mRootView);
        loadError = getRootView().findViewById(R.id.loadedError);
        loadNoData = getRootView().findViewById(R.id.loadedNoData);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle
                                          savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected View findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        // Sends any view that uses this fragment as its click listener to processClick.
        processClick(v);
    }

    @Nullable
    public View getRootView() {
        return mRootView;
    }

    /**
     * Builds the dialog but does not show it; the caller must call show() and later dismiss it. A
     * message that StringUtils.isEmpty reports empty falls back to the default loading text, and
     * touching outside the dialog does not cancel it.
     */
    public ProgressDialog showProgressDialog(Context mContext, String showMsg) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable
                .progress_drawa));
        if (StringUtils.isEmpty(showMsg))
            progressDialog.setMessage("加载数据中，请稍后...");
        else
            progressDialog.setMessage(showMsg);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    protected void toast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroy() {
        // Unbinding failures are swallowed so that super.onDestroy() still runs.
        try {

            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    //暂时抛空
    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return "";
    }

    @Override
    public void setData(M data) {
        // Null data switches to the no-data view. In either case the loading and inline error
        // views are hidden; for non-null data, contentView is left as it is.
        if (data == null)
            showNoData();
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    /**
     * Shows only the no-data view and hides both content and loading.
     */
    public void showNoData() {
        loadNoData.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // After Mosby sets its own loading state, hides the inline no-data and error views and
        // forces loadingView visible.
        super.showLoading(pullToRefresh);
        loadNoData.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        loadNoData.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Mosby's errorView stays hidden and the inline loadError view takes its place; content
        // and loading are hidden, so the error fills the screen.
        errorView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

      /*
    分享回调
    */
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
