/*
 * Base fragment for Mosby MVP pages. onCreateView inflates and binds the root view, and
 * onActivityCreated runs the UIInterface init steps, skipping initData when lazy loading is on.
 * The host calls startLoadData later, which runs initData at most once. ButterKnife bindings are
 * released only in onDestroy.
 */
package com.zenvevio.lib.common.base;

import com.cyvozo.community.am.base.view.ActivityFlag;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Mosby MVP Fragment 的基类：onCreateView 加载 getLayoutId() 并绑定 ButterKnife，
 * onActivityCreated 里依次 initView、initListener、initData。
 * 懒加载：子类把 bLazy 置为 true，等宿主调用 startLoadData() 再加载。
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends MvpFragment<V, P>
        implements UIInterface, View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    protected View mRootView;
    /**
     * 为 true 时数据等到 startLoadData() 才加载
     */
    protected boolean bLazy;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context and activity are cached at attach time for subclasses; getActivity is null
        // before attach.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // bLazy has to be set before this point, for example in the constructor or onCreate, to
        // delay loading; setting it later has no effect.
        if (!bLazy) {
            initData();
        }
    }

    @Nullable
    public View getRootView() {
        return mRootView;
    }

    /**
     * 解除懒加载并加载一次数据
     */
    public void startLoadData() {
        // Only the first call after a lazy start loads data. For example, calling startLoadData
        // twice on a lazy fragment runs initData once, and on a fragment that is not lazy it does
        // nothing.
        if (bLazy) {
            bLazy = false;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass) {
        go2Next(activityClass, ActivityFlag.CAN_BACK);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag) {
        // getActivity() is null while detached, so navigation is expected only while the fragment
        // is attached.
        Navigator.go2Next(getActivity(), this, activityClass, flag);
    }

    /**
     * 在 onDestroy 才解绑：子类可能在下次 onCreateView 里复用 mRootView
     */
    @Override
    public void onDestroy() {
        // Clearing the field makes a second onDestroy skip unbinding; ButterKnife throws if unbind
        // runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
