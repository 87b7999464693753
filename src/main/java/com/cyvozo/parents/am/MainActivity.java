/*
 * Hosts the main screen: a bottom tab bar with four fragments (community, home page, learning info
 * and user center) above a left-hand drawer, and routes app-wide events to them. initView builds
 * the tabs, either from a cached footer-navigation config whose images are already on disk or from
 * built-in defaults. initData then subscribes to RxBus to refresh the fragments, and starts the
 * update check, the config fetch and the first-start upload, whose results return through the
 * MainActivityView callbacks. Link strings from push extras, intent extras, community EventBus
 * events and H5 jump events all end in jumpPage, which dispatches on the scheme prefix. The
 * free-course booking flow starts with the dialog, goes through bookComplete, logs in
 * automatically and stores the user through loginView. The RxBus subscription, the EventBus
 * registration and pending handler retries are all released in onDestroy.
 */
package com.cyvozo.parents.am;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mcxiaoke.packer.helper.PackerNg;
import com.sobot.chat.utils.SharedPreferencesUtil;
import com.cyvozo.community.am.base.CommunityParmType;
import com.cyvozo.community.am.base.DrawerCallback;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.datasource.PushJumpBean;
import com.cyvozo.community.am.ui.community.view.CommunityFragment;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.model.BookCourseStatus;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.commonview.CustomCommonTabLayout;
import com.cyvozo.parents.am.commonview.CustomTabEntity;
import com.cyvozo.parents.am.commonview.TabEntity;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.homepage.model.HomePageTab;
import com.cyvozo.parents.am.homepage.presenter.MainActivityPresenter;
import com.cyvozo.parents.am.homepage.view.HomePageFragment;
import com.cyvozo.parents.am.homepage.view.MainActivityView;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.learninginfo.view.HistoryCourseFragment;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.MsgQuitLessonDetail;
import com.cyvozo.parents.am.login.DownloadPicService;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.parentscourse.CourseDetailActivity;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.WatchStatus;
import com.cyvozo.parents.am.pay.bean.PaySuccessBean;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.register.bean.BindChildStatus;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.update.UpdateActivity;
import com.cyvozo.parents.am.update.model.CheckUpdateModel;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.cyvozo.parents.am.update.model.ForceExitBean;
import com.cyvozo.parents.am.usercenter.firstpage.UserCenterFragment;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;
import com.cyvozo.parents.am.usercenter.mytask.MyTaskActivity;
import com.cyvozo.parents.am.usercenter.mytask.bean.SignStatus;
import com.cyvozo.parents.am.usercenter.personalinfo.bean.PersonalInfoChangeStatus;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.cyvozo.parents.am.webview.bean.H5JumpModel;
import com.zenvevio.lib.common.application.BaseApplication;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.UIInterface;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.FileUtils;
import com.zenvevio.lib.common.utils.JSONUtils;
import com.zenvevio.lib.common.utils.ObjectSaveUtil;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseMvpActivity<MainActivityView, MainActivityPresenter> implements MainActivityView, UIInterface {

    /**
     * Passed as both icon URL arrays when no usable config exists. initTab reads indexes 0 to
     * mTitles.length - 1 (0 to 3), so this array must hold at least four entries.
     */
    private String[] emptyStr = {"", "", "", "", ""};

    /**
     * Array order fixes the tab positions used throughout the class: 0 community, 1 home page, 2
     * learning info, 3 user center. The two icon id arrays are read with the same index in
     * initTab, so all three arrays must keep the same length and order.
     */
    private String[] mTitles = {"问答", "家长学堂", "孩子学情", "我的"};
    private int[] mIconUnselectIds = {R.mipmap.home_icon_aq, R.mipmap.home_icon_school, R.mipmap.home_icon_children, R.mipmap.home_icon_me};
    private int[] mIconSelectIds = {R.mipmap.home_icon_aq_sel, R.mipmap.home_icon_school_sel, R.mipmap.home_icon_children_sel, R.mipmap.home_icon_me_sel};

    CustomCommonTabLayout mTabLayout;
    FrameLayout frameFragmentContent;
    /**
     * Default URL arrays; showTabPic overwrites both with the configured subImages and images
     * before passing them to initTab.
     */
    private String[] mSelectUrls = new String[]{
            "http://pic38.nipic.com/20140307/2531170_074502124000_2.jpg",
            "http://pic72.nipic.com/file/20150719/9583477_022559838000_2.jpg",
            "http://img1.imgtn.bdimg.com/it/u=1283566983,3267885599&fm=21&gp=0.jpg",
            "http://pic38.nipic.com/20140307/2531170_074502124000_2.jpg"};
    private String[] mUnSelectUrls = new String[]{
            "http://img.taopic.com/uploads/allimg/110419/2376-11041Z15S685.jpg",
            "http://pic.taopic.com/uploads/allimg/140627/240424-14062G2544388-lp.jpg",
            "http://pic42.nipic.com/20140628/19074191_112631798000_2.jpg",
            "http://pic74.nipic.com/file/20150807/21290976_162220169617_2.jpg"};
    /**
     * Stays true unless downLoadTabPic runs with isShowPic false and has to start a download.
     * showTabPic reads it to decide whether the configured tab images can be used.
     */
    private boolean isShowAll = true;
    private DrawerLayout mDrawerLayout;
    /**
     * Number of first-start upload retries already scheduled; updateFirstStartFailed stops
     * scheduling once it reaches 3.
     */
    private int haveTryCnt = 0;
    private HomePageFragment homePageFragment;
    private LearningInfoNewMvpLceFragment studyingInfoFragment;
    private UserCenterFragment userCenterFragment;
    private CommunityFragment communityFragment;
    private HistoryCourseFragment historyCourseFragment;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Currently selected tab position. It is written by tab selection, HomePageTab events, the
     * parentCourse link and state restore. It is read by the drawer-close handler, onResume and
     * onSaveInstanceState.
     */
    private int tabIndex = 0;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast rather than finishing.
     */
    private long mExitTime = 0;
    private Subscription rxSubscription;
    /**
     * While true, tab 2 holds historyCourseFragment instead of studyingInfoFragment. Selecting or
     * reselecting tab 2 swaps back and clears it, and BookCourseStatus events skip the
     * learning-info refresh.
     */
    private boolean isHistoryCourse;
    private LoginPresenterImp loginPresenter;
    /**
     * Current time captured in bookComplete. It prefixes the password before RSA encoding and is
     * stored as UserTable.time by saveDataForTab.
     */
    private String logintime;
    DisplayMetrics metrics;
    private BookBean bookBean;
    private BookFreeCourseDialog bookFreeCourseDialog;
    /**
     * Makes the intent's linkUrl extra jump at most once. dealPushMessage runs on every onResume
     * with the same intent, and without this flag each return to the activity would reopen the
     * link.
     */
    private boolean isJumpPage = true;
    /**
     * Mirrors the drawer state through the drawer listener, so the back key closes an open drawer
     * instead of starting the exit sequence.
     */
    private boolean leftMenuOpened = false;
    /**
     * Set false while a push message or link extra is being turned into a jump, and true otherwise
     * (initData starts it true). It is exposed through isShowEvent.
     */
    private boolean showEvent;

    public boolean isShowEvent() {
        return showEvent;
    }

    public void setShowEvent(boolean showEvent) {
        this.showEvent = showEvent;
    }

    /**
     * Message what == 0 reruns uploadFirstStart. updateFirstStartFailed posts these messages with
     * growing delays, and both updateFirstStartSuccess and onDestroy remove any still pending.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    uploadFirstStart();
                    break;
            }
        }
    };
    /**
     * Receives the result of the automatic login started in bookComplete; only saveData does any
     * work.
     */
    LoginView loginView = new LoginView() {
        @Override
        public void showProgress(String msg) {

        }

        @Override
        public void saveData(LoginBean data) {
            // If a stored user exists with the same account, only its session id is updated. If no
            // user is stored, a new row is created from the login data. If the stored user has a
            // different account, nothing is written, but the login broadcast below still goes out.
            UserTable user = DbUtils.getUser();
            if (user != null) {
                if (user.userAccount.equals(data.getUserAccount())) {
                    updateDataForTab(data, logintime);
                }
            } else {
                saveDataForTab(data, logintime);
            }
            // The initData subscriber reacts to this LoginStatus by refreshing the learning-info,
            // user-center and home-page fragments.
            LoginStatus loginStatus = new LoginStatus();
            loginStatus.bLogin = true;
            RxBus.getInstance().send(loginStatus);
        }

        @Override
        public void loginError(boolean isNetWorkError) {

        }

        @Override
        public void hideProgress() {

        }
    };


    /**
     * Builds one tab entity per title and the fragment list, then binds both to mTabLayout.
     * Entities and fragments are appended to mTabEntities and mFragments, which this method does
     * not clear. With bUpdate true, homePageFragment is left out of mFragments and the tab at
     * tabIndex is shown again after binding.
     */
    private void initTab(boolean bUpdate, String tabBgUrl, String[] selectIcon, String[] unSelectIcon, String selectColor, String unSelectColor) {

        // Loads the tab-bar background (a local file path or "") with Glide and sets it when
        // ready. bg_tab is the placeholder while loading and the image used if loading fails.
        Glide.with(this).load(tabBgUrl).placeholder(R.drawable.bg_tab).error(R.drawable.bg_tab).crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mTabLayout.setBackground(resource);
            }
        });

        // Tab i combines title i, local icon resources i, and entry i of the remote select and
        // unselect arrays. Both arrays therefore need at least four entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], selectIcon[i], unSelectIcon[i], selectColor, unSelectColor));
        }
        // Each fragment is created only once and reused if initTab runs again. The drawer callback
        // lets the community fragment open and close the left drawer.
        if (communityFragment == null) {
            communityFragment = new CommunityFragment();
            communityFragment.setDrawerCallback(mDrawerCallback);
        }
        mFragments.add(communityFragment);
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            // Booking clicks from the home page and from learning info both go to bookFreeCourse,
            // so a single dialog instance is shared.
            homePageFragment.setBookCourseListener(new IBookCourseListener() {
                @Override
                public void onBookCourseClick() {
                    bookFreeCourse();
                }
            });
        }
        // When updating, the home page is not added, so the fragment list has three entries
        // against four tab entities.
        if (!bUpdate) {
            mFragments.add(homePageFragment);
        }
        if (studyingInfoFragment == null) {
            studyingInfoFragment = new LearningInfoNewMvpLceFragment();
            studyingInfoFragment.setBookCourseListener(new IBookCourseListener() {
                @Override
                public void onBookCourseClick() {
                    bookFreeCourse();
                }
            });
        }
        mFragments.add(studyingInfoFragment);
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        mFragments.add(userCenterFragment);

        // Each selection records tabIndex, tells learning info whether it is now the visible tab
        // (position 2), logs a statistics event for the tab and runs that tab's refresh. It
        // switches the fragment through setFragment and, for position 3, refreshes the user center
        // once more after the switch.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                studyingInfoFragment.onTabSelect(position == 2);
                if (position == 0) {
                    communityFragment.updateStatusBar();
                    StatisticalBurialAgent.onEvent(MainActivity.this, "home");
                } else if (position == 1) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "class");
                } else if (position == 2) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "study");
                    // If the history-course view occupies tab 2, it is swapped back to
                    // studyingInfoFragment. Otherwise the home page's status-bar setting is
                    // applied and learning info refreshes.
                    if (isHistoryCourse) {
                        isHistoryCourse = false;
                        mTabLayout.updateTabData(tabIndex, historyCourseFragment, studyingInfoFragment);
                    } else {
                        homePageFragment.setStatusBarTransparent();
                        studyingInfoFragment.updateStatus();
                    }
                } else if (position == 3) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "my");
                    userCenterFragment.startLoadData();
                }
                mTabLayout.setFragment(position);
                if(position == 3)
                userCenterFragment.refreshData();

            }

            @Override
            public void onTabReselect(int position) {
                // A second tap on tab 2 also leaves the history view. Reselecting any other tab
                // does nothing.
                if (position == 2) {
                    StatisticalBurialAgent.onEvent(MainActivity.this, "study");
                    if (isHistoryCourse) {//如果在历史学习界面双击孩子学情tab,刷新界面
                        isHistoryCourse = false;
                        mTabLayout.updateTabData(tabIndex, historyCourseFragment, studyingInfoFragment);
                    }
                }
            }
        });
        // Binds entities and fragments into the frame_fragment_content container. The select
        // listener above is set before this call.
        mTabLayout.setTabData(mTabEntities, this, R.id.frame_fragment_content, mFragments);
        if (bUpdate) {
            mTabLayout.setFragment(tabIndex);
        }
    }

    @NonNull
    @Override
    public MainActivityPresenter createPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        // This layout must provide frame_tab, frame_fragment_content and drawer_layout, which
        // initView looks up by id.
        return R.layout.activity_main_with_community;
    }

    @Override
    public void initView() {
        // Screen metrics are kept so getConfigurationInfoSuccess can choose between the low- and
        // high-resolution welcome image.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Resets the showHomeDialog flag to true on every creation of this activity.
        SharedPreferencesUtil.saveBooleanData(this,"showHomeDialog",true);
        mTabLayout = (CustomCommonTabLayout) findViewById(R.id.frame_tab);
        frameFragmentContent = (FrameLayout) findViewById(R.id.frame_fragment_content);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer listener has to be attached before tabs are built, since the community tab's
        // callback toggles this drawer.
        initDrawerStyle();
        // Reads the footer config saved by a previous getConfigurationInfoSuccess. If nothing is
        // cached, the default tabs are built. Every path through initView calls initTab, so all
        // four fragments exist after it.
        ConfigurationInfoBean.FooterNavigation footerNavigation = (ConfigurationInfoBean.FooterNavigation) ObjectSaveUtil.readObject(this, "configuration_foot_info");
        if (footerNavigation != null) {
            showTabPic(footerNavigation);
        }else{
            initTab(false,"", emptyStr, emptyStr, "", "");
        }
    }

    @Override
    public void initListener() {
        // Registers for the community module's events handled in messageEventBus. This must be
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Handles community module events on the main thread, matching event.name against
     * CommunityParmType names and ignoring anything else. The banner event carries linkUrl and
     * linkTitle as String values in params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityEvent event) {
        HashMap<String, Object> hashMap = event.params;
        if (event.name.equals(CommunityParmType.COMMUNITY_PARM_BANNER_JUMP.getParmName())) {
            String linkUrl = (String) hashMap.get("linkUrl");
            String lingTitle = (String) hashMap.get("linkTitle");
            jumpPage(linkUrl, lingTitle);
        } else if (event.name.equals(CommunityParmType.COMMUNITY_PARM_SIGN_ACTIVITY.getParmName())) {
            go2Next(MySignActivity.class);
        } else if (event.name.equals(CommunityParmType.COMMUNITY_PARM_LOGIN_ACTIVITY.getParmName())) {
            // Logout path: deletes every stored user row, resets userType to "0" and clears the
            // session id, user id and child flag held by the application. It then broadcasts
            // LoginStatus false so subscribed fragments refresh, and opens LoginActivity.
            new Delete().from(UserTable.class).execute();
            PreferencesUtils.putString(MainActivity.this, "userType", "0");
            BaseApplication mCoreApplication = (BaseApplication) getApplication();
            mCoreApplication.setSessonId("");
            mCoreApplication.setUserId("");
            mCoreApplication.setHasChild(false);
            LoginStatus loginStatus = new LoginStatus();
            loginStatus.bLogin = false;
            RxBus.getInstance().send(loginStatus);
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Runs the startup work that needs the fragments built in initView. It subscribes to RxBus
     * first, then fires the three network requests.
     */
    @Override
    public void initData() {
        setShowEvent(true);
        // One subscriber dispatches every RxBus object by type. userCenterFragment and
        // homePageFragment are used without null checks, relying on initTab having created them.
        this.rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof LoginStatus) {
                    if (studyingInfoFragment != null) {
                        studyingInfoFragment.updateStatus();
                    }
                    userCenterFragment.updateData((LoginStatus) object);
                    homePageFragment.updateData((LoginStatus) object);
                } else if (object instanceof SwitchChildStatus) {
                    if (studyingInfoFragment != null) {
                        studyingInfoFragment.updateStatus();
                    }
                    userCenterFragment.switchChild((SwitchChildStatus) object);
                    homePageFragment.onRefresh();
                } else if (object instanceof SignStatus) {
                    homePageFragment.onRefresh();
                } else if (object instanceof BindChildStatus) {
                    if (studyingInfoFragment != null) {
                        studyingInfoFragment.updateStatus();
                    }
                } else if (object instanceof ForceExitBean) {
                    // A ForceExitBean ends the whole process with System.exit(0), not just this
                    // activity.
                    System.exit(0);
                } else if (object instanceof PersonalInfoChangeStatus) {
                    userCenterFragment.personalInfo((PersonalInfoChangeStatus) object);
                } else if (object instanceof HomePageTab) {
                    // Sent by jumpPage for the parentCourse link (index 1) and the learningInfo
                    // link (index 2). setCurrentTab then switches the visible tab.
                    tabIndex = ((HomePageTab) object).tabIdx;
                    mTabLayout.setCurrentTab(tabIndex);
                } else if (object instanceof BookCourseStatus || object instanceof PaySuccessBean) {
                    LoginStatus loginStatus = new LoginStatus();
                    UserTable dbUser = DbUtils.getUser();
                    if (dbUser == null || StringUtils.isEmpty(BaseApplication.getSessonId())) {
                        loginStatus.bLogin = false;
                    } else {
                        loginStatus.bLogin = true;
                    }
                    if (studyingInfoFragment != null && !isHistoryCourse) {
                        studyingInfoFragment.updateStatus();
                    }
                    userCenterFragment.bookCourse();
                } else if (!(object instanceof WatchStatus) && !(object instanceof CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean)) {
                    if (object instanceof H5JumpModel) {
                        H5JumpModel h5JumpModel = (H5JumpModel) object;
                        jumpPage(h5JumpModel.getJumpUrl(), "");
                    } else if (object instanceof FullScreenBean) {
                    } else if (object instanceof MsgQuitLessonDetail) {
                        if (studyingInfoFragment != null) {
                            studyingInfoFragment.updateStatus();
                        }
                    }
                }
            }
        });
        // Results of these requests return through checkUpdateSuccess/checkUpdateFailed,
        // getConfigurationInfoSuccess/Failed and updateFirstStartSuccess/Failed.
        checkUpdate();  //App更新
        getConfigurationInfo(); //Tab icon 和启动页和欢迎页图片
        uploadFirstStart(); //上传首次启动
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first: dealPushMessage falls back to getIntent() for the linkUrl
        // extra, and onResume reads getIntent() as well.
        setIntent(intent);
        super.onNewIntent(intent);
        dealPushMessage(intent);
        // An APIUPDATE intent reuses the version, size and URL that checkUpdateSuccess stored in
        // preferences, and opens UpdateActivity with minfouceUpdate 0. If no URL or version was
        // stored, it only shows a toast.
        if (intent != null && intent.getBooleanExtra("APIUPDATE", false)) {
            String strVersionNum = PreferencesUtils.getString(this, "versionNum");
            String strUrl = PreferencesUtils.getString(this, "updateUrl");
            String strAppSize = PreferencesUtils.getString(this, "appSpace");
            if (!StringUtils.isEmpty(strUrl) && !StringUtils.isEmpty(strVersionNum)) {
                Bundle bundle = new Bundle();
                bundle.putString("versionNum", strVersionNum);
                bundle.putString("appSpace", strAppSize);
                bundle.putString("updateData", "功能更新需要升级版本");
                bundle.putString("updateUrl", strUrl);
                bundle.putInt("minfouceUpdate", 0);
                Intent updateIntent = new Intent();
                updateIntent.setClass(this, UpdateActivity.class);
                updateIntent.putExtras(bundle);
                startActivity(updateIntent);
            } else {
                ToastDialog.showToast(this, "该功能需要升级版本，才能正常使用");
            }
        }
    }

    /*** 处理推送消息或链接参数,跳转到目标页面 */
    private void dealPushMessage(Intent intent) {
        if (intent != null) {
            // Push payload is a JSON string. link_url and link_title default to "", and an empty
            // link_url makes jumpPage do nothing.
            String pushMessage = intent.getStringExtra("push_ZM_Message");
            if (!StringUtils.isEmpty(pushMessage)) {
                setShowEvent(false);
                Log.e("pushMessage ======= " + pushMessage);
                String linkUrl = JSONUtils.getString(pushMessage, "link_url", "");
                String title = JSONUtils.getString(pushMessage, "link_title", "");
                Log.e("linkUrl =======  title ==== " + linkUrl);
                // Blanks the extra on this intent so the onResume call that follows does not
                // handle the same push again.
                intent.putExtra("push_ZM_Message", "");
                jumpPage(linkUrl, title);
            } else {
                if (getIntent() != null) {
                    // These extras come from getIntent(), not from the intent parameter. Because
                    // of the setIntent call in onNewIntent, both refer to the same intent there.
                    String linkUrl = getIntent().getStringExtra("linkUrl");
                    String title = getIntent().getStringExtra("title");
                    if (!StringUtils.isEmpty(linkUrl)) {
                        setShowEvent(false);
                        if(isJumpPage){
                            jumpPage(linkUrl, title);
                            isJumpPage = false;
                        }
                    } else {
                        setShowEvent(true);
                    }
                }
            }
        }
    }

    private void checkUpdate() {
        Map<String, Object> parms = new HashMap<>();
        // Channel name comes from PackerNg, with the manifest meta-data value as its fallback. The
        // version code is sent as a string.
        parms.put("channelName", PackerNg.getMarket(this, PackageUtils.getAppMetaData(this, "UMENG_CHANNEL")));
        parms.put("versionCode", PackageUtils.getAppVersionCode(this) + "");
        getPresenter().checkUpdateApk(parms);
    }

    /**
     * 获取配置信息
     */
    public void getConfigurationInfo() {
        getPresenter().getConfigurationInfo();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the tab index saved by onSaveInstanceState under "position" and selects that
        // tab before the superclass restores fragment state.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("position");
            mTabLayout.setCurrentTab(tabIndex);
            Log.d("comareToDatecomareToDate", tabIndex + "／flag=" + tabIndex);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab index is written to the bundle, under the same "position" key read in
        // onRestoreInstanceState.
        outState.putInt("position", tabIndex);
        Log.d("comareToDatecomareToDate", mTabLayout.getCurrentTab() + "／／／flag=" + tabIndex);
    }

    @Override
    protected void onDestroy() {
        // Drops the RxBus subscription, the EventBus registration and queued retry messages, so no
        // callback reaches the activity after it is destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is always consumed: it closes an open drawer or goes to exit(). Any other
        // key returns false and is not handled here.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (leftMenuOpened) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                exit();
            }
        } else {
            handled = false;
        }
        return handled;
    }


    private void exit() {
        // Two back presses within 2000 ms finish the activity. Example: a press at 10,000 ms gives
        // 10,000 - 0 > 2000, so it toasts and sets mExitTime to 10,000. A press at 11,500 gives
        // 1,500 and finishes; a press at 12,500 instead gives 2,500, toasts again and restarts the
        // window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            toast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void checkUpdateSuccess(CheckUpdateModel checkUpdateModel) {
        // Only an update-required result acts. The version, size and URL are stored in preferences
        // for the later APIUPDATE path in onNewIntent, then UpdateActivity opens with the server's
        // update log and minimum-force-update value.
        if (checkUpdateModel != null && checkUpdateModel.isUpdate()) {
            PreferencesUtils.putString(this, "versionNum", checkUpdateModel.getNewVersion());
            PreferencesUtils.putString(this, "appSpace", checkUpdateModel.getTargetSize());
            PreferencesUtils.putString(this, "updateUrl", checkUpdateModel.getApkUrl());
            Bundle bundle = new Bundle();
            bundle.putString("versionNum", checkUpdateModel.getNewVersion());
            bundle.putString("appSpace", checkUpdateModel.getTargetSize());
            bundle.putString("updateData", checkUpdateModel.getUpdateLog());
            bundle.putString("updateUrl", checkUpdateModel.getApkUrl());
            bundle.putInt("minfouceUpdate", checkUpdateModel.getMinForceUpdate());
            Intent intent = new Intent();
            intent.setClass(this, UpdateActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void checkUpdateFailed() {

    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void getConfigurationInfoSuccess(ConfigurationInfoBean configurationInfoBean) {

        // Handles three config sections the same way: footer tabs, welcome window and ad window. A
        // present section is persisted and its missing images downloaded. An absent section has
        // its local path deleted and a null saved, so later reads fall back to defaults. Tabs
        // already built are not rebuilt here; a saved footer is applied by initView on a later
        // creation.
        if (configurationInfoBean != null) {
            Log.e("configurationInfoBean == " + configurationInfoBean.toString());
            if (configurationInfoBean.getFooterNavigation() != null && configurationInfoBean.getFooterNavigation().getImages() != null && configurationInfoBean.getFooterNavigation().getImages().size() > 0) {
                ConfigurationInfoBean.FooterNavigation footerNavigation = configurationInfoBean.getFooterNavigation();
                ObjectSaveUtil.saveObject(this, footerNavigation, "configuration_foot_info");
                // isShowPic is false here, so any image that has to be downloaded clears
                // isShowAll.
                downLoadTabPic(footerNavigation, false);
                Log.e("targetUrl =   foot=----- 存在");
            } else {
                FileUtils.deleteFile(DownloadPicService.TAB_PIC_PATH);
                ObjectSaveUtil.saveObject(this, null, "configuration_foot_info");
            }

            if (configurationInfoBean.getWelcomeWindow() != null && !StringUtils.isEmpty(configurationInfoBean.getWelcomeWindow().getImage())) {
                ObjectSaveUtil.saveObject(this, configurationInfoBean.getWelcomeWindow(), "configuration_wel_info");
                // The local file is the download directory plus the image string, so an existing
                // file skips the download.
                File welPic = new File(DownloadPicService.WEL_PIC_PATH + configurationInfoBean.getWelcomeWindow().getImage());
                if (!welPic.exists()) {
                    if (metrics != null) {
                        //根据屏幕选择下载高分辨率或者低分辨率的图片
                        if(metrics.widthPixels < 480){
                            DownloadPicService.startDownloadSingleImg(this, configurationInfoBean.getWelcomeWindow().getSubImage(), DownloadPicService.WEL_PIC_PATH);
                        }else {
                            DownloadPicService.startDownloadSingleImg(this, configurationInfoBean.getWelcomeWindow().getImage(), DownloadPicService.WEL_PIC_PATH);
                        }
                    } else {
                        DownloadPicService.startDownloadSingleImg(this, configurationInfoBean.getWelcomeWindow().getImage(), DownloadPicService.WEL_PIC_PATH);
                    }
                } else {
                    Log.e("targetUrl =   欢迎页=----- 存在");
                }
            } else {
                FileUtils.deleteFile(DownloadPicService.WEL_PIC_PATH);
                ObjectSaveUtil.saveObject(this, null, "configuration_wel_info");
            }

            if (configurationInfoBean.getAdWindow() != null && !StringUtils.isEmpty(configurationInfoBean.getAdWindow().getImage())) {
                ObjectSaveUtil.saveObject(this, configurationInfoBean.getAdWindow(), "configuration_home_info");
                // Ad-window images follow the same check-then-download rule, without a resolution
                // choice.
                File homePic = new File(DownloadPicService.HOME_PIC_PATH + configurationInfoBean.getAdWindow().getImage());
                if (!homePic.exists()) {
                    DownloadPicService.startDownloadSingleImg(this, configurationInfoBean.getAdWindow().getImage(), DownloadPicService.HOME_PIC_PATH);
                } else {
                    Log.e("targetUrl ==----- 主页存在");
                }
            } else {
                FileUtils.deleteFile(DownloadPicService.HOME_PIC_PATH);
                ObjectSaveUtil.saveObject(this, null, "configuration_home_info");
            }
        }
    }

    private void downLoadTabPic(ConfigurationInfoBean.FooterNavigation footerNavigation, boolean isShowPic) {
        // Gathers all images, then all subImages, then the background into one list. For example,
        // 4 + 4 + 1 gives 9 file checks. Each missing file starts its own download into
        // TAB_PIC_PATH.
        ArrayList<String> tabList = new ArrayList<>();
        for (int i = 0; i < footerNavigation.getImages().size(); i++) {
            tabList.add(footerNavigation.getImages().get(i));
        }
        for (int i = 0; i < footerNavigation.getSubImages().size(); i++) {
            tabList.add(footerNavigation.getSubImages().get(i));
        }
        tabList.add(footerNavigation.getBackground());
        for (int i = 0; i < tabList.size(); i++) {
            File welPic = new File(DownloadPicService.TAB_PIC_PATH + tabList.get(i));
            if (!welPic.exists()) {
                DownloadPicService.startDownloadSingleImg(this, tabList.get(i), DownloadPicService.TAB_PIC_PATH);
                if (!isShowPic) {
                    isShowAll = false;
                }
            } else {
                Log.e("targetUrl =  tab  =----- 存在");
            }
        }
    }

    private void showTabPic(ConfigurationInfoBean.FooterNavigation footerNavigation) {
        downLoadTabPic(footerNavigation, true);
        // Configured tabs are used only when isShowAll is still true and the background file is on
        // disk; otherwise default tabs are built. Images become the unselected icons and subImages
        // the selected ones. colors must have at least two entries: index 1 is the selected colour
        // and index 0 the unselected one.
        if (isShowAll && new File(DownloadPicService.TAB_PIC_PATH + footerNavigation.getBackground()).exists()) {
            mUnSelectUrls = footerNavigation.getImages().toArray(new String[footerNavigation.getImages().size()]);
            mSelectUrls = footerNavigation.getSubImages().toArray(new String[footerNavigation.getSubImages().size()]);
            initTab(false, DownloadPicService.TAB_PIC_PATH + footerNavigation.getBackground(), mSelectUrls, mUnSelectUrls, footerNavigation.getColors().get(1), footerNavigation.getColors().get(0));
        } else {
            initTab(false,"", emptyStr, emptyStr, "", "");
        }
    }

    @Override
    public void getConfigurationInfoFailed() {

    }


    @Override
    public void updateFirstStartSuccess() {
        // Clearing firstStart makes uploadFirstStart skip on later launches. Pending retries are
        // removed because the upload has succeeded.
        PreferencesUtils.putBoolean(this, "firstStart", false);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void updateFirstStartFailed() {
        // Up to three retries, each delayed by haveTryCnt × 30 s. The first failure waits 30,000
        // ms, the second 60,000 and the third 90,000; a fourth failure schedules nothing.
        if (haveTryCnt < 3) {
            ++haveTryCnt;
            Message msg = Message.obtain();
            msg.what = 0;
            myHandler.sendMessageDelayed(msg, haveTryCnt * 30 * 1000);
        }
    }

    /**
     * 统一的跳转方法
     *
     * @param linkUrl
     */
    public void jumpPage(String linkUrl, String strTitle) {
        // Prefixes are tested in this order, and a link matching none of them is ignored.
        // Community links are handed to the community module as a PushJumpBean over EventBus.
        // Branches guarded by checkIsLogin open LoginActivity instead when no session exists.
        if (!StringUtils.isEmpty(linkUrl)) {
            if (linkUrl.startsWith("Community://")) {
                PushJumpBean pushJumpBean = new PushJumpBean();
                pushJumpBean.setStrLinkUrl(linkUrl);
                EventBus.getDefault().post(pushJumpBean);
            } else if (linkUrl.startsWith("cid://")) {
                if (checkIsLogin()) {
                    String cid = linkUrl.substring(6);
                    ActivityFlag flag = ActivityFlag.CAN_BACK;
                    Intent intent = new Intent(this, CourseDetailActivity.class);
                    intent.putExtra("cid", cid);
                    startActivity(intent);
                }
            } else if (linkUrl.startsWith("lesId://")) {
                if (checkIsLogin()) {
                    String cid = linkUrl.substring(8);
                    Intent intent = new Intent(this, CourseDetailActivity.class);
                    intent.putExtra("cid", cid);
                    startActivity(intent);
                }
            } else if (linkUrl.startsWith("tid://")) {
                String strSid = linkUrl.substring(6);
                toRnView("ParentsTopLinesDetail", "tid", strSid + "", "");
            } else if (linkUrl.startsWith("inviteFriends://")) {
                StatisticalBurialAgent.onEvent(this, "study_yaoqing");
                ZMParentsAmApplication.inviteFriends(this);
            } else if (linkUrl.startsWith("pointsMall://")) {
                gotoPointsMall();
            } else if (linkUrl.startsWith("cyvozo://")) {
                // The scheme prefix is 9 characters, so a link ending in "://myTask" gives
                // strType "myTask". An empty remainder or an unknown type does nothing.
                String strType = linkUrl.substring(9);
                if (!StringUtils.isEmpty(strType)) {
                    if (strType.equals("remainCourse")) {
                        if (checkIsLogin()) {
                            Intent intent = new Intent(this, CourseHourActivity.class);
                            intent.putExtra("DEFAULT_TAB", 0);
                            startActivity(intent);
                        }
                    } else if (strType.equals("parentCourse")) {
                        // Sets tabIndex directly and also broadcasts HomePageTab, which the
                        // initData subscriber turns into setCurrentTab(1).
                        tabIndex = 1;
                        HomePageTab homePageTab = new HomePageTab();
                        homePageTab.tabIdx = 1;
                        RxBus.getInstance().send(homePageTab);
                    } else if (strType.equals("myTask")) {
                        if (checkIsLogin()) {
                            Intent intent = new Intent(this, MyTaskActivity.class);
                            startActivity(intent);
                        }
                    } else if (strType.equals("learningInfo")) {
                        HomePageTab homePageTab = new HomePageTab();
                        homePageTab.tabIdx = 2;
                        RxBus.getInstance().send(homePageTab);
                    } else if (strType.equals("pointsMall")) {
                        gotoPointsMall();
                    }
                }
            } else if (linkUrl.startsWith("http") || linkUrl.startsWith("https")) {
                // Any link starting with "http" opens the web view. A non-empty title is passed as
                // the withToolBar extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webUrl", linkUrl);
                if (!StringUtils.isEmpty(strTitle)) {
                    intent.putExtra("withToolBar", strTitle);
                }
                startActivity(intent);
            }
        }
    }

    private void gotoPointsMall() {
        // Targets the points-mall activity by explicit class name and starts it only if the
        // package manager resolves it. Otherwise nothing happens.
        Intent intent = new Intent();
        intent.setClassName("com.cyvozo.parents.am", "com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity");
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
    }

    private boolean checkIsLogin() {
        // An empty session id counts as logged out. The caller gets false and skips its target
        // after LoginActivity has been started.
        if (StringUtils.isEmpty(BaseApplication.getSessonId())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }


    /**
     * 跳转到rn页面
     *
     * @param titleId
     * @param articleId
     */
    public void toRnView(String target, String titleId, String articleId, String titleName) {
        // The target name goes on the intent itself. The stored user's mobile and session id (null
        // when no user is stored) go in the "params" bundle, along with articleId under the key
        // titleId and titleName under hotName, each only when non-empty.
        Intent intent = new Intent(this, ReactViewContainActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("target", target);
        if (DbUtils.getUser() != null) {
            bundle.putString("mobile", DbUtils.getUser().mobile);
            bundle.putString("sessionid", DbUtils.getUser().sessionid);
        } else {
            bundle.putString("mobile", null);
            bundle.putString("sessionid", null);
        }

        if (!StringUtils.isEmpty(articleId))
            bundle.putString(titleId, articleId);
        if (!StringUtils.isEmpty(titleName))
            bundle.putString("hotName", titleName);

        intent.putExtra("params", bundle);
        startActivity(intent);
    }

    //上传冷启动
    private void uploadFirstStart() {
        // Runs only while the firstStart preference is true (default true). It sends the device id
        // and channel; on failure, the handler calls this method again.
        boolean isFirstStart = PreferencesUtils.getBoolean(this, "firstStart", true);
        if (isFirstStart) {
            Map<String, String> maps = new HashMap<>();
            maps.put("uuid", ZMParentsAmApplication.getUTDID());
            maps.put("channelProgram", PackerNg.getMarket(this, PackageUtils.getAppMetaData(this, "UMENG_CHANNEL")));
            getPresenter().updateFirstStart(maps);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
            // Rechecks the current intent on every resume. The cleared push extra and the
            // isJumpPage flag stop the same link from opening twice.
            dealPushMessage(getIntent());
        if (homePageFragment != null) {
            homePageFragment.getHomePageDialog();
            // calculatingTime is called only while tab 0 is selected; getHomePageDialog runs on
            // every resume.
            if (tabIndex == 0) {
                homePageFragment.calculatingTime();
            }
        }
    }

    private void bookFreeCourse() {
        StatisticalBurialAgent.onEvent(this,"home_mianfeishiting");
        // A new dialog is created only when none is showing, so repeated booking clicks do not
        // stack dialogs.
        if (bookFreeCourseDialog == null || !bookFreeCourseDialog.isShowing()) {
            bookFreeCourseDialog = new BookFreeCourseDialog(this, new BookFreeCourseDialog.BookCourseDialogListener() {
                @Override
                public void onBookStatus(BookBean bookBean, String strMsg) {
                    // This specific failure message only dismisses the dialog and keeps its
                    // reference. Any other result stores the BookBean, runs bookComplete, then
                    // dismisses and drops the dialog.
                    if(strMsg.equals("获取年级失败")){
                        bookFreeCourseDialog.dismiss();
                    }else {
                        MainActivity.this.bookBean = bookBean;
                        bookComplete(strMsg);
                        bookFreeCourseDialog.dismiss();
                        bookFreeCourseDialog = null;
                    }
                }
            });
            bookFreeCourseDialog.show();
        }
    }

    private void bookComplete(String strMsg) {
        // With a BookBean and both mobile and password present, it logs in automatically: the
        // password is RSA-encoded as logintime + password, and loginView.saveData receives the
        // result. It then shows the success dialog and broadcasts BookCourseStatus. Without a
        // BookBean, it shows the failure dialog with the message instead.
        if (bookBean != null) {
            logintime = "" + TimeUtils.getCurrentTimeInLong();
            String strMobile = bookBean.getMobile();
            String strPwd = bookBean.getPassword();
            if (bookBean != null && strPwd != null && strMobile != null) {
                loginPresenter = new LoginPresenterImp(this, loginView);
                String encodePwd = RSA.encode((logintime + strPwd));
                loginPresenter.login(strMobile, encodePwd, logintime, true);
            }
            BookSuccessDialog bookSuccessDialog = new BookSuccessDialog(this, bookBean);
            bookSuccessDialog.show();
            RxBus.getInstance().send(new BookCourseStatus());
        } else {
            BookFailedDialog failedDialog = new BookFailedDialog(this, bookBean, strMsg);
            failedDialog.show();
        }
    }

    private void updateDataForTab(LoginBean data, String loginTime) {
        // The Update has no where clause, so the new session id is written to every UserTable row.
        new Update(UserTable.class)
                .set("sessionid=?", data.getSessionid())
                .execute();
    }

    private void saveDataForTab(LoginBean data, String loginTime) {
        // Builds a new stored user from the login result and the login time. It reads the password
        // from bookBean, which bookComplete sets before the login starts. The password is stored
        // AES-encrypted, and only when it is non-empty.
        UserTable mUser = new UserTable();
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.userAccount = data.getUserAccount();
        mUser.sessionid = data.getSessionid();
        mUser.time = loginTime;
        if (!StringUtils.isEmpty(bookBean.getPassword())) {
            mUser.password = AES.getEncryptStr(bookBean.getPassword());
        }
        mUser.save();
    }

    /**
     * Passed to CommunityFragment in initTab so the community tab can open or close the left
     * drawer.
     */
    private DrawerCallback mDrawerCallback = new DrawerCallback() {
        @Override
        public void toggleDrawer() {
            if (mDrawerLayout != null) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        }
    };

    private void initDrawerStyle() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content, and it slides right by the
                // drawer width × offset while the drawer fades from 0.5 to 1 alpha. For example,
                // offset 0.5 with a 600 px drawer moves the content 300 px and sets alpha 0.75.
                View mContent = mDrawerLayout.getChildAt(0);
                float offsetInverse = 1 - slideOffset;
                drawerView.setAlpha(0.5f + 0.5f * slideOffset);
                mContent.setTranslationX(drawerView.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The status bar is fully transparent while the drawer is open.
                StatusBarUtil.setStatusBarColor(MainActivity.this, Color.TRANSPARENT);
                leftMenuOpened = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // On close, the status bar is restored by the community or home-page fragment when
                // tab 0 or 1 is selected. Tabs 2 and 3 are left unchanged.
                if (tabIndex == 0) {
                    communityFragment.updateStatusBar();
                }else if(tabIndex == 1){
                    homePageFragment.updateStatusBar();
                }
                leftMenuOpened = false;
            }
        });
    }

    /**
     * Sizes the given view to the status-bar height on KitKat and later, and hides it on older
     * versions. Its parent must be a LinearLayout, or the LayoutParams cast throws
     * ClassCastException.
     */
    public static void setFakeTitle(LinearLayout view) {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int statusBarHeight=ScreenUtils.getStatusBarHeight(BaseApplication.getContext());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.height = statusBarHeight;
                view.setLayoutParams(lp);
            } else {
                view.setVisibility(View.GONE);
            }
    }
    /**
     * Same sizing rule for a view whose parent is a RelativeLayout, whose LayoutParams must be
     * RelativeLayout.LayoutParams.
     */
    public static void setFakeTitle(RelativeLayout view) {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int statusBarHeight=ScreenUtils.getStatusBarHeight(BaseApplication.getContext());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Callback that HomePageFragment and LearningInfoNewMvpLceFragment use to report a booking
     * click. Both implementations set in initTab call bookFreeCourse.
     */
    public interface IBookCourseListener {
        void onBookCourseClick();
    }
}
