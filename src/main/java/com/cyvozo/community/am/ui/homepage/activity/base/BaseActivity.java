/*
 * Holds the Unbinder that ButterKnife.bind returns in onCreate and calls it in onDestroy, so the
 * view fields set during onCreate are cleared before the activity is torn down. Subclasses supply
 * the layout and the three setup steps, but not the lifecycle calls.
 */
package com.cyvozo.community.am.ui.homepage.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 个人主页模块的页面基类：setContentView(getLayoutId()) 并绑定 ButterKnife，
 * 之后依次 initViews、initDatas、setEvents。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the lookups search the content view that was
        // just set.
        unbinder = ButterKnife.bind(this);
        initViews();
        initDatas();
        setEvents();
    }

    /**
     * Must return a real layout resource; setContentView fails on an id that is not one.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void setEvents();

    @Override
    protected void onDestroy() {
        // unbinder stays null if onCreate threw before bind returned.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
