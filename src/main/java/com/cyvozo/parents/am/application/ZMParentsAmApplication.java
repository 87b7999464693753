/*
 * Application class that sets up shared services in onCreate and keeps process-wide state for the
 * rest of the app. onCreate stores the singleton, starts tracking activities, then configures the
 * community module, push and the file downloader in that order. As the AgoraApplication, it
 * creates one RtcEngine whose handler forwards each callback to the fragment registered last.
 * Static helpers build bundles for React Native screens and start ReactViewContainActivity, and
 * getUTDID hands out a persisted random device id.
 */
package com.cyvozo.parents.am.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvozo.community.am.base.CommunityParmType;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.parents.am.BuildConfig;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.learninginfoNew.model.ToRNSubjectInfoModel;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.umengshare.UmengPushManager;
import com.zenvevio.lib.agora.AgoraApplication;
import com.zenvevio.lib.agora.BaseEngineEventHandlerFragment;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceParentsAm;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 家长端 Application：
 * 初始化社区模块（客户端类型、接口版本、登录状态、调试开关、社区地址、分享图标）和友盟推送；
 * 持有声网 RtcEngine 并把引擎回调转给当前的 BaseEngineEventHandlerFragment；
 * 记录打开的页面以便 exit() 退出；提供跳转 React Native 页面（邀请好友、课程报告）的入口。
 */
public class ZMParentsAmApplication extends BaseApplication implements AgoraApplication {
    private static final String TAG = "ZMParentsAmApplication";
    /**
     * Preferences key for the generated device id.
     */
    private static final String KEY_UTDID = "utdid";
    /**
     * React Native 页面名
     */
    private static final String RN_INVITE_FRIENDS = "ParentsInviteFriends";
    private static final String RN_COURSE_REPORT = "ParentsCourseReport";
    /**
     * Used instead of the report page when toCourseReportRN gets isCoursePlan true.
     */
    private static final String RN_COURSE_PLAN = "ParentsCoursePlan";

    /**
     * Null until onCreate runs.
     */
    private static ZMParentsAmApplication instance;

    /**
     * Activities created and not yet destroyed, in creation order, kept by the lifecycle callbacks
     * below.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Created at most once by setRtcEngine; stays null until then, or if creation failed.
     */
    private RtcEngine mRtcEngine;
    /**
     * The single receiver of engine callbacks; replacing it redirects them, and null drops them.
     */
    private BaseEngineEventHandlerFragment mEngineEventHandlerFragment;
    /**
     * 进入首页的时间（首页弹窗按停留时长判断）
     */
    private long startHomeTime;
    /**
     * 离开欢迎页的时间
     */
    private long startWelTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything called after this point.
        instance = this;
        // Every activity created from now on is added to activities.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        initCommunity();
        UmengPushManager.getInstance(this).init(this);
        // 下载欢迎页、首页弹窗等图片、课件与新版本安装包前须先初始化
        FileDownloader.setup(this);
    }

    public static ZMParentsAmApplication getInstance() {
        return instance;
    }

    /**
     * 社区模块的参数；sessionId、userId 在登录、退出时由 CommunityStore.login/logOut 写入
     */
    private void initCommunity() {
        // Values mix a string, a boolean and a resource id, hence Object.
        HashMap<CommunityParmType, Object> parms = new HashMap<>();
        parms.put(CommunityParmType.COMMUNITY_PARM_CLIENT_TYPE, "parent");
        parms.put(CommunityParmType.COMMUNITY_PARM_PARENTS_API_VERSION, BuildConfig.VERSION_NAME);
        parms.put(CommunityParmType.COMMUNITY_PARM_ISDEBUG, BuildConfig.DEBUG);
        parms.put(CommunityParmType.COMMUNITY_PARM_COMMUNITY_URL, ConstantsNetInterfaceParentsAm.getNetInterfacePrefix());
        // A drawable resource id, not a bitmap.
        parms.put(CommunityParmType.COMMUNITY_PARM_SHARE_APP_ICON, R.mipmap.share_app_icon);
        CommunityStore.getInstance().init(this, parms);
    }

    public void setStartHomeTime(long startHomeTime) {
        this.startHomeTime = startHomeTime;
    }

    /**
     * Boxed on return; holds 0 until setStartHomeTime is called.
     */
    public Long getStartHomeTime() {
        return startHomeTime;
    }

    public void setStartWelTime(long startWelTime) {
        this.startWelTime = startWelTime;
    }

    /**
     * 本机的设备标识：第一次取时生成并保存，之后不变
     */
    public static String getUTDID() {
        Context context = getContext();
        String utdid = PreferencesUtils.getString(context, KEY_UTDID);
        // A missing or empty value means no id was saved yet, so one is created now and kept for
        // later calls.
        if (StringUtils.isEmpty(utdid)) {
            // A random UUID with its dashes removed: 32 hex characters.
            utdid = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString(context, KEY_UTDID, utdid);
        }
        return utdid;
    }

    /**
     * 邀请好友（React Native 页面）
     */
    public static void inviteFriends(Context context) {
        // This page receives only the user's mobile and sessionid, which toRnView adds.
        toRnView(context, RN_INVITE_FRIENDS, new Bundle());
    }

    /**
     * 课程报告（React Native 页面）；isCoursePlan 为 true 时打开课程规划
     */
    public static void toCourseReportRN(Context context, ToRNSubjectInfoModel model, boolean isCoursePlan) {
        Bundle params = new Bundle();
        // A null model opens the page with only the user fields.
        if (model != null) {
            params.putString("name", model.getStrName());
            params.putString("grade", model.getStrGrade());
            // The ids are boxed and putLong would unbox them, so a null id is left out of the
            // bundle instead of throwing.
            if (model.getmLessonId() != null) {
                params.putLong("lessonId", model.getmLessonId());
            }
            if (model.getmCourseId() != null) {
                params.putLong("courseId", model.getmCourseId());
            }
            params.putString("lessonUid", model.getmLessonUID());
            params.putBoolean("isTestCourse", model.isTestCourse());
            params.putString("subjectName", model.getStrSubjectName());
            params.putString("teacherName", model.getStrTeacherName());
        }
        // Both modes share the same bundle; only the page name differs.
        toRnView(context, isCoursePlan ? RN_COURSE_PLAN : RN_COURSE_REPORT, params);
    }

    /**
     * 打开 React Native 页面 target，参数里带上当前用户的手机号和 sessionid
     */
    private static void toRnView(Context context, String target, Bundle params) {
        // With no stored user, mobile and sessionid are sent as null instead of failing.
        UserTable user = DbUtils.getUser();
        params.putString("mobile", user != null ? user.mobile : null);
        params.putString("sessionid", user != null ? user.sessionid : null);
        Intent intent = new Intent(context, ReactViewContainActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("params", params);
        // Starting an activity from a context that is not an Activity, such as this Application,
        // requires FLAG_ACTIVITY_NEW_TASK; Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exit() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Emptied at once; later onActivityDestroyed calls find nothing left to remove.
        activities.clear();
    }

    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Added on create and removed on destroy, so the list holds only live activities.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    @Override
    public void setRtcEngine(String vendorKey) {
        // A second call keeps the first engine and ignores the new vendor key.
        if (mRtcEngine != null) {
            return;
        }
        try {
            // Every engine callback goes through engineEventHandler.
            mRtcEngine = RtcEngine.create(getApplicationContext(), vendorKey, engineEventHandler);
        } catch (Exception e) {
            // On failure mRtcEngine stays null, so getRtcEngine returns null and a later call
            // tries again.
            Log.e(TAG, "RtcEngine create failed: " + e.getMessage());
        }
    }

    @Override
    public RtcEngine getRtcEngine() {
        // Null until setRtcEngine has succeeded.
        return mRtcEngine;
    }

    @Override
    public void setEngineEventHandlerFragment(BaseEngineEventHandlerFragment fragment) {
        // Replaces any earlier fragment; passing null stops forwarding.
        mEngineEventHandlerFragment = fragment;
    }

    /**
     * 引擎回调转给当前的 fragment
     */
    private final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onRtcStats(RtcStats stats) {
            // Each callback reads the current fragment when it fires, so events that arrive while
            // none is registered are dropped.
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onUpdateSessionStats(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onLeaveChannel(stats);
            }
        }

        @Override
        public void onError(int err) {
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onError(err);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (mEngineEventHandlerFragment != null) {
                // The reason code is not forwarded; the fragment gets only the uid.
                mEngineEventHandlerFragment.onUserOffline(uid);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (mEngineEventHandlerFragment != null) {
                mEngineEventHandlerFragment.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }
    };
}
