/*
 * Base activity for Mosby loading/content/error pages. onCreate sets the layout, binds views,
 * looks up the optional loading container, and then runs the init steps in the order shown. Errors
 * always show one fixed retry message. Clicks, the back key and navigation go through the same
 * helpers as the plain MVP base activity.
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

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Mosby LCE（加载中 / 内容 / 错误）页面的基类，布局里要有 loadingView、contentView、errorView。
 * 初始化顺序：getLayoutId、initView、initData、initListener。
 */
public abstract class BaseMvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<CV, M, V, P> implements UIInterface, View.OnClickListener {

    /**
     * 启动本页的 Intent
     */
    protected Intent intent;
    /**
     * 包住加载动画的容器（id loading_container），布局里没有时为 null
     */
    protected View loaingContainerView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The layout has to be set before bind and before findViewById, since both read the
        // activity's content.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // findViewById returns null when the layout has no loading_container, so subclasses must
        // check before using it.
        loaingContainerView = findViewById(R.id.loading_container);
        initView();
        // 先 initData 再 initListener：CommunitySearchActivity 的 initListener 用到 initData 里建的历史记录 adapter
        initData();
        initListener();
    }

    /**
     * 状态栏颜色，0 为透明（内容延伸到状态栏下）
     */
    public void initStatus(int color) {
        // The trailing true is passed along with the color; the color value 0 gives the
        // transparent variant described above.
        StatusBarUtil.initStatusBar(this, color, true);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back goes through back2Pre, so a subclass overriding it changes the back key too.
        back2Pre();
    }

    public void back2Pre() {
        finish();
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass) {
        // Defaults the flag to CAN_BACK.
        go2Next(activityClass, ActivityFlag.CAN_BACK);
    }

    public void go2Next(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag) {
        // Null fragment: navigation starts from this activity.
        Navigator.go2Next(this, null, activityClass, flag);
    }

    public ProgressDialog showProgressDialog(Context context, String msg) {
        return Navigator.progressDialog(context, msg);
    }

    /**
     * 错误视图的文字；下拉刷新出错时以 Toast 显示
     */
    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Every exception, whether a pull-to-refresh or a full load failure, gets the same
        // message; the exception itself is ignored.
        return "加载失败，点击重试";
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach binding; the views are cleared before the superclass
        // finishes tearing down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
