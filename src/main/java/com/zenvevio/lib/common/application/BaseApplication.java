/*
 * Holds the application context and the login state in static fields. Static getters read them,
 * and the setters are instance methods that write them. The state lives only in process memory, so
 * it is empty again after the process restarts.
 */
package com.zenvevio.lib.common.application;

import android.app.Application;
import android.content.Context;

import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 应用的基类：保存全局 Context 和当前登录状态（sessionId、userId、是否已绑定孩子）。
 * 登录状态只在内存里，登录成功时设置，退出登录时清空。
 */
public class BaseApplication extends Application {

    private static Context mContext;
    /**
     * Starts as the empty string, so isLogin is false and no Cookie is sent until setSessonId is
     * called.
     */
    private static String sessonId = "";
    private static String userId = "";
    private static boolean hasChild;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context rather than this object, kept static for use without a Context
        // at hand; it is null before this runs.
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getSessonId() {
        return sessonId;
    }

    public void setSessonId(String sessonId) {
        // Null becomes the empty string, so passing null logs the user out in isLogin and in the
        // request headers.
        BaseApplication.sessonId = sessonId == null ? "" : sessonId;
    }

    public void setUserId(String userId) {
        BaseApplication.userId = userId == null ? "" : userId;
    }

    /**
     * 有 sessionId 即为已登录
     */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(sessonId);
    }

    public static boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        BaseApplication.hasChild = hasChild;
    }
}
