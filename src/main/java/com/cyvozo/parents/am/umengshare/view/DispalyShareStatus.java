/*
 * Shows a toast for a share that succeeded, failed or was cancelled. QQ, WeChat, WeChat Moments
 * and Sina Weibo get a fixed Chinese platform name, and any other platform gets its own string
 * form. The three static methods are independent and keep no state. Each one needs a non-null
 * platform, because equals is called on it.
 */
package com.cyvozo.parents.am.umengshare.view;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.common.customview.ToastDialog;

public class DispalyShareStatus {
    /**
     * Returns true for every platform, because all five branches set bShared before showing the
     * toast. For an unlisted platform the text is platform.toString() followed by the success
     * phrase.
     */
    public static boolean showShareSuccess(Context context, SHARE_MEDIA platform) {
        boolean bShared = false;
        if (platform.equals(SHARE_MEDIA.QQ)) {
            bShared = true;
            ToastDialog.showToast(context, " QQ分享成功啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            bShared = true;
            ToastDialog.showToast(context, " 微信分享成功啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            bShared = true;
            ToastDialog.showToast(context, " 微信朋友圈分享成功啦");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            bShared = true;
            ToastDialog.showToast(context, " 新浪微博分享成功啦");
        } else {
            bShared = true;
            ToastDialog.showToast(context, platform + " 分享成功啦");
        }
        return bShared;
    }

    /**
     * Uses the same platform mapping as showShareSuccess, but puts a space between the known names
     * and the failure phrase, and returns nothing.
     */
    public static void showShareFailed(Context context, SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastDialog.showToast(context, " QQ 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastDialog.showToast(context, " 微信 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastDialog.showToast(context, " 微信朋友圈 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastDialog.showToast(context, " 新浪微博 分享失败啦");
        } else {
            ToastDialog.showToast(context, platform + " 分享失败啦");
        }
    }

    /**
     * Mirrors showShareFailed with the cancellation phrase; unlisted platforms again fall back to
     * the platform's string form.
     */
    public static void showShareCancel(Context context, SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastDialog.showToast(context, " QQ 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastDialog.showToast(context, " 微信 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastDialog.showToast(context, " 微信朋友圈 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastDialog.showToast(context, " 新浪微博 分享取消了");
        } else {
            ToastDialog.showToast(context, platform + " 分享取消了");
        }
    }

}
