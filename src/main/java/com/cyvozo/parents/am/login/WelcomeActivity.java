/*
 * Shows the splash screen and decides where the app goes next. If the saved "isGuide" value
 * differs from the current version name, it goes straight to GuidePageActivity. Otherwise it shows
 * a welcome image described by the saved "configuration_wel_info" object, with a 4-second
 * countdown the user can skip. If there is no such object or image file, it holds a plain screen
 * for 3 seconds and then opens MainActivity. Pending timers and animations are cancelled in
 * onDestroy so that none of them can start another screen later. The LoginView callbacks update or
 * clear the stored user session and post a successful login on RxBus.
 */
package com.cyvozo.parents.am.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ObjectSaveUtil;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

import java.io.File;

/**
 * @FunctionName: 欢迎页面
 */
public class WelcomeActivity extends BaseAppCompatActivity implements LoginView {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    @BindView(R.id.img_wel)
    public ImageView imgWel;
    @BindView(R.id.tv_count_down)
    public TextView tvCountDown;
    @BindView(R.id.rl_img)
    public RelativeLayout RlImg;
    /**
     * Version name of the installed app, compared with the version for which the guide was last
     * shown.
     */
    private String versionString;
    private String guideShownVersion;
    private boolean isLoginSuccess = false;
    private String logintime;
    private ObjectAnimator animatorY;
    /**
     * Kept as fields so onDestroy can cancel the default-screen hold.
     */
    private AnimatorSet mAnimSet;
    private LoginPresenterImp loginPresenter;
    /**
     * Created only when an advertisement image has loaded, so it can be null in onDestroy.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        StatusBarUtil.initStatusBar(this, 0, true);
        versionString = PackageUtils.getAppVersionName(this);
        guideShownVersion = PreferencesUtils.getString(this, "isGuide");
        loginPresenter = new LoginPresenterImp(getApplicationContext(), this);
        // If no guide version is stored, or the stored one differs, equals is false and the guide
        // opens; the click listeners below are then never set.
        if (!versionString.equals(guideShownVersion)) {
            jumpTargetActivity(GuidePageActivity.class);
        } else
        {
            // A null result means no welcome advertisement is configured, and the default screen
            // is used.
            ConfigurationInfoBean.WelcomeWindow configurationInfoBean = (ConfigurationInfoBean.WelcomeWindow)
                    ObjectSaveUtil.readObject(WelcomeActivity.this, "configuration_wel_info");
            // Tapping the image opens MainActivity with the advertisement's link and title. The
            // image is made clickable only after the advertisement has loaded.
            imgWel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Records on the application object, in milliseconds, when the welcome screen
                    // was left.
                    ZMParentsAmApplication.getInstance().setStartWelTime(System.currentTimeMillis());
                    jumpToMainActivity(MainActivity.class);
                }
            });
            if (configurationInfoBean==null)
            {
                showDefaultImg();
            }else
                {
                    showAdvertisement(configurationInfoBean);
                }
            // Tapping the countdown skips the advertisement and opens MainActivity without the
            // link and title extras.
            tvCountDown.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ZMParentsAmApplication.getInstance().setStartWelTime(System.currentTimeMillis());
                    jumpTargetActivity(MainActivity.class);
                }
            });
        }

    }

    /**
     * Loads the advertisement only from a file already on the device, at
     * DownloadPicService.WEL_PIC_PATH plus the configured image name. If that file is absent, the
     * default screen is used, so nothing is downloaded here.
     */
    private void showAdvertisement(ConfigurationInfoBean.WelcomeWindow configurationInfoBean)
    {
        String targetUrl = DownloadPicService.WEL_PIC_PATH + configurationInfoBean.getImage();
        Log.e("targetUrl ==----- " + targetUrl);
        File targetFile = new File(targetUrl);
        if (targetFile.exists()) {
            Glide.with(WelcomeActivity.this)
                    .load(targetUrl)
                    .placeholder(R.drawable.bg_tab)//未加载到图片时显示的图片
                    .error(R.drawable.bg_tab)//图片加载失败时显示的图片
                    .crossFade()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // When the image is ready, the code reveals the skip countdown,
                            // enables tap-through and starts a 4000 ms timer that ticks every 1000
                            // ms; the timer's end opens MainActivity.
                            tvCountDown.setVisibility(View.VISIBLE);
                            imgWel.setClickable(true);
                            imgWel.setBackground(resource);
                            mTimeCount = new TimeCount(4000, 1000);
                            mTimeCount.start();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load falls back to the same 3-second default hold.
                            showDefaultImg();
                        }
                    });

        } else {
            showDefaultImg();

        }
    }

    /**
     * Default screen: no countdown and no tap-through, only a timed hold before MainActivity.
     */
    private void showDefaultImg() {
        tvCountDown.setVisibility(View.GONE);
        imgWel.setClickable(false);
        startAnim();
    }


    /**
     * The animator scales Y from 1 to 1, so the image does not visibly change; the 3000 ms set
     * serves only as a delay whose end opens MainActivity.
     */
    private void startAnim() {

        //背景动画
        //设置缩放比例
        animatorY = ObjectAnimator.ofFloat(imgWel, "scaleY", 1, 1);

        AnimatorSet set = mAnimSet = new AnimatorSet();
        set.setDuration(3000).play(animatorY);
        set.start();

        //动画监听
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                jumpTargetActivity(MainActivity.class);
            }
        });
    }

    /**
     * Signs the user out locally: deletes every UserTable row and resets the session id and child
     * flag on the application object.
     */
    private void clearLogin() {

        new Delete().from(UserTable.class).execute();
        ((BaseApplication) getApplicationContext()).setSessonId("");
        ((BaseApplication) getApplicationContext()).setHasChild(false);
    }

    /**
     * Starts the given activity with no extras and finishes this one, so Back does not return to
     * the splash screen.
     */
    private void jumpTargetActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * On login success, the new session is copied into the table only when the stored user has the
     * same account as the returned data. A LoginStatus with bLogin true is posted on RxBus in
     * every case.
     */
    @Override
    public void saveData(LoginBean data) {
        isLoginSuccess = true;
        Log.d("welcomeac", "t3=" + System.currentTimeMillis());
        // 在这里记录
        UserTable user = DbUtils.getUser();

        // When no user is stored, nothing is written, but the login event is still sent.
        if (user != null && user.userAccount.equals(data.getUserAccount())) {
            updateDataForTab(data, logintime);
        }

        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = true;
            RxBus.getInstance().send(loginStatus);


    }

    /**
     * Any login error, network or not, clears the stored user and session.
     */
    @Override
    public void loginError(boolean isNetError) {
        clearLogin();
        isLoginSuccess = false;
    }

    /**
     * 数据存表
     *
     * @param logintime
     */
    private void updateDataForTab(LoginBean data, String logintime) {
        // The update has no where clause, so sessionid and hasChild are written to every UserTable
        // row.
        new Update(UserTable.class)
                .set("sessionid=?," + "hasChild=?", data.getSessionid(), data.isHasChild()).execute();


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling an AnimatorSet also delivers
        // onAnimationEnd, which would otherwise start MainActivity from a destroyed activity.
        if (mAnimSet != null)
        {
            mAnimSet.removeAllListeners();
            mAnimSet.cancel();
        }
        if (animatorY != null)
        {
            animatorY.cancel();
        }
        // Cancelling the countdown keeps onFinish from opening MainActivity later.
        if (mTimeCount != null)
        {
            mTimeCount.cancel();
        }

        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
    }

    /**
     * Used for taps on the advertisement image. It rereads the saved configuration, records its
     * event id with StatisticalBurialAgent, and passes its link and title to MainActivity as the
     * "linkUrl" and "title" extras.
     */
    private void jumpToMainActivity(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        ConfigurationInfoBean.WelcomeWindow configurationInfoBean = (ConfigurationInfoBean.WelcomeWindow)
                ObjectSaveUtil.readObject(WelcomeActivity.this, "configuration_wel_info");
        if (configurationInfoBean!=null)
        {
            StatisticalBurialAgent.onEvent(this, configurationInfoBean.getEventId());
            intent.putExtra("linkUrl" , configurationInfoBean.getLink());
            intent.putExtra("title" , configurationInfoBean.getTitle());
        }
        startActivity(intent);
        finish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the views are unbound, finishing does nothing, and that includes skipping the
            // jump.
            if (tvCountDown != null) {
                tvCountDown.setText("0 秒跳过");
                jumpTargetActivity(MainActivity.class);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tvCountDown != null) {
                // Integer division drops the fraction: 3999 ms shows "3 秒跳过" and 999 ms shows "0
                // 秒跳过".
                tvCountDown.setText(millisUntilFinished / 1000 + " 秒跳过");
            }
        }
    }

}
