/*
 * Base activity for Mosby MVP pages with a fixed setup order, shared click handling and navigation
 * helpers. Subclasses supply the layout id and the three init steps through UIInterface. The
 * ButterKnife binding made in onCreate is released in onDestroy. Navigation and progress dialogs
 * are delegated to Navigator.
 */
package com.zenvevio.lib.common.base;

import com.cyvozo.community.am.base.view.ActivityFlag;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.zenvevio.lib.common.customview.ToastDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Mosby MVP 页面的基类。onCreate 里 Presenter 已创建并绑定 View，之后依次
 * setContentView(getLayoutId())、绑定 ButterKnife、initView、initListener、initData。
 * 点击事件统一转给 processClick，返回键走 back2Pre。
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends MvpActivity<V, P>
        implements UIInterface, View.OnClickListener {

    /**
     * 启动本页的 Intent
     */
    protected Intent intent;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The content has to be set before ButterKnife.bind, because bind finds the annotated
        // views in the activity's content.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // initView runs after binding, so the bound fields are usable in all three init steps;
        // initData runs last.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Subclasses register this activity as the listener and handle every click in
        // processClick.
        processClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back goes through back2Pre, so a subclass overriding back2Pre changes both the back key
        // and any explicit back calls.
        back2Pre();
    }

    /**
     * 返回上一页
     */
    public void back2Pre() {
        finish();
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass) {
        // The single-argument form always uses CAN_BACK.
        go2Next(activityClass, ActivityFlag.CAN_BACK);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag) {
        // Null fragment argument: the navigation starts from this activity.
        Navigator.go2Next(this, null, activityClass, flag);
    }

    public ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }

    public ProgressDialog showProgressDialog(Context context, String msg) {
        return Navigator.progressDialog(context, msg);
    }

    protected void toast(String msg) {
        ToastDialog.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if onCreate failed before binding. The bindings are cleared before
        // the superclass tears the activity down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
