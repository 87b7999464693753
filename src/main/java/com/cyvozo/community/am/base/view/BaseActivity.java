/*
 * Base Activity that gives each community screen an MVP presenter, a toolbar, a back button and
 * share support. onCreate sets the layout and status bar, then builds the presenter and hands it
 * the view, the launching Intent and this Activity. It then sets up the toolbar and back button
 * before the subclass's initView and initListener run, so those hooks can rely on all of it.
 * onDestroy tears the presenter down. Shares go through the Umeng SDK, with outcomes reported via
 * ShareUtils and Activity results forwarded to UMShareAPI.
 */
package com.cyvozo.community.am.base.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ShareUtils;
import com.cyvozo.community.am.utils.StatusBarUtil;
import com.cyvozo.community.am.utils.ToastUtils;

public abstract class BaseActivity<T extends CoreContract.CorePresenter> extends AppCompatActivity {

    protected T corePresenter;
    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;
    private Toolbar toolbar;
    private InputMethodManager manager;

    /**
     * 获取Toolbar显示的title，在每个Activity的实体类会重写次方法进行来设置Title
     */
    public abstract String initToolbarTitle();

    /**
     * Reports each share outcome through the matching ShareUtils call; the start callback does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareUtils.showShareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShareUtils.showShareFailed(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShareUtils.showShareCancel(platform);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragments are not restored from a saved state: initView below adds them again, so a
        // recreated screen (after a rotation, say) is built as on its first start. The views'
        // own state still comes back in onRestoreInstanceState.
        super.onCreate(null);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getLayoutId());
        // 设置状态栏
        StatusBarUtil.initStatusBar(this, Color.TRANSPARENT, false);
        fragmentManager = getSupportFragmentManager();
        // The presenter is built only when none exists yet. setView is skipped when the subclass
        // returns no view, but setIntent and initUsecase still run.
        if(corePresenter == null) {
            corePresenter = initPresenter();
            if(corePresenter != null) {
                if(getCoreView() != null){
                    corePresenter.setView(getCoreView());
                }
                corePresenter.setIntent(getIntent());
                //进行 userCase的初始化
                corePresenter.initUsecase(this);
            }
        }
        // The toolbar and back button are set up before initView, so a subclass can already call
        // updateToolbarTitle or rely on the back handler there.
        initToolbar();
        initBack();

        initView();
        initListener();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(corePresenter != null) {
            // The presenter is told to tear down and the reference is then dropped, so this
            // Activity no longer reaches it after destruction.
            corePresenter.onDestroy();
            corePresenter = null;
        }
    }

    /**
     * 获取当前xml布局的id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化MVP中的P
     */
    public abstract T initPresenter();

    /**
     * 获取当前的mvp的V
     */
    public abstract CoreContract.CoreView getCoreView();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    protected void initBack(){
        // Only a toolbar_left view that is a TextView gets the back icon and a click that runs
        // onBackPressed; layouts without one are left unchanged.
        View view = findViewById(R.id.toolbar_left);
        if(view != null && (view instanceof TextView)){
            TextView leftView = (TextView)view;
            leftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.teacher_home_back, 0,0,0);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.community_toolbar);
        if (toolbar != null) {
            // The title goes into the toolbar's own title TextView. The built-in ActionBar title
            // is then set to empty, so only that TextView shows text.
            updateToolbarTitle(initToolbarTitle());
            setSupportActionBar(toolbar);
            //隐藏原生toolbar的title
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
    }

    public void updateToolbarTitle(String title) {
        if(toolbar != null){
            // Only a missing toolbar is guarded; the toolbar layout must contain
            // community_toolbar_title for the text to be set.
            TextView textView = (TextView) toolbar.findViewById(R.id.community_toolbar_title);
            textView.setText(title);
        }
    }


    protected void fragmentAdd(int layoutID, Fragment fragment) {
        // Each fragment helper opens and commits its own transaction, overwriting
        // fragmentTransaction. commit schedules the change rather than applying it at once.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutID, fragment);
        fragmentTransaction.commit();
    }

    protected void fragmentHide(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    protected void fragmentShow(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 分享到第三方平台：1 微信，2 朋友圈，3 QQ，4 微博
     */
    protected void shareToThirdParty(int index, UmengShareData data) {

        // Without a network only the error toast is shown. Otherwise index picks the platform, for
        // example 2 selects WEIXIN_CIRCLE, and sharing starts only when ShareUtils reports that
        // platform as installed. An index outside 1 to 4 leaves platform null.
        if (!NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
            ToastUtils.showNetError();
        } else {
            SHARE_MEDIA platform = null;
            if (index == 1) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (index == 2) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (index == 3) {
                platform = SHARE_MEDIA.QQ;
            } else if (index == 4) {
                platform = SHARE_MEDIA.SINA;
            }
            if (ShareUtils.CheckIsInstall(this, platform)) {
                ShareUtils.beginShare(this, platform, data, 0, umShareListener);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to UMShareAPI, so the Umeng SDK receives the outcome of share
        // flows started from this Activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
