/*
 * Drives a home screen that shows one of three layouts (not signed in, signed in with an ad panel,
 * or the normal course layout) and routes taps on that screen to other screens. The presenter
 * loads a LearningInfoNewModel and hands it back through setData. setData picks a layout type, and
 * switchLayout shows the matching container, lazily builds its helper and, for the first two
 * layouts, moves one shared video player into that helper's container. Helpers report taps through
 * clickListener with an integer code. That listener logs an analytics event and opens a screen, a
 * web page, a dialer or a course report. The loading flag, the current model and the single video
 * player are shared across these paths.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.AgendaCalendarActivity;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.learninginfo.InformationCenterActivity;
import com.cyvozo.parents.am.learninginfo.MyChildInfoActivity;
import com.cyvozo.parents.am.learninginfo.NoCourseActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.learninginfoNew.model.ILearningInfoHomeLayoutHelper;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;
import com.cyvozo.parents.am.learninginfoNew.model.LessonHistoryResponse;
import com.cyvozo.parents.am.learninginfoNew.model.LessonReminder;
import com.cyvozo.parents.am.learninginfoNew.model.MsgRefreshEnableChanged;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.learninginfoNew.model.ToRNSubjectInfoModel;
import com.cyvozo.parents.am.learninginfoNew.presenter.LearningInfoNewPresenter;
import com.cyvozo.parents.am.learninginfoNew.view.HomeLoginNoCourseViewHelper;
import com.cyvozo.parents.am.learninginfoNew.view.HomeNormalViewHelper;
import com.cyvozo.parents.am.learninginfoNew.view.HomeNotLoginViewHelper;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoNewView;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.monitorCourse.CurrentLessonActivity;
import com.cyvozo.parents.am.onlinecustom.OnLineCustomActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.signal.apiservices.NetworkWrapper;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 学习情况
 */

public class LearningInfoNewMvpLceFragment extends BaseMvpLceFragment<SwipeRefreshLayout, LearningInfoNewModel, LearningInfoNewView, LearningInfoNewPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, LearningInfoNewView {

    /**
     * Pull-to-refresh host; its listener is this fragment, so a pull ends up in loadData(true).
     */
    @BindView(R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_fake_title)
    View llFakeTitle;

    /**
     * Shown only when setData receives a null model and hidden again on error.
     */
    @BindView(R.id.loadedNoData)
    View mLoadedNoData;

    /**
     * Three sibling containers; switchLayout keeps exactly one of them visible.
     */
    @BindView(R.id.rl_nocourse_info)
    View mNoCourseLayoutView;
    @BindView(R.id.rl_normal_info)
    View mNormalLayoutView;
    @BindView(R.id.ll_unlogin_info)
    View mNotLoginLayoutView;

    /**
     * Layout helpers, each created on the first switch to its layout and reused after that.
     */
    private HomeLoginNoCourseViewHelper mNoCourseLayout;
    private ILearningInfoHomeLayoutHelper mILearningInfoHomeLayout;
    private HomeNotLoginViewHelper mNotLoginLayout;

    /**
     * True from loadData until requestCompleted; the bus handler uses it to decide whether the
     * refresh spinner should show.
     */
    private boolean mIsRequestingData;
    /**
     * One player instance shared by the not-signed-in and ad-panel layouts; it is created on first
     * use and released in onDestroy.
     */
    private JCVideoPlayerStandard videoPlayer;

    private ProgressDialog mProgressDialog;
    private boolean isLargeMiUi9;//MIUI 9 及以上版本
    /**
     * Event-bus subscription; it must be unsubscribed in onDestroy or the handler keeps a
     * reference to this fragment.
     */
    private Subscription rxSubscription;

    /**
     * Taken from the tapped Subject in checkStartMonitor and read again inside the async callback
     * of beforeStartParent.
     */
    private LessonReminder lessonReminder;
    /**
     * Signed-in user row; beforeStartParent reloads it when it was null at initView.
     */
    private UserTable parent;
    /**
     * Set only when the model reports at least one child; sent as studentMobile when entering a
     * lesson.
     */
    private String childMobile;

    /**
     * Layout selector: 0 = not signed in or no child, 1 = child plus ad panel, 2 = child without
     * ad panel.
     */
    private int type;
    /**
     * Latest model from setData; click handlers and the video methods read it, so they assume a
     * load has finished.
     */
    private LearningInfoNewModel learningInfoNewModel;

    /**
     * Supplied by the host activity; booking taps (code 10) do nothing while it is null.
     */
    private MainActivity.IBookCourseListener bookCourseListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learninginfo_new_learning_info_new;
    }

    @Override
    public void initView() {
        // Must run before setStatusBar, which reads isLargeMiUi9.
        isLargeMiUi9 = checkMiUiVersion();
        mContext = getContext();

        setStatusBar();

        // Cached for beforeStartParent; it may still be null if no user is stored yet.
        parent = DbUtils.getUser();
        // Sets hardware acceleration on the whole host window, not just on this fragment's views.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Listens for MsgRefreshEnableChanged so other views can turn pull-to-refresh on and off;
        // LoginStatus events are matched but not acted on.
        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        MsgRefreshEnableChanged msg;
                        if (o instanceof MsgRefreshEnableChanged) {
                            msg = (MsgRefreshEnableChanged) o;

                            int status = msg.getStatus();
                            switch (status) {
                                // Status 0 turns pulling off and hides a running spinner, even
                                // though the request continues.
                                case 0: {

                                    swipeRefreshLayout.setEnabled(false);
                                    if (mIsRequestingData) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                break;

                                // Status 1 turns pulling back on and shows the spinner again only
                                // if a request is still pending; other status values are ignored.
                                case 1: {

                                    swipeRefreshLayout.setEnabled(true);
                                    if (mIsRequestingData) {
                                        swipeRefreshLayout.setRefreshing(true);
                                    } else {

                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                break;
                            }
                        } else if (o instanceof LoginStatus) {
                        }
                    }
                });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void setData(LearningInfoNewModel learningInfoNewModel) {
        // Tells the player that loading has ended; loadData set this to true.
        if (null != videoPlayer) {
            videoPlayer.setIsLoadData(false);
        }
        this.learningInfoNewModel = learningInfoNewModel;
        // Starts from 0, so a model from a signed-out session always yields the not-signed-in
        // layout.
        type = 0;
        swipeRefreshLayout.setRefreshing(false);
        // Only a null model counts as no data; an empty but non-null model still picks a layout.
        if (hasData(learningInfoNewModel)) {

            mLoadedNoData.setVisibility(View.GONE);
            if (isLogin()) {

                // Zero or a negative child count keeps type 0, so a signed-in parent with no child
                // also gets the not-signed-in layout.
                if (learningInfoNewModel.getHasChildNum() <= 0) {

                    type = 0;
                } else {

                    // Read here because later clicks need the child's mobile but do not get the
                    // model passed to them.
                    childMobile = learningInfoNewModel.getChildInfo().getMobile();
                    // Example: a signed-in session with 1 child and an ad panel gives type 1; the
                    // same without an ad panel gives type 2.
                    if (null != learningInfoNewModel.getAdPanel()) {

                        type = 1;
                    } else {

                        type = 2;
                    }
                }
            }

            // Runs after learningInfoNewModel is assigned, because initPlayData inside
            // switchLayout reads that field.
            switchLayout(type, learningInfoNewModel);
        } else {

            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Cleared only by requestCompleted, so the flag stays true while the presenter is still
        // working.
        mIsRequestingData = true;
        if (null != videoPlayer) {
            videoPlayer.setIsLoadData(true);
        }
        // The presenter reports back through setData or showError, followed by requestCompleted.
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

        // The base class handles the error view; the lines below reset this fragment's own spinner
        // and player flag.
        super.showError(e, pullToRefresh);
        // Hides the no-data view so it does not sit on top of the error view.
        mLoadedNoData.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (null != videoPlayer) {
            videoPlayer.setIsLoadData(false);
        }
    }

    @Override
    public LearningInfoNewPresenter createPresenter() {
        return new LearningInfoNewPresenter();
    }

    //在数据请求完毕后相关的界面操作
    @Override
    public void requestCompleted() {

        // Closing the dialog here covers both outcomes, because this runs after success and after
        // error.
        mIsRequestingData = false;
        closeProgressDialog();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dismisses any progress dialog still showing so it does not outlive the fragment.
        closeProgressDialog();

        // Guarding with isUnsubscribed avoids unsubscribing twice if destroy runs again.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {

            rxSubscription.unsubscribe();
        }

        unInitListener();

        // Removes the analytics callback before releasing, so callbacks from the release do not
        // reach a destroyed fragment.
        if (null != videoPlayer) {
            videoPlayer.setJcBuriedPointStandard(null);
            JCVideoPlayer.releaseAllVideos();
            // The media manager's listener field is static-style global state; clearing it drops
            // its reference to this player.
            JCMediaManager.intance().listener = null;
            videoPlayer = null;
        }
    }

    private void unInitListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // While the player is full screen, a pause of this fragment does not stop playback.
        if (!bEnterFullScreen) {
            stopPlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab stops playback; showing it again does not restart it.
        if (hidden) {
            stopPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both the player and a model with an ad panel, because initCover reads the ad panel
        // image; for player state 1 the cover and thumbnail are shown again.
        if (videoPlayer != null && videoPlayer.CURRENT_STATE == 1 && learningInfoNewModel != null && learningInfoNewModel.getAdPanel() != null) {
            initCover();
            videoPlayer.ivThumb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

        super.showLoading(pullToRefresh);
        // Null check because loading can be reported before the view is bound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void closeProgressDialog() {

        if (mProgressDialog != null) {

            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns true for any non-null model; the contents are not checked.
     */
    private boolean hasData(LearningInfoNewModel model) {

        boolean hasData = false;
        if (null != model) {

            hasData = true;
        }
        return hasData;
    }

    /**
     * Each case hides the other two containers before showing its own, so only one layout is
     * visible at a time.
     */
    public void switchLayout(int type, LearningInfoNewModel model) {

        switch (type) {
            // Handles type 0 and any value other than 1 and 2.
            default:
                mNormalLayoutView.setVisibility(View.GONE);
                mNoCourseLayoutView.setVisibility(View.GONE);
                mNotLoginLayoutView.setVisibility(View.VISIBLE);
                // The helper must exist before addVideoPlayer(0), which dereferences it without a
                // check.
                if (null == mNotLoginLayout) {
                    mNotLoginLayout = new HomeNotLoginViewHelper(getContext(), mNotLoginLayoutView, mRootView, clickListener);
                }

                // Passes 0 rather than type so that unknown values also attach the player to this
                // container.
                addVideoPlayer(0);
                initPlayData();

                mNotLoginLayout.onShow(model);
                break;
            case 1:
                mNormalLayoutView.setVisibility(View.GONE);
                mNotLoginLayoutView.setVisibility(View.GONE);
                mNoCourseLayoutView.setVisibility(View.VISIBLE);
                if (null == mNoCourseLayout) {
                    mNoCourseLayout = new HomeLoginNoCourseViewHelper(getContext(), mNoCourseLayoutView, mRootView, clickListener);
                }

                // Same order as above: the helper is built first, then the player is moved into
                // it, then it is given data.
                addVideoPlayer(type);
                initPlayData();

                mNoCourseLayout.onShow(model);
                break;
            case 2:
                mNoCourseLayoutView.setVisibility(View.GONE);
                mNotLoginLayoutView.setVisibility(View.GONE);
                mNormalLayoutView.setVisibility(View.VISIBLE);
                // Type 2 does not touch the video player, so an earlier player stays in whichever
                // container it was last added to.
                if (null == mILearningInfoHomeLayout) {

                    // The normal helper also receives the swipe layout so it can work with the
                    // refresh control directly.
                    mILearningInfoHomeLayout = new HomeNormalViewHelper(mNormalLayoutView, mRootView, mContext, this, clickListener);

                    ((HomeNormalViewHelper) mILearningInfoHomeLayout).setSwipeLayout(swipeRefreshLayout);
                }
                mILearningInfoHomeLayout.onShow(model);
                break;
        }

    }

    /**
     * Moves the single player into the container for type 0 or 1; any other type only resets its
     * size and controls.
     */
    private void addVideoPlayer(int type) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (videoPlayer == null) {

            // Inflated with a null parent, so the layout params set below are the ones that count.
            videoPlayer = (JCVideoPlayerStandard) inflater.inflate(R.layout.video_play_layout, null);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // These match-parent params are replaced by the fixed 16:9 size in initPlayerView.
        videoPlayer.setLayoutParams(lp);

        // Both containers are emptied before adding, because an Android view that still has a
        // parent cannot be added to another one.
        if (type == 0) {

            // Requires mNotLoginLayout to be non-null; switchLayout creates it just before this
            // call.
            mNotLoginLayout.getVideoContainer().removeAllViews();

            if (null != mNoCourseLayout) {

                mNoCourseLayout.getVideoContainer().removeAllViews();
            }
            mNotLoginLayout.getVideoContainer().addView(videoPlayer);
        } else if (type == 1) {

            mNoCourseLayout.getVideoContainer().removeAllViews();

            if (null != mNotLoginLayout) {

                mNotLoginLayout.getVideoContainer().removeAllViews();
            }
            mNoCourseLayout.getVideoContainer().addView(videoPlayer);
        }

        // Runs for every type to size the player and reset its controls.
        initPlayerView();
    }

    //判断是否登录
    private boolean isLogin() {

        // Signed-in here means a non-empty session id; jumpToActivity and startWebActivity use
        // BaseApplication.isLogin() instead.
        return !StringUtils.isEmpty(BaseApplication.getSessonId());
    }

    /**
     * Reapplies the status bar and reloads as a pull-to-refresh so the spinner shows.
     */
    public void updateStatus() {
        setStatusBar();
        loadData(true);
    }

    /**
     * Tapped subject kept for the lesson screen title and teacher name after the network call
     * returns.
     */
    private Subject mSubject;

    /**
     * 监课操作
     *
     * @param object
     */
    private void checkStartMonitor(Object object) {
        // Anything that is not a Subject is ignored, and mSubject keeps its earlier value.
        Subject learningInfoHomeCourseModel = null;
        if (object != null && object instanceof Subject) {
            learningInfoHomeCourseModel = (Subject) object;
            mSubject = learningInfoHomeCourseModel;
        }
        if (learningInfoHomeCourseModel != null) {
            lessonReminder = learningInfoHomeCourseModel.getLessonReminder();
            beforeStartParent();
        }
    }

    /**
     * 家长进入课堂前通知服务端，成功后打开当前课堂页
     */
    private void beforeStartParent() {
        // Reloads the user in case none was stored when initView ran; if none exists yet, the tap
        // does nothing.
        if (parent == null) {
            parent = DbUtils.getUser();
        }
        if (parent != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("lessonUID", lessonReminder.getLessonUID());
            // The parent identifier is the stored mobile with a "-p" suffix; the same string is
            // passed on to the lesson screen.
            map.put("parentMobile", parent.mobile + "-p");
            map.put("parentPassword", parent.mobile);
            map.put("studentMobile", childMobile);
            // The server is notified first; the lesson screen opens only when the response body
            // reports code 0.
            NetworkWrapper.beforeStartParent(map, new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastDialog.showToast(getContext(),"网络异常,请稍后再试");
                }

                @Override
                public void onNext(Object o) {
                    ResponseBody responseBody = (ResponseBody) o;
                    try {
                        String response = new String(responseBody.bytes());
                        JSONObject jsonObject = new JSONObject(response);
                        // Reads the fields from the saved lessonReminder and mSubject, not from
                        // the request map.
                        if (jsonObject.getInt("code") == 0) {
                            String lessonUId = lessonReminder.getLessonUID();
                            long startTime = Long.parseLong(lessonReminder.getStartTime());
                            long endTime = Long.parseLong(lessonReminder.getEndTime());
                            // Converts a millisecond span to whole minutes, rounding down: a start
                            // of 0 and an end of 2,730,000 give 2730000 / 60000 = 45.
                            int duration = (int) ((endTime - startTime) / (1000 * 60));
                            String lessonType = lessonReminder.getType();
                            CurrentLessonActivity.openCurrentLessonActivity(getActivity(), lessonUId, startTime, endTime, duration, lessonType,
                                    parent.mobile + "-p",
                                    mSubject.getName(),
                                    mSubject.getTeacher().getName());
                        } else {
                            // Any non-zero code shows the server's msg text to the user.
                            String msg = jsonObject.getString("msg");
                            ToastDialog.showToast(getContext(), msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastDialog.showToast(getContext(), "网络异常,请稍后再试");
                    }
                }
            });
        }
    }

    /**
     * Filled by buildRNObject and read right after by ZMParentsAmApplication.toCourseReportRN;
     * each call replaces it with a fresh object.
     */
    private ToRNSubjectInfoModel toRNSubjectInfoModel;

    /**
     * Builds the course-report payload from a Subject or a lesson-history entry; bCoursePlan picks
     * the test ids, and bTestLesson forces the test flag.
     */
    private void buildRNObject(Object object, boolean bCoursePlan, boolean bTestLesson) {

        toRNSubjectInfoModel = new ToRNSubjectInfoModel();

        if (object != null && object instanceof Subject) {

            Subject courseSubjet = (Subject) object;
            toRNSubjectInfoModel.setStrTeacherName(courseSubjet.getTeacher().getName());
            toRNSubjectInfoModel.setStrSubjectName(courseSubjet.getName());

            // bTestLesson short-circuits the type check, so a Subject with a null type only works
            // when bTestLesson is true.
            boolean testCourse = bTestLesson ? true : courseSubjet.getType().equals("test-lesson");
            toRNSubjectInfoModel.setTestCourse(testCourse);

            // Test lessons and course plans take the test ids; other lessons take ids from the
            // lesson reminder.
            if (testCourse || bCoursePlan) {

                toRNSubjectInfoModel.setmLessonId(courseSubjet.getTestLessonId());
                toRNSubjectInfoModel.setmCourseId(courseSubjet.getTestCourseId());
                toRNSubjectInfoModel.setmLessonUID(courseSubjet.getTestLessonUID());
            } else {

                toRNSubjectInfoModel.setmLessonId(courseSubjet.getLessonReminder().getLessonId());
                toRNSubjectInfoModel.setmCourseId(courseSubjet.getLessonReminder().getCourseId());
                toRNSubjectInfoModel.setmLessonUID(courseSubjet.getLessonReminder().getLessonUID());
            }

        } else if (object != null && object instanceof LessonHistoryResponse.Datum) {

            LessonHistoryResponse.Datum data = (LessonHistoryResponse.Datum) object;
            // A history entry with a null lesson type adds no ids or subject, but still gets grade
            // and name below.
            if (null != data && data.getLessonType() != null) {

                toRNSubjectInfoModel.setmLessonId(data.getLessonId());
                toRNSubjectInfoModel.setmLessonUID(data.getLessonUID());
                toRNSubjectInfoModel.setmCourseId(data.getmCourseId());
                toRNSubjectInfoModel.setStrSubjectName(data.getSubject());

                // Only the exact string "test-lesson" marks a test course.
                boolean testCourse = data.getLessonType().equals("test-lesson");
                toRNSubjectInfoModel.setTestCourse(testCourse);
            }
        }

        // Applied last so it overrides the flag taken from a history entry as well.
        if (bTestLesson) {

            toRNSubjectInfoModel.setTestCourse(true);
        }

        // Child grade and name always come from the current model, whatever object was tapped.
        toRNSubjectInfoModel.setStrGrade(learningInfoNewModel.getChildInfo().getGrade());
        toRNSubjectInfoModel.setStrName(learningInfoNewModel.getChildInfo().getName());
    }

    /**
     * With bCheckLogin false the target opens even when signed out; with it true, a signed-out
     * user goes to login instead.
     */
    private void jumpToActivity(@NonNull Class<? extends Activity> activityClass, @NonNull ActivityFlag flag, boolean bCheckLogin) {

        if (bCheckLogin && !BaseApplication.isLogin()) {

            startLogin();
        } else {

            go2Next(activityClass, flag);
        }
    }

    /**
     * Always requires sign-in; an empty URL does nothing once signed in.
     */
    private void startWebActivity(String strUrl, Map<String, String> parm, boolean needCheckData) {

        if (!BaseApplication.isLogin()) {

            startLogin();
        } else {

            if (!StringUtils.isEmpty(strUrl)) {

                // Only absolute http or https URLs open in the web view; any other non-empty URL
                // opens NoCourseActivity.
                if (!needCheckData && (strUrl.startsWith("http:") || strUrl.startsWith("https:"))) {

                    Map<String, String> mapParm = parm;

                    if (null == parm) {

                        mapParm = new HashMap<String, String>();
                    }

                    // mapParm is the same map as parm when one is passed, so this webUrl entry is
                    // copied into the extras by the loop below.
                    mapParm.put("webUrl", strUrl);
                    Intent intent = new Intent();
                    if (null != parm) {

                        // Each entry becomes a string extra with the same key.
                        for (Iterator<Map.Entry<String, String>> iter = parm.entrySet().iterator(); iter.hasNext(); ) {

                            Map.Entry<String, String> entry = iter.next();
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }

                    if (needCheckData) {


                        intent.setClass(getContext(), NoCourseActivity.class);
                    } else {

                        intent.setClass(getContext(), WebViewActivity.class);
                    }

                    getContext().startActivity(intent);
                } else {

                    // Reached for non-http URLs, and for any URL when needCheckData is true.
                    jumpToActivity(NoCourseActivity.class, ActivityFlag.CAN_BACK, false);
                }
            }
        }
    }

    /**
     * Login opens with a back option, so the user can return to this screen.
     */
    private void startLogin() {

        go2Next(LoginActivity.class, ActivityFlag.CAN_BACK);
    }

    /**
     * Callback the layout helpers use to report taps; type is one of the codes handled in
     * clickListener and parm is the tapped item or null.
     */
    public interface IOnClickListener {

        //type:事件类型 parm:参数
        void onViewClick(int type, Object parm);
    }

    /**
     * Dispatches tap codes 2 to 22, where parm is a Subject, a lesson-history entry or a phone
     * string depending on the code; unknown codes are ignored.
     */
    private IOnClickListener clickListener = new IOnClickListener() {

        @Override
        public void onViewClick(int type, Object parm) {

            // Fresh per tap; only the web-page cases pass it on, and startWebActivity adds the
            // webUrl key to it.
            Map<String, String> map = new HashMap<>();

            switch (type) {

                case 2:
                    StatisticalBurialAgent.onEvent(mContext, "study_kefu");
                    jumpToActivity(OnLineCustomActivity.class, ActivityFlag.CAN_BACK, false);
                    break;
                case 3:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_xiaoxi");
                    map.put("infoCnt", "");
                    map.put("showInfo", String.valueOf(false));
                    jumpToActivity(InformationCenterActivity.class, ActivityFlag.CAN_BACK, true);
                    break;
                case 4:
                    // Reads learningInfoNewModel without a null check, so it relies on a load
                    // having finished.
                    if (learningInfoNewModel.getHasChildNum() == 0) {
                        jumpToActivity(AddChildInfoActivity.class, ActivityFlag.CAN_BACK, true);
                    } else {
                        StatisticalBurialAgent.onEvent(getActivity(), "study_haizi");
                        jumpToActivity(MyChildInfoActivity.class, ActivityFlag.CAN_BACK, true);
                    }
                    break;
                case 5:
                    // Opens the evaluation page only when child info exists and the capability
                    // level is 0 or more.
                    if (null != learningInfoNewModel.getChildInfo() && learningInfoNewModel.getChildInfo().getCapabilityLevel() >= 0) {
                        StatisticalBurialAgent.onEvent(getActivity(), "study_xingji");
                        startWebActivity(learningInfoNewModel.getChildInfo().getCapabilityEvaluationUrl(), map, false);
                    }
                    break;
                case 6:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_quehuanhaizi");
                    // Checks sign-in itself because it passes extras that jumpToActivity cannot
                    // carry.
                    if (BaseApplication.isLogin()) {
                        Intent mIntent = new Intent(getActivity(), SwitchChildActivity.class);
                        mIntent.putExtra("title", getString(R.string.switch_child));
                        mIntent.putExtra("fromPersonal", false);
                        startActivity(mIntent);
                    } else {
                        startLogin();
                    }
                    break;
                case 7:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_keshi");
                    jumpToActivity(CourseHourActivity.class, ActivityFlag.CAN_BACK, true);
                    break;
                case 8:
                    // The bundle is attached to the shared CAN_BACK constant, which is what
                    // jumpToActivity receives below.
                    ActivityFlag flag = ActivityFlag.CAN_BACK;
                    Bundle bundle = new Bundle();
                    bundle.putString("CHILD_NAME", learningInfoNewModel.getChildInfo().getName());
                    bundle.putString("CHILD_GRADE", learningInfoNewModel.getChildInfo().getGrade());
                    flag.setBundle(bundle);
                    StatisticalBurialAgent.onEvent(getActivity(), "study_kechengbiao");
                    jumpToActivity(AgendaCalendarActivity.class, ActivityFlag.CAN_BACK, true);
                    break;
                case 11:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_tianjiahaizi");
                    jumpToActivity(AddChildInfoActivity.class, ActivityFlag.CAN_BACK, true);
                    break;
                case 12:
                    if (null != learningInfoNewModel.getChildInfo()) {

                        if (StringUtils.isEmpty(learningInfoNewModel.getChildInfo().getNoteLink()) == false) {

                            StatisticalBurialAgent.onEvent(getActivity(), "study_yingliuyu");
                        }

                        startWebActivity(learningInfoNewModel.getChildInfo().getNoteLink(), map, false);
                    }


                    break;
                case 13:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_cepingkebaogao");
                    // Codes 13 and 19 force the test flag without the plan ids; code 14 below uses
                    // the plan ids, and codes 21 and 22 keep the source's own type.
                    buildRNObject(parm, false, true);
                    ZMParentsAmApplication.toCourseReportRN(mContext, toRNSubjectInfoModel, false);
                    break;
                case 14:

                    StatisticalBurialAgent.onEvent(getActivity(), "study_kechengguihua");
                    buildRNObject(parm, true, true);

                    ZMParentsAmApplication.toCourseReportRN(mContext, toRNSubjectInfoModel, true);
                    break;
                case 15:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_chengjifengxi");
                    Subject learningInfoHomeCourseModel = null;
                    if (parm != null && parm instanceof Subject) {
                        learningInfoHomeCourseModel = (Subject) parm;
                    }
                    if (learningInfoHomeCourseModel != null) {

                        startWebActivity(learningInfoHomeCourseModel.getScoreAnalysisUrl(), map, false);
                    }
                    break;
                case 16:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_jinruketang");
                    checkStartMonitor(parm);
                    break;
                case 17:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_lijijianke");
                    checkStartMonitor(parm);
                    break;
                case 18:
                    // Stays empty unless parm is a String, in which case the dialog shows and
                    // dials an empty number.
                    String telephone = "";
                    if (null != parm && parm instanceof String) {

                        telephone = parm.toString();
                    }
                    final String phoneNumber = telephone;
                    StatisticalBurialAgent.onEvent(getActivity(), "study_tixing_lianxi");
                    // The dialog body is the phone number, the left button cancels and the right
                    // button calls.
                    CommonDialogStyle commonDialogStyle = new CommonDialogStyle(telephone, "取消", "呼叫", true, 0, 0, 0, 0, "", false,0);
                    WithoutFoxDialog dialog = new WithoutFoxDialog(getContext(), commonDialogStyle, new WithoutFoxDialog.dialogOnClickListener() {

                        @Override
                        public void leftBtnOnclick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog dialog) {

                            dialog.dismiss();
                            PackageManager packageManager = mContext.getPackageManager();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Starts the dialer only if some activity can handle the intent, since
                            // startActivity throws when none can.
                            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolveInfo.size() > 0) {

                                startActivity(intent);
                            }
                        }
                    });
                    // May be null, so the size and colour are only applied when the view exists.
                    TextView tvContent = dialog.getTvContent();
                    if (null != tvContent) {
                        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        tvContent.setTextColor(Color.parseColor("#333333"));
                    }

                    dialog.show();
                    break;
                case 19:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_tixing_kechengbaogao");
                    buildRNObject(parm, false, true);
                    ZMParentsAmApplication.toCourseReportRN(mContext, toRNSubjectInfoModel, false);
                    break;
                case 20:

                    // The teacher page opens only when the tapped Subject has a teacher.
                    Subject learningInfoHomeCourseModel1 = null;
                    if (parm != null && parm instanceof Subject) {
                        learningInfoHomeCourseModel1 = (Subject) parm;
                    }

                    StatisticalBurialAgent.onEvent(getActivity(), "study_laoshijieshao");

                    if (learningInfoHomeCourseModel1 != null && learningInfoHomeCourseModel1.getTeacher() != null) {

                        startWebActivity(learningInfoHomeCourseModel1.getTeacher().getIntroduceLink(), map, false);
                    }

                    break;
                case 21:

                    StatisticalBurialAgent.onEvent(getActivity(), "study_lishikecheng_kechengbaogao");
                    // History taps keep the lesson's own type because bTestLesson is false here.
                    buildRNObject(parm, false, false);
                    ZMParentsAmApplication.toCourseReportRN(mContext, toRNSubjectInfoModel, false);
                    break;
                case 22:

                    buildRNObject(parm, false, false);
                    ZMParentsAmApplication.toCourseReportRN(getContext(), toRNSubjectInfoModel, false);
                    StatisticalBurialAgent.onEvent(getContext(), "study_tixing_kechengbaogao");
                    break;
                case 10:
                    // Logs a free-trial event when signed out and a booking event when signed in;
                    // the host handles the booking either way.
                    if (null != bookCourseListener) {
                        if (!BaseApplication.isLogin()) {
                            StatisticalBurialAgent.onEvent(getActivity(), "study_mianfeishiting");
                        } else {
                            StatisticalBurialAgent.onEvent(getActivity(), "study_yuyuekecheng");
                        }
                        bookCourseListener.onBookCourseClick();
                    }
                    break;
            }
        }
    };

    // ============== 视频 =============
    private int videoStatus = -1;

    /**
     * Set by the player callbacks: true on start or resume, false on stop, on completion, or on
     * leaving full screen while in player state 1.
     */
    private boolean bNeedResumeVideo = false;
    /**
     * Set between the enter and quit full-screen callbacks; onPause reads it.
     */
    private boolean bEnterFullScreen = false;
    private boolean isFirstAction = true;

    private int screenDir = 1;
    private boolean bUserPaused = false;

    /**
     * Static, so the last cover URL loaded is shared by every instance of this fragment.
     */
    public static String gCoverUrl;

    /**
     * Should be set before the booking tap (code 10) can fire, or that tap does nothing.
     */
    public void setBookCourseListener(MainActivity.IBookCourseListener bookCourseListener) {

        this.bookCourseListener = bookCourseListener;
    }

    /**
     * Forwards tab selection only to the normal layout helper; the other layouts ignore it.
     */
    public void onTabSelect(boolean bSelect) {

        if (mILearningInfoHomeLayout instanceof HomeNormalViewHelper) {

            ((HomeNormalViewHelper) mILearningInfoHomeLayout).onTabSelect(bSelect);
        }
    }

    /**
     * Sizes the player to the screen width minus 30dp at a 16:9 ratio and resets its controls.
     */
    private void initPlayerView() {

        if (null != videoPlayer) {

            ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
            // Example: a 1080 px screen at density 3 gives 1080 - 90 = 990 px.
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30);
            // Integer division: 9 * 990 / 16 = 8910 / 16 = 556 px.
            lp.height = 9 * lp.width / 16;
            videoPlayer.setLayoutParams(lp);

            // Hides the start icon and shows the thumbnail, so the first tap goes through the
            // thumbnail.
            videoPlayer.ivStart.setVisibility(View.INVISIBLE);
            videoPlayer.ivThumb.setVisibility(View.VISIBLE);
            videoPlayer.ivBack.setVisibility(View.GONE);
            // Connects the callbacks below, which track playback state and record analytics.
            videoPlayer.setJcBuriedPointStandard(jcBuriedPointStandard);
        }
    }

    /**
     * Points the player at the ad panel video with an empty title; a missing panel shows a
     * bad-address toast.
     */
    private void setupVideo() {

        // Reads learningInfoNewModel without a null check, so the model must already be set.
        if (null != learningInfoNewModel.getAdPanel()) {

            if (null != videoPlayer) {

                videoPlayer.setUp(learningInfoNewModel.getAdPanel().getVideo(), "");
            }
        } else {

            ToastDialog.showToast(getContext(), "播放地址错误");
        }
    }

    /**
     * Loads the ad panel image into the cover view; the caller must make sure an ad panel exists.
     */
    private void initCover() {

        if (null != videoPlayer) {

            // Stored in the static field before loading, so other code can see the latest cover
            // URL.
            gCoverUrl = learningInfoNewModel.getAdPanel().getImg();

            Glide.with(getContext())
                    .load(ImagePrexUtil.ImageUrl(gCoverUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.whole_defect_picture)
                    .error(R.mipmap.whole_defect_picture)
                    .into(videoPlayer.ivCover);
            videoPlayer.ivCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the cover and video setup only when both the ad panel and the player exist.
     */
    private void initPlayData() {

        if (null != learningInfoNewModel.getAdPanel() && null != videoPlayer) {

            initCover();
            setupVideo();
        }
    }

    /**
     * Stops playback only in player states 1 or 2; in any other state the call does nothing.
     */
    public void stopPlayer() {

        if (null != videoPlayer && (videoPlayer.CURRENT_STATE == 1 || videoPlayer.CURRENT_STATE == 2)) {

            videoPlayer.stopPlayer();
        }
    }

    /**
     * On MIUI 9 and above the status bar setup is skipped completely.
     */
    private void setStatusBar() {

        if (!isLargeMiUi9) {

            StatusBarUtil.initStatusBar(getActivity(), 0, false);
        }
    }

    /**
     * Player callbacks that mostly log; some also update videoStatus, bNeedResumeVideo and
     * bEnterFullScreen, or send analytics events.
     */
    JCBuriedPointStandard jcBuriedPointStandard = new JCBuriedPointStandard() {

        // The title is the first extra argument, or empty when none is given.
        @Override
        public void onClickStartThumb(String url, Object... objects) {

            Log.i("PlayerStatus", "onClickStartThumb title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            videoStatus = 2;
            bNeedResumeVideo = true;
            StatisticalBurialAgent.onEvent(getActivity(), "study_shiping_bofang");
        }

        @Override
        public void onClickBlank(String url, Object... objects) {
            Log.i("PlayerStatus", "onClickBlank title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickBlankFullscreen(String url, Object... objects) {
            Log.i("PlayerStatus", "onClickBlankFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {

            bNeedResumeVideo = true;
            videoStatus = 2;

            StatisticalBurialAgent.onEvent(getActivity(), "study_shiping_bofang");

            Log.i("PlayerStatus", "onClickStartIcon title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            Log.i("PlayerStatus", "onClickStartError title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        // Stopping records status 1 and clears the resume flag; the full-screen variant below does
        // the same.
        @Override
        public void onClickStop(String url, Object... objects) {

            videoStatus = 1;
            bNeedResumeVideo = false;
            Log.i("PlayerStatus", "onClickStop title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {

            videoStatus = 1;
            bNeedResumeVideo = false;
            Log.i("PlayerStatus", "onClickStopFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickResume(String url, Object... objects) {

            videoStatus = 2;
            bNeedResumeVideo = true;
            Log.i("PlayerStatus", "onClickResume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {

            videoStatus = 2;
            bNeedResumeVideo = true;
            Log.i("PlayerStatus", "onClickResumeFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {
            Log.i("PlayerStatus", "onClickSeekbar title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {
            Log.i("PlayerStatus", "onClickSeekbarFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        // Playing to the end resets the status to -1, the same value the field starts with.
        @Override
        public void onAutoComplete(String url, Object... objects) {

            videoStatus = -1;
            bNeedResumeVideo = false;
            Log.i("PlayerStatus", "onAutoComplete title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);
        }

        @Override
        public void onAutoCompleteFullscreen(String url, Object... objects) {

            videoStatus = -1;
            bNeedResumeVideo = false;
            Log.i("PlayerStatus", "onAutoCompleteFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + ",videoStatus=" + videoStatus);

        }

        // Makes onPause leave playback running while the player is full screen.
        @Override
        public void onEnterFullscreen(String url, Object... objects) {

            Log.i("PlayerStatus", "onEnterFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
            bEnterFullScreen = true;
            StatisticalBurialAgent.onEvent(getActivity(), "study_shiping_quanping");
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {

            Log.i("PlayerStatus", "onQuitFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);

            // Dereferences videoPlayer directly, which relies on the player still being set when
            // full screen ends.
            if (videoPlayer.CURRENT_STATE == 1) {

                bNeedResumeVideo = false;
            }
            bEnterFullScreen = false;
        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {
            Log.i("PlayerStatus", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {
            Log.i("PlayerStatus", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url);
        }

        @Override
        public void onShareIconClick() {

        }
    };

    //显示评星
    public static void displayAbilityStar(Context context, ViewGroup viewContainer, long cnt) {

        // A null container is ignored; otherwise old stars are removed first, so repeated calls do
        // not stack.
        if (null != viewContainer) {

            viewContainer.removeAllViews();
            // Draws cnt filled stars; a negative count draws none.
            for (int i = 0; i < cnt; ++i) {

                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.study_icon_star);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(context, 18), ScreenUtils.dip2px(context, 18));
                params.setMargins(0, 0, ScreenUtils.dip2px(context, 1.5f), 0);
                imageView.setLayoutParams(params);
                viewContainer.addView(imageView);
            }

            // Pads with empty stars up to five: cnt 3 gives 3 filled and 2 empty, cnt 7 gives 7
            // filled and none empty, and a negative cnt draws nothing.
            for (long i = cnt; cnt >= 0 && i < 5f; i += 1f) {

                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.study_icon_star_no);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(context, 18), ScreenUtils.dip2px(context, 18));
                params.setMargins(0, 0, ScreenUtils.dip2px(context, 1.5f), 0);
                imageView.setLayoutParams(params);
                viewContainer.addView(imageView);
            }
        }
    }

    /**
     * Returns true only when the MIUI version property parses to a number of 9 or more; a missing
     * or unparseable value gives false.
     */
    private boolean checkMiUiVersion() {

        boolean bMIUI9Up = false;
        // Empty or missing on systems that are not MIUI, which leaves the result false.
        String miuiVersion = StatusBarUtil.getSystemProperty("ro.miui.ui.version.name");
        if (!StringUtils.isEmpty(miuiVersion)) {

            try {
                // Drops the first character before parsing: "V10" becomes 10.0 and "V8" becomes
                // 8.0; a parse failure is caught and leaves false.
                double miuiValue = Double.parseDouble(miuiVersion.substring(1));
                if (miuiValue >= 9) {

                    // Inside this branch the value is already at least 9, so the expression is
                    // always true here.
                    bMIUI9Up = (miuiValue > 9) || (miuiValue == 9.0);
                }
            } catch (Exception e) {

            }
        }
        return bMIUI9Up;
    }
}
