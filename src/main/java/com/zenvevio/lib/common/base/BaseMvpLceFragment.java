/*
 * Base fragment for Mosby loading/content/error pages. onCreateView inflates the layout, binds
 * ButterKnife and looks up an optional custom error view. onActivityCreated runs the init steps,
 * with data always loaded at once. The state overrides keep the custom error view visible only
 * during a full-page error. findViewById and getRootView read the cached root view, so they work
 * only after onCreateView.
 */
package com.zenvevio.lib.common.base;

import com.cyvozo.community.am.base.view.ActivityFlag;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.zenvevio.lib.common.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Mosby LCE Fragment 的基类：onCreateView 加载 getLayoutId() 并绑定 ButterKnife，
 * onActivityCreated 里依次 initView、initListener、initData。
 * 布局里有自定义错误视图（id loadedError）时，整页出错显示它而不是 Mosby 的 errorView。
 */
public abstract class BaseMvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P> implements UIInterface, View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    protected View mRootView;
    /**
     * 自定义错误视图，布局里没有时为 null
     */
    protected View CustomeErrView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity may still be null before attach, so both are cached here for subclasses.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false: the fragment manager adds the returned view to the container.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // Null when the layout has no loadedError view, in which case Mosby's errorView is used
        // unchanged.
        CustomeErrView = mRootView.findViewById(R.id.loadedError);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // Unlike BaseMvpFragment there is no lazy flag: initData always runs right after the views
        // are set up.
        initData();
    }

    @Nullable
    public View getRootView() {
        return mRootView;
    }

    protected View findViewById(int viewId) {
        // Usable only after onCreateView has set mRootView; before that mRootView is null and this
        // call throws.
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Mosby switches to the loading view first, then the custom error view is hidden, so a
        // retry after a full error clears it.
        super.showLoading(pullToRefresh);
        hideCustomeErrView();
    }

    @Override
    public void showContent() {
        // A successful load hides the custom error view along with Mosby's views.
        super.showContent();
        hideCustomeErrView();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Mosby's own error handling runs first, which for a full error shows errorView. The lines
        // below then hide errorView and show the custom view in its place.
        super.showError(e, pullToRefresh);
        // 下拉刷新出错只提示，整页出错才换成自定义错误视图
        if (!pullToRefresh && CustomeErrView != null) {
            errorView.setVisibility(View.GONE);
            CustomeErrView.setVisibility(View.VISIBLE);
        }
    }

    private void hideCustomeErrView() {
        // A no-op when the layout has no custom error view.
        if (CustomeErrView != null) {
            CustomeErrView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // One fixed message for every error; Mosby shows it on errorView, or as a toast on a
        // pull-to-refresh error.
        return "加载失败，点击重试";
    }

    public ProgressDialog showProgressDialog(Context context, String msg) {
        return Navigator.progressDialog(context, msg);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass) {
        go2Next(activityClass, ActivityFlag.CAN_BACK);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag) {
        // Passes this fragment along with the host activity; getActivity() is null while detached.
        Navigator.go2Next(getActivity(), this, activityClass, flag);
    }

    /**
     * 在 onDestroy 才解绑：子类可能在下次 onCreateView 里复用 mRootView
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated onDestroy does not unbind twice, which ButterKnife rejects.
            unbinder = null;
        }
        super.onDestroy();
    }
}
