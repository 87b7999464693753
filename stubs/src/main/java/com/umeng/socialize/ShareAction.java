// Stand-in for the umeng share SDK (com.umeng.umsdk:share-*, not served): a share goes to the target
// app through Android's ACTION_SEND, and one whose app is not installed fails through its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private UMImage mImage;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Hands the text, link and image URL to the platform's app, or reports why it can't. */
    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            fail(new IllegalStateException(UMShareAPI.packageOf(mPlatform) + " is not installed"));
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, mText);
        if (mWeb != null) {
            append(text, mWeb.getTitle());
            append(text, mWeb.getDescription());
            append(text, mWeb.toUrl());
        }
        if (mImage != null) {
            append(text, mImage.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(UMShareAPI.packageOf(mPlatform)).putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (mListener != null) {
            // the result comes back once the parent returns from the platform's app
            UMShareListener listener = mListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(mPlatform));
        }
    }

    private void fail(Throwable t) {
        if (mListener != null) {
            mListener.onError(mPlatform, t);
        }
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part) && text.indexOf(part) < 0) {
            text.append(text.length() > 0 ? "\n" : "").append(part);
        }
    }
}
