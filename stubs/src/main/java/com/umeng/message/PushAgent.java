// Stand-in for the umeng push SDK (com.umeng.umsdk:push; its served builds lack setDebugMode,
// setMessageChannel and TagManager.update, and need umeng's servers): no push service runs here.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

/**
 * Registration and aliases need umeng's push server, which is not reachable here: they are answered
 * through their callbacks as failed, and the device keeps no registration id (empty).
 */
public class PushAgent {
    private static final String NOT_AVAILABLE = "umeng push service not available";
    private static PushAgent sInstance;

    private final TagManager mTagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    // The settings below only shape the messages umeng would send; none arrives here. The handlers are kept, as
    // the agent keeps them for the messages it hands on.
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageChannel(String channel) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", NOT_AVAILABLE));
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(false, NOT_AVAILABLE));
        }
    }

    /** The device token a successful registration gives; empty, as none succeeds here. */
    public String getRegistrationId() {
        return "";
    }

    public TagManager getTagManager() {
        return mTagManager;
    }
}
