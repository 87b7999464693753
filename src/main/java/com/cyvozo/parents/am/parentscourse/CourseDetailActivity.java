/*
 * Shows one course's detail screen: it loads the course through the presenter, fills three tabs
 * (introduction, lesson directory, chat), plays the chosen lesson as a live stream or on-demand
 * video, and keeps a chat socket connected to that lesson's room. onCreate sends the first
 * request; showSuccessData picks the starting lesson, connects chat and starts playback if the
 * course is bought. Playback always runs play, then startPlayVideo, then setVideoFragment, then
 * updateWatchRecord, and the fields position, dataBean and isFirstAction tie these steps together.
 * Socket results and delayed orientation resets arrive through MyHandler, while fullscreen and
 * redeem events arrive over RxBus. Enrolling, redeeming and sharing all end by hiding the enroll
 * bar and showing the chat input.
 */
package com.cyvozo.parents.am.parentscourse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.dialog.ExchangeDialog;
import com.cyvozo.parents.am.dialog.ShareBottomDialog;
import com.cyvozo.parents.am.dialog.ShareMiddleDialog;
import com.cyvozo.parents.am.framework.BaseShareActivity;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.cyvozo.parents.am.parentscourse.bean.CourseDetailBean;
import com.cyvozo.parents.am.parentscourse.bean.Last;
import com.cyvozo.parents.am.parentscourse.bean.Progress;
import com.cyvozo.parents.am.parentscourse.bean.UpdateWatchHistroy;
import com.cyvozo.parents.am.parentscourse.listener.SendMessageListener;
import com.cyvozo.parents.am.parentscourse.presenter.CourseDetailPresenter;
import com.cyvozo.parents.am.parentscourse.presenter.CourseDetailPresenterImp;
import com.cyvozo.parents.am.parentscourse.view.CourseDetailView;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgRedeemSuccess;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgRedeemSuccessJumpToMyCourse;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.KeyboardUtil;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.wangyiyun.video.NEMediaController;
import com.zenvevio.lib.wangyiyun.video.NEVideoFragment;
import com.zenvevio.lib.wangyiyun.video.bean.FullScreenBean;
import com.zenvevio.lib.wangyiyun.video.bean.OnlinePlayBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 公开课课程详情页面
 */

public class CourseDetailActivity extends BaseShareActivity implements LoadingLayout.onReloadListener, CourseDetailView {

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.tab_public_lesson)
    SlidingTabLayout tabPublicLesson;
    @BindView(R.id.vp_public_lesson)
    ViewPager vpPublicLesson;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.fl_video_layout)
    FrameLayout flVideoLayout;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.li_enroll_bottom)
    LinearLayout enrollBottomLayout;

    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * 分享
     */
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.nemediaController)
    NEMediaController mMediaController;
    /**
     * 横屏聊天视频
     */
    @BindView(R.id.fl_video_chat)
    FrameLayout flVideoChat;
    @BindView(R.id.img_exit)
    ImageView imgExit;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;

    /**
     * Created in onCreate before any request; every network call (detail, refresh, enroll, watch
     * status) goes through it and reports back through the CourseDetailView callbacks below.
     */
    private CourseDetailPresenter presenter;
    /**
     * 加载进度
     */
    private ProgressDialog progressDialog;

    /**
     * Request parameters holding only the course id; the same map is reused by onReload,
     * enrollCourse and the refresh triggered from the play button.
     */
    private HashMap<String, Object> map;
    /**
     * Created lazily on the first setVideoFragment call and reused afterwards, so its player mode
     * string ("livestream" or "videoondemand") is the one chosen for the first lesson played;
     * later lessons only change its path and type.
     */
    private NEVideoFragment neVideoFragment;
    /**
     * 当前的屏幕朝向 0 landscape视频全屏状态 1portrait非全屏状态
     */
    private int screenDir = 1;
    /**
     * true表示第一次开始视频
     */
    private boolean isFirstAction = true;

    private ShareMiddleDialog shareMiddleDialog;
    /**
     * 分享对话框
     */
    private ShareBottomDialog shareBottomDialog;
    private WithoutFoxDialog signInDialog;
    /**
     * 是否免费课程
     */
    private boolean isFree;
    /**
     * 用户登录后信息
     */
    private UserTable user;
    /**
     * 课程id
     */
    private String cid;

    /**
     * 简介，目录，聊天
     */
    private String[] titles = {"课程简介", "课程目录", "互动交流"};
    /**
     * Page order must match titles: index 0 introduction, 1 directory, 2 chat; the tab listener
     * relies on index 2 being the chat page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private IntroductionFragment introductionFragment;
    private DirectoryFragment directoryFragment;
    private ChatFragment chatFragment;

    /**
     * 当前选择的那个课程的信息
     */
    private CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean dataBean;
    /**
     * Created with the tabs but only attached to fl_video_chat on the first landscape press of
     * img_switch.
     */
    private LandChatFragment landChatFragment;
    /**
     * 横屏聊天fragment是否还未添加
     */
    private boolean isFirstAddLandChat = true;
    /**
     * 横屏时聊天显示
     */
    private boolean isShowLandChat = false;
    /**
     * 分享链接
     */
    private String lessonURL;
    /**
     * Subject of the selected lesson, inserted into the share text.
     */
    private String lessonContent;
    /**
     * 竖屏时视频区域的默认高度
     */
    private int videoLayoutDefHeight;
    /**
     * 当前课节在目录中的位置
     */
    private int position = 0;
    /**
     * Built in initOther with myHandler, so its chat results come back on the main thread as
     * handler messages 3 to 6.
     */
    private ChatSocketUtil chatSocketUtil;
    /**
     * 聊天
     */
    public ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;
    /**
     * The current user's chat id, taken from the chat history message and passed to ChatFragment
     * with the list.
     */
    public String mId;
    /**
     * Handles delayed orientation resets (what 1 and 2) and socket results (what 3 to 6); set to
     * null in onDestroy after pending messages are removed.
     */
    private MyHandler myHandler;

    /**
     * 兑换码map集合
     */
    private HashMap<String, Object> exchangeMap;
    /**
     * 课程是否已经购买
     */
    private boolean isBuy;

    private String exchangeCodeUrl;

    /**
     * Lesson list from the last detail or refresh response; position indexes into it.
     */
    private ArrayList<CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean> lessons;
    /**
     * Local copy of the viewing record, built in iniUpdateWatchHistory and replaced by the server
     * copy after each successful update.
     */
    private UpdateWatchHistroy watchHistroy;
    /**
     * True while a watch-status request is in flight, so updateWatchRecord sends at most one at a
     * time; both success and failure callbacks clear it.
     */
    private boolean bUpdatingWatchRecord = false;
    /**
     * 用于判断课程信息是否要刷新
     */
    public Boolean needRefreshData = false;

    /**
     * Kept so onDestroy can unsubscribe from RxBus; without that, events would keep reaching a
     * destroyed activity.
     */
    private Subscription subscribe;

    /**
     * Entry point for other screens: the course id travels as the "cid" extra and is read back in
     * onCreate.
     */
    public static void enter(Context context, String cid) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class already sees the content view
        // when its own onCreate runs.
        setContentView(R.layout.activity_course_detail);
        super.onCreate(savedInstanceState);
        initStatus();
        Intent intent = getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("cid");
        }
        user = DbUtils.getUser();
        exchangeMap = new HashMap<>();

        LoadingConfig config = new LoadingConfig.Builder()
                .builder();
        loadLayout.setLoadingConfig(config);
        loadLayout.setOnReloadListener(this);
        presenter = new CourseDetailPresenterImp(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");

        initFragmentTab();
        initOther();

        // Portrait video height keeps a 16:9 ratio with integer division, e.g. a screen width of
        // 1080 gives 1080 * 9 / 16 = 607.
        videoLayoutDefHeight = ScreenUtils.getScreenWidth(this) * 9 / 16;

        // A single subscriber handles four event types; any other object on the bus, including the
        // LessonsBean this class broadcasts, matches no branch and is ignored.
        subscribe = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof FullScreenBean) {
                    FullScreenBean bean = (FullScreenBean) o;
                    // The player controller asks for fullscreen (0) or normal (1); the orientation
                    // is forced, and message 1 five seconds later lets the sensor rotate the
                    // screen again.
                    screenDir = bean.screenDir;
                    //切换屏幕横竖屏
                    if (bean.screenDir == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                    }
                } else if (o instanceof MsgRedeemSuccess) {
                    // A redeem code unlocked the course: mark it bought and start playback, which
                    // would otherwise be refused by startPlayVideo.
                    isBuy = true;
                    play();
                    reloadDataToUpdateTheNumberOfEnrolledUsers();
                    updateTheStatusOfChatInput();
                    unshowEnrollButton();
                } else if (o instanceof MsgRedeemSuccessJumpToMyCourse) {
                    // The screen closes first, but the remaining updates still run on it in this
                    // same callback.
                    CourseDetailActivity.this.finish();
                    reloadDataToUpdateTheNumberOfEnrolledUsers();
                    updateTheStatusOfChatInput();
                    unshowEnrollButton();
                } else if (o instanceof OnlinePlayBean) {
                    // Only recorded here; the next press of img_play uses it to request fresh
                    // course data.
                    needRefreshData = true;
                }
            }
        });

        //设置初始化视频高度
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Sizes the video area for the orientation the activity starts in; later rotations are
            // handled in onConfigurationChanged with the same two layouts.
            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);
        } else {
            //竖屏并且不全屏
            ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
            lp.height = videoLayoutDefHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flVideoLayout.setLayoutParams(lp);
        }

        map = new HashMap<>();
        map.put("cid", cid);
        // The loading view stays up until showSuccessData or showFailData switches its status.
        loadLayout.setStatus(LoadingLayout.STATUS_LOADING);
        presenter.courseDetail(this, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the handler's pending messages removed so no delayed callback
        // or animation touches views after destruction.
        if (mMediaController != null) {
            mMediaController.setOnShownListener(null);
            mMediaController.setOnHiddenListener(null);
            mMediaController = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }

        // Closes the chat connection opened for the current lesson.
        if (chatSocketUtil != null) {
            chatSocketUtil.disConnect();
            chatSocketUtil = null;
        }

    }

    @Override
    public void onReload() {
        // Retries the full detail request with the same course id after the error view's reload
        // action.
        presenter.courseDetail(this, map);
    }

    @Override
    public void showSuccessData(CourseDetailBean bean) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        // Every full load restarts lesson selection and chat history from scratch; setPosition
        // below picks the real start lesson.
        position = 0;
        chatList = new ArrayList<>();

        mMediaController.setLoginStatus(user != null);

        final CourseDetailBean.CommodityInfoForAppDtoBean infoBean = bean.getCommodityInfoForAppDto();

        isFree = infoBean.isFree();
        exchangeCodeUrl = infoBean.getExchangeUrl();
        lessons = infoBean.getLessons();

        CourseDetailBean.PurchaseSkuChooseInfoBean chooseInfo = bean.getPurchaseSkuChooseInfo();
        // Only the first SKU is checked, so the response must contain at least one; hadBought
        // equal to 1 means bought, any other value means not bought.
        CourseDetailBean.PurchaseSkuChooseInfoBean.SkusBean skusBean = chooseInfo.getSkus().get(0);
        isBuy = (skusBean.getHadBought() == 1);

        introductionFragment.setData(infoBean.getIntro());
        directoryFragment.setData(lessons);

        showEnrollBottom(infoBean.getSells());
        // Must run before setPosition, which reads the last watched lesson from watchHistroy.
        iniUpdateWatchHistory(bean.getCommodityInfoForAppDto().getVideoProgress());
        setPosition();

        Glide.with(this)
                .load(ImagePrexUtil.ImageUrl(infoBean.getPics()))
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture)
                .bitmapTransform(new FitCenter(this))
                .crossFade()
                .into(imgThumb);

        if (lessons != null && lessons.size() > 0) {
            // The share link always comes from the first lesson here, while the subject comes from
            // the lesson at position; choosing a lesson in the directory later replaces both.
            dataBean = lessons.get(position);
            lessonContent = dataBean.getLessonSubject();
            lessonURL = lessons.get(0).getShareUrl();
        }
        // With an empty lesson list dataBean stays null, so no chat room is joined and playback is
        // not started.
        CourseDetailBean.EnterChatBean roomInfoDto = dataBean != null ? dataBean.getEnterChatRoomInfoDto() : null;


        if (roomInfoDto != null) {
            chatSocketUtil.connect(roomInfoDto.getChatRoomAdd(), roomInfoDto.getChatId(), roomInfoDto.getChatToken(), roomInfoDto.getNewChatroomId());
        }

        showShareIcon();

        // Bought courses start playing right away; otherwise the enroll bar shown by
        // showEnrollBottom is the way in.
        if (isBuy && dataBean != null) {
            play();
        }
    }


    /**
     * 只是课程数据刷新
     *
     * @param bean
     */
    @Override
    public void showSuccessDataOnlyRefreshCourseData(CourseDetailBean bean) {
        // Refreshes only the lesson data, then re-reads the lesson at the current position;
        // purchase state, chat connection and watch history are left as they are.
        final CourseDetailBean.CommodityInfoForAppDtoBean infoBean = bean.getCommodityInfoForAppDto();
        isFree = infoBean.isFree();
        exchangeCodeUrl = infoBean.getExchangeUrl();
        lessons = infoBean.getLessons();
        dataBean = lessons.get(position);
        directoryFragment.setData(lessons);
    }

    /*********
     * 报名成功页回调
     *
     **********/
    @Override
    public void showSharingDialogAftreEnrolled() {
        // Enrolling counts as buying from here on, so startPlayVideo will no longer refuse
        // playback.
        this.isBuy = true;
        shareMiddleDialog = new ShareMiddleDialog(this, this);
        setDialog(shareMiddleDialog);
        beginShareDialog(new ShareBean(lessonURL, "",
                "邀您观看启明学堂视频公开课",
                "正在学习《" + lessonContent + "》，您也一起来学习吧！",
                "parent_share_lesson_no_credit"));
        unshowEnrollButton();
        reloadDataToUpdateTheNumberOfEnrolledUsers();
        updateTheStatusOfChatInput();
    }

    /**
     * fail
     */
    @Override
    public void showFailData(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The error view offers reload, which calls onReload and repeats the request.
        loadLayout.setStatus(LoadingLayout.STATUS_ERROR);
        ToastDialog.showToast(this, message);
        reloadDataToUpdateTheNumberOfEnrolledUsers();
    }

    @Override
    public void cancelAfterSharing() {
        // Resumes through play(), so the Wi-Fi check still applies if the video was never started.
        play();
    }

    @Override
    public void updateWatchStatusSuccess(UpdateWatchHistroy watchHistroy) {
        bUpdatingWatchRecord = false;
        // The server's record becomes the base for the next updateWatchRecord comparison.
        this.watchHistroy = watchHistroy;
    }

    @Override
    public void updateWatchStatusFailed() {
        bUpdatingWatchRecord = false;
    }

    /**
     * 初始化fragment和标签
     */
    private void initFragmentTab() {
        introductionFragment = new IntroductionFragment();
        directoryFragment = new DirectoryFragment();
        directoryFragment.setOnItemPlayListener(onItemPlayListener);
        chatFragment = new ChatFragment();
        chatFragment.setSendMessageListener(sendMessageListener);
        fragments.add(introductionFragment);
        fragments.add(directoryFragment);
        fragments.add(chatFragment);
        // setOffscreenPageLimit(2) with three pages keeps every page alive, so the chat page keeps
        // its state while another tab is shown.
        tabPublicLesson.setViewPager(vpPublicLesson, titles, this, fragments);
        vpPublicLesson.setOffscreenPageLimit(2);

        landChatFragment = new LandChatFragment();
        tabPublicLesson.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Index 2 is the chat tab; its input bar visibility is refreshed each time it is
                // selected, since the purchase state may have changed.
                if (position == 2) {
                    updateTheStatusOfChatInput();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initOther() {
        // The handler must exist before ChatSocketUtil is built, because the socket utility is
        // given it to post its results.
        myHandler = new MyHandler(this);
        ViewGroup.LayoutParams layoutParams = flVideoChat.getLayoutParams();
        // The landscape chat panel is half the screen width tall, e.g. 540 px on a 1080 px wide
        // screen.
        layoutParams.height = ScreenUtils.getScreenWidth(this) / 2;
        flVideoChat.setLayoutParams(layoutParams);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        mMediaController.setSendMessageListener(mLandSendMessageListener);
        chatSocketUtil = new ChatSocketUtil(this, myHandler);
    }


    /**
     * 设置是第position个章节开始的
     */
    private void setPosition() {
        // Picks the starting lesson: the first lesson with status 2 wins; otherwise the lesson
        // matching the last watched id; otherwise 0. Example: statuses [3, 3, 2] give 2; statuses
        // [3, 3] with last lesson id 57 at index 1 give 1; a fresh record with last id 0 and no
        // lesson id 0 gives 0.
        if (lessons == null) {
            return;
        }
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getStatus() == 2) {
                position = i;
                return;
            }
        }

        //如果之前播放过一个视频，就取上次播放的视频位置，否则开始播放0
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getLessonId() == watchHistroy.getLast().getLessonId()) {
                position = i;
                return;
            }
        }

        position = 0;
    }

    /**
     * 显示分享
     */
    private void showShareIcon() {
        // The share icon appears only for a free course whose selected lesson has status 3; it is
        // never hidden again here once shown.
        if (isFree && dataBean != null && dataBean.getStatus() == 3) {
            imgShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置报名
     */
    private void showEnrollBottom(String count) {
        // count comes straight from the server's sells value and is shown in the enroll bar only
        // while the course is not bought.
        if (!isBuy) {
            tvCount.setText("报名人数: " + count);
            enrollBottomLayout.setVisibility(View.VISIBLE);
        } else {
            enrollBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 取消报名按钮显示
     */
    private void unshowEnrollButton() {
        enrollBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Same share content as after enrolling, but shown in the bottom-sheet dialog.
     */
    private void showSharingDialogAfterClickingIcon() {
        shareBottomDialog = new ShareBottomDialog(this);
        setDialog(shareBottomDialog);
        beginShareDialog(new ShareBean(lessonURL,
                "",
                "邀您观看启明学堂视频公开课",
                "正在学习《" + lessonContent + "》，您也一起来学习吧！",
                "parent_share_lesson_no_credit"));
    }

    public void enrollCourse() {
        // Uses the same course-id map; a successful enroll is expected to arrive as
        // showSharingDialogAftreEnrolled.
        presenter.enrollCourse(CourseDetailActivity.this, map);
    }


    @OnClick({R.id.img_play, R.id.img_exit, R.id.img_share, R.id.img_comment, R.id.img_switch, R.id.btn_enroll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                if (ListUtils.isEmpty(lessons)) {
                    ToastDialog.showToast(this, "课程目录为空");
                    return;
                }
                // Resets the selection to the lesson at position, which onItemPlay keeps in step
                // with the directory choice.
                dataBean = lessons.get(position);
                if ((dataBean.getStatus() == 3) || (dataBean.getStatus() == 2)) {
                    // After an online-play event the course data is re-requested; that request is
                    // asynchronous, so play() below still uses the current data. For a status 3
                    // lesson isFirstAction is set back to true, so the play goes through the Wi-Fi
                    // check and the video fragment is set again.
                    if (needRefreshData) {
                        presenter.courseDetailOnlyRefreshCourseData(CourseDetailActivity.this, map);
                        if (dataBean.getStatus() == 3) {
                            isFirstAction = true;
                            needRefreshData = false;
                        }
                    }
                    play();
                } else {
                    ToastDialog.showToast(this, "该节课还在准备中");
                }
                break;
            case R.id.img_exit:
                goBack();
                break;
            case R.id.img_share:
                showSharingDialogAfterClickingIcon();
                break;
            case R.id.img_comment:
                mMediaController.sendVisible();
                break;
            case R.id.img_switch:
                // The side chat toggles only in landscape (screenDir 0); in portrait the panel is
                // just kept hidden.
                if (screenDir == 0) {
                    isShowLandChat = !isShowLandChat;
                    imgSwitch.setSelected(isShowLandChat);
                    if (flVideoChat != null) {
                        flVideoChat.setVisibility(isShowLandChat ? View.VISIBLE : View.GONE);
                    }

                    // landChatFragment is added once; later presses only change the panel's
                    // visibility.
                    if (isFirstAddLandChat) {
                        isFirstAddLandChat = false;
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        fm.add(R.id.fl_video_chat, landChatFragment);
                        fm.commitAllowingStateLoss();
                    }
                } else {
                    flVideoChat.setVisibility(View.GONE);
                }
                break;

            /**
             * 报名点击处理
             */
            case R.id.btn_enroll:
                // Free courses enroll directly; paid ones open the exchange dialog, with its
                // second argument true only when the server supplied a non-empty exchange URL.
                if (isFree) {
                    enrollCourse();
                } else {
                    ExchangeDialog dialog = new ExchangeDialog(CourseDetailActivity.this, false, exchangeCodeUrl, cid);
                    if (!StringUtils.isEmpty(exchangeCodeUrl)) {
                        dialog = new ExchangeDialog(CourseDetailActivity.this, true, exchangeCodeUrl, cid);
                    }
                    dialog.show();
                }
                break;
        }
    }

    private boolean isConnectByWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean bWifi = false;
        // Returns false when there is no active network, when it is not connected, or when it is
        // connected through anything other than Wi-Fi.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                bWifi = true;
            }
        }

        return bWifi;
    }

    public void showNotWifiDialog(final Context context) {
        CommonDialogStyle style = new CommonDialogStyle("正在使用非WiFi网络",
                "暂不播放",
                "继续播放",
                true,
                0, 0, 0, 3,
                "温馨提示",
                true, 0);
        // The left button only closes the dialog; the right one continues with startPlayVideo for
        // the current position.
        WithoutFoxDialog dialog = new WithoutFoxDialog(context, style, new WithoutFoxDialog.dialogOnClickListener() {
            @Override
            public void leftBtnOnclick(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void rightBtnOnclick(Dialog dialog) {
                dialog.cancel();
                startPlayVideo(position);
            }
        });
        dialog.show();
    }

    /**
     * 播放一个视频
     */
    private void play() {
        // Status 2 (live) and 3 (on demand) are playable; any other status shows the "still in
        // preparation" toast.
        if ((dataBean.getStatus() == 3) || (dataBean.getStatus() == 2)) {
            // Before the first playback the video fragment is not attached yet, so the Wi-Fi check
            // and startPlayVideo run; after that the controller's pause/resume is toggled instead.
            if (isFirstAction) {
                if (!isConnectByWifi()) {
                    showNotWifiDialog(this);
                } else {
                    startPlayVideo(position);
                }
            } else {
                if (imgPlay != null && imgPlay.getVisibility() != View.GONE) {
                    imgPlay.setVisibility(View.GONE);
                }
                mMediaController.doPauseResume(dataBean.getLessonSubject());
            }
        } else {
            ToastDialog.showToast(this, "该节课还在准备中");
        }
    }

    private void startPlayVideo(int pos) {
        // Every way of starting playback (play button, directory, Wi-Fi dialog, redeem) ends here,
        // so an unbought course never starts.
        if (!isBuy) { //提示信息
            ToastDialog.showToast(CourseDetailActivity.this, "未报名该课程，请先报名");
            return;
        }

        // Same lesson again: for on demand the controller toggles pause/resume and only the first
        // start goes on to attach the player; for live, nothing happens while it is already
        // playing.
        if (position == pos) {
            if (dataBean.getStatus() == 3) {
                mMediaController.doPauseResume(dataBean.getLessonSubject());

                //首次播放时继续往下加载视频
                if (!isFirstAction) {
                    return;
                }

            } else {
                //同一个位置点击且正在播放
                if (mMediaController.getIsPlay()) {
                    return;
                }
            }
        } else {
            // Switching lessons leaves the old chat room and stops the player, then joins the room
            // of dataBean, which onItemPlay has already set to the new lesson.
            if (chatSocketUtil != null) {
                chatSocketUtil.disConnect();
            }
            mMediaController.stopPlay();

            CourseDetailBean.EnterChatBean roomInfoDto = dataBean.getEnterChatRoomInfoDto();
            if (roomInfoDto != null) {
                if (chatSocketUtil != null) {
                    chatSocketUtil.connect(roomInfoDto.getChatRoomAdd(), roomInfoDto.getChatId(), roomInfoDto.getChatToken(), roomInfoDto.getNewChatroomId());
                }
            }
        }

        // position is updated only after the comparison above, because that check needs the
        // previous value.
        position = pos;
        if (imgPlay != null && imgPlay.getVisibility() != View.GONE) {
            imgPlay.setVisibility(View.GONE);
        }
        // Runs on the main thread 10 ms later; the runnable reads the dataBean field at that
        // moment, not at posting time.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imgThumb != null && imgThumb.getVisibility() != View.GONE) {
                    imgThumb.setVisibility(View.GONE);
                }
                setVideoFragment(dataBean);
            }
        }, 10);
    }

    /*
     * 切换视频时 设置视频相关的fragment
     */
    private void setVideoFragment(CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean dataBean) {
        // Live lessons play from the chat room's HTTP pull URL; on-demand lessons play from the
        // lesson's vods list. Any early return for a missing address skips both the watch record
        // update and the fragment attach.
        if (dataBean.getStatus() == 2) {
            mMediaController.setPlayShow();
            mMediaController.setDBShow(false);
            if (neVideoFragment == null) {
                neVideoFragment = NEVideoFragment.getInstance("livestream", "software", false);
            }
            CourseDetailBean.EnterChatBean roomInfoDto = dataBean.getEnterChatRoomInfoDto();
            if (roomInfoDto == null) {
                ToastDialog.showToast(this, "播放地址错误，请关闭页面重试");
                return;
            }
            if (StringUtils.isEmpty(roomInfoDto.getHttpPullUrl())) {
                ToastDialog.showToast(this, "播放地址错误，请关闭页面重试");
                return;
            }
            neVideoFragment.setPlayPath(roomInfoDto.getHttpPullUrl());
            neVideoFragment.setVideoType(2, "livestream");
        } else if (dataBean.getStatus() == 3) {
            mMediaController.setPlayShow();
            mMediaController.setDBShow(true);
            if (neVideoFragment == null) {
                neVideoFragment = NEVideoFragment.getInstance("videoondemand", "software", false);
            }
            if (ListUtils.isEmpty(dataBean.getVods())) {
                ToastDialog.showToast(this, "播放地址错误，请关闭页面重试");
                return;
            }
            neVideoFragment.setVideoPath(dataBean.getVods());
            neVideoFragment.setVideoType(3, "videoondemand");
        }

        updateWatchRecord(dataBean);
        neVideoFragment.setController(mMediaController);
        // The fragment is placed into fl_video only once; later lessons reuse it with the new
        // path, and isFirstAction turning false switches play() into pause/resume mode.
        if (isFirstAction) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fl_video, neVideoFragment);
            fm.commitAllowingStateLoss();
            isFirstAction = false;
        }
    }

    /**
     * 更新观看记录
     */
    private void updateWatchRecord(CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean dataBean) {
        // Nothing is recorded before watch history exists; the fields of the clone are compared
        // and changed, and it is sent only if something changed.
        if (dataBean == null || watchHistroy == null) {
            return;
        }

        try {
            UpdateWatchHistroy wh = (UpdateWatchHistroy) watchHistroy.clone();
            List<Progress> progressList = wh.getProgress();
            Last last = wh.getLast();
            boolean bFind = false;
            boolean bUpdate = false;
            int i = 0;
            //检查要刷新的数据
            for (; progressList != null && (i < progressList.size()); ++i) {
                if (progressList.get(i).getLessonId() != dataBean.getLessonId()) {
                    continue;
                }

                //更新上次播放位置
                if (last.getLessonId() != dataBean.getLessonId()) {
                    last.setLessonId(dataBean.getLessonId());
                    bUpdate = true;
                }

                //更新观看状态
                if (progressList.get(i).getView() == 0) {
                    progressList.get(i).setView(1L);
                    bUpdate = true;
                }

                bFind = true;
                break;
            }
            // A lesson missing from the progress list sends nothing, even when the last lesson id
            // differs, because bUpdate is only set inside the matching entry.
            if (bUpdate && bFind) {
                // A change made while a request is still pending is not queued; it is sent on the
                // next call after a callback clears the flag.
                if (!bUpdatingWatchRecord) {
                    bUpdatingWatchRecord = true;
                    presenter.updateWatchStatus(this, wh);
                }
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化观看记录
     *
     * @param histroyFromServer
     */
    private void iniUpdateWatchHistory(UpdateWatchHistroy histroyFromServer) {
        // A null cid from the server means there is no record yet, so a fresh one is built: the
        // course id (0 when cid is empty), last lesson 0 and view 0 for each lesson, e.g. lesson
        // ids [5, 6] give progress [(5, 0), (6, 0)].
        if (histroyFromServer.getCid() == null) {
            watchHistroy = new UpdateWatchHistroy();
            if (cid != null && cid.length() > 0) {
                watchHistroy.setCid(Long.parseLong(cid));
            } else {
                watchHistroy.setCid(0L);
            }

            Last last = new Last();
            last.setLessonId(0);
            watchHistroy.setLast(last);

            List<Progress> progressList = new ArrayList<>();
            for (int i = 0; lessons != null && i < lessons.size(); ++i) {
                Progress progress = new Progress();
                progress.setLessonId(lessons.get(i).getLessonId());
                progress.setView(0L);
                progressList.add(progress);
            }

            watchHistroy.setProgress(progressList);
        } else {
            watchHistroy = histroyFromServer;
        }
    }


    /**
     * 聊天发送消息监听
     */
    SendMessageListener sendMessageListener = new SendMessageListener() {
        @Override
        public void sendMessage(String message) {
            // Portrait chat input; messages go out only through the current lesson's socket.
            if (chatSocketUtil != null) {
                chatSocketUtil.sendMessage(message);
            }

        }
    };

    /**
     * 横屏聊天发送消息监听
     */
    NEMediaController.ControllerListener mLandSendMessageListener = new NEMediaController.ControllerListener() {

        @Override
        public void senMessage(String content) {
            // Landscape input from the player controller goes to the same socket as the portrait
            // chat.
            if (chatSocketUtil != null) {
                chatSocketUtil.sendMessage(content);
            }
        }

        @Override
        public void showMessage(boolean isShow) {

        }

        @Override
        public void clickPlay(boolean isPlay) {
            // Keeps the large play image in step with the controller: visible when it reports
            // true, gone otherwise.
            imgPlay.setVisibility(isPlay ? View.VISIBLE : View.GONE);
        }

    };
    /**
     * 控制栏显示监听
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            // All three bars fade in together over 300 ms; the landscape control bar is made
            // visible only when screenDir is 0, though its alpha is animated in both orientations.
            llToolbar.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);
            AnimatorSet showAnimatorSet = new AnimatorSet();
            showAnimatorSet.playTogether(ObjectAnimator.ofFloat(llToolbar, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mMediaController, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(llControl, "alpha", 0f, 1f));
            showAnimatorSet.setDuration(300);
            showAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.VISIBLE);
                    }
                    if (mMediaController != null) {
                        mMediaController.setVisibility(View.VISIBLE);
                    }
                    Log.i(TAG, "screenDir: " + screenDir);
                    if (llControl != null && screenDir == 0) {
                        llControl.setVisibility(View.VISIBLE);
                    }
                }
            });

            if (showAnimatorSet != null) {
                showAnimatorSet.start();
            }
        }
    };
    /**
     * 控制栏隐藏监听
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            // The soft keyboard is hidden first, since the controller holding the landscape chat
            // input is about to disappear.
            KeyboardUtil.hideSolfInput(CourseDetailActivity.this);
            AnimatorSet hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.playTogether(ObjectAnimator.ofFloat(llToolbar, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(mMediaController, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(llControl, "alpha", 1f, 0f));
            hideAnimatorSet.setDuration(300);
            hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                // Views are set to GONE only once the 300 ms fade-out ends, so they stay visible
                // while fading.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (llToolbar != null) {
                        llToolbar.setVisibility(View.GONE);
                    }
                    if (mMediaController != null) {
                        mMediaController.setVisibility(View.GONE);
                    }
                    if (llControl != null) {
                        llControl.setVisibility(View.GONE);
                    }
                }
            });
            if (hideAnimatorSet != null) {
                hideAnimatorSet.start();
            }
        }
    };

    /**
     * 目录选中项监听
     */
    DirectoryFragment.OnItemPlayListener onItemPlayListener = new DirectoryFragment.OnItemPlayListener() {
        @Override
        public void onItemPlay(int position, CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean bean) {

            // The share link and subject follow the chosen lesson, and dataBean must be set before
            // startPlayVideo, which reads it to join the new chat room and load the video.
            lessonURL = bean.getShareUrl();
            dataBean = bean;
            lessonContent = dataBean.getLessonSubject();
            startPlayVideo(position);
        }
    };

    /**
     * 返回处理
     */
    @Override
    public void onBack() {
        goBack();
    }

    /**
     * 横屏时先切回竖屏，否则关闭页面
     */
    private void goBack() {
        // In landscape the first back press only returns to portrait; message 2 three seconds
        // later lets the sensor rotate the screen again.
        if (screenDir == 0) {//是横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (myHandler != null) {
                myHandler.sendEmptyMessageDelayed(2, 3 * 1000);
            }
        } else {
            CourseDetailActivity.this.finish();
        }
    }

    /**
     * Static with a weak reference, so delayed messages do not keep a finished activity alive; a
     * message arriving after the activity is gone is dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<CourseDetailActivity> mOuter;

        public MyHandler(CourseDetailActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseDetailActivity outer = mOuter.get();
            if (outer != null) {
                // Codes 1 and 2 both restore sensor rotation; 3 carries chat history, 4 one chat
                // message, 5 a chat failure and 6 an error text.
                if (msg.what == 1) {
                    outer.setScreenSession();
                } else if (msg.what == 2) {
                    outer.setScreenSession();
                } else if (msg.what == 3) {
                    outer.sendLog((ChatBean) msg.obj);
                } else if (msg.what == 4) {
                    outer.sendSingle((ChatBean.ChatLogBean.ContentBean) msg.obj);
                } else if (msg.what == 5) {
                    outer.sendError();
                } else if (msg.what == 6) {
                    outer.showError(msg.obj);
                }
            }
        }
    }

    /**
     * 通知更新报名人数
     */
    private void reloadDataToUpdateTheNumberOfEnrolledUsers() {
        // Subscribers always receive a LessonsBean; an empty one is created when no lesson has
        // been selected yet.
        if (dataBean == null) {
            dataBean = new CourseDetailBean.CommodityInfoForAppDtoBean.LessonsBean();
        }
        RxBus.getInstance().send(dataBean);
    }

    /**
     * 聊天输入栏显示与隐藏
     */
    private void updateTheStatusOfChatInput() {
        // llChat is null until ChatFragment has built its view; in that case nothing changes and
        // the tab listener refreshes it later.
        if (chatFragment != null && chatFragment.llChat != null) {
            if (isBuy) {
                chatFragment.llChat.setVisibility(View.VISIBLE);
            } else {
                chatFragment.llChat.setVisibility(View.GONE);
            }
        }
    }

    /*****************
     * 生命周期
     ****************/
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaController != null && dataBean != null) {
            // Runs only while the player is playing, so the toggle pauses it; the large play image
            // is shown so the user can resume.
            if ((dataBean.getStatus() == 2 || dataBean.getStatus() == 3) && mMediaController.getIsPlay()) {
                mMediaController.doPauseResume(dataBean.getLessonSubject());
                imgPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /*************************
     * 横竖屏切换调用、RxBus监听切换横竖屏
     *****************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open dialogs are closed before the layout switches between portrait and fullscreen.
        if (signInDialog != null && signInDialog.isShow()) {
            signInDialog.dismiss();
        }
        if (shareBottomDialog != null && shareBottomDialog.isShowing()) {
            shareBottomDialog.dismiss();
        }
        if (shareMiddleDialog != null && shareMiddleDialog.isShowing()) {
            shareMiddleDialog.dismiss();
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Leaving landscape hides the side chat and the landscape control bar and brings
                // back the 16:9 height.
                if (flVideoChat != null && flVideoChat.getVisibility() != View.GONE) {
                    flVideoChat.setVisibility(View.GONE);
                }
                screenDir = 1;
                ViewGroup.LayoutParams lps = flVideoLayout.getLayoutParams();
                lps.height = videoLayoutDefHeight;
                lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                flVideoLayout.setLayoutParams(lps);
                llControl.setVisibility(View.GONE);
                com.zenvevio.lib.common.log.Log.i(TAG, "ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                screenDir = 0;
                ViewGroup.LayoutParams lp = flVideoLayout.getLayoutParams();
                // The video fills the screen in landscape.
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                flVideoLayout.setLayoutParams(lp);
                llControl.setVisibility(View.VISIBLE);
                // The switch button starts unselected on each entry into landscape, and the
                // comment button shows only for a bought course.
                imgSwitch.setSelected(false);
                displayCommitButton();
                com.zenvevio.lib.common.log.Log.i(TAG, "ORIENTATION_LANDSCAPE");
                break;
            default:
                break;
        }
    }

    /**
     * 显示讨论按钮
     */
    private void displayCommitButton() {
        if (isBuy) {
            imgComment.setVisibility(View.VISIBLE);
        } else {
            imgComment.setVisibility(View.GONE);
        }
    }

    /*
     * 恢复为随传感器旋转屏幕
     */
    private void setScreenSession() {
        // Undoes the forced orientation from fullscreen or back handling, so the device sensor
        // decides the orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /***************************************
     * socket回调
     ********************************************/

    /**
     * 聊天记录的集合
     *
     * @param chatBean
     */
    private void sendLog(ChatBean chatBean) {
        // History replaces the list contents instead of the list itself, so both chat fragments,
        // which are given the same instance, stay in step.
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        chatList.addAll(chatBean.getChatLog().getContent());
        mId = chatBean.getMe().getId();
        chatFragment.setData(mId, chatList);
        landChatFragment.setData(chatList);
    }

    /**
     * 单独一条
     */
    private void sendSingle(ChatBean.ChatLogBean.ContentBean bean) {
        // New messages are appended to the shared list and both chat views are told to refresh.
        chatList.add(bean);
        chatFragment.update(chatList);
        landChatFragment.update(chatList);
    }

    /**
     * 聊天出错时清空记录
     */
    private void sendError() {
        // On a chat failure the shared list is emptied before both fragments show the error state.
        if (!ListUtils.isEmpty(chatList)) {
            chatList.clear();
        }
        chatFragment.error(chatList);
        landChatFragment.error(chatList);
    }

    private void showError(Object errorMessage) {
        // The error payload is shown through its toString, so it must not be null.
        ToastDialog.showToast(this, errorMessage.toString());
    }


}
