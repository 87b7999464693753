/*
 * Builds and starts an Umeng share and shows result toasts. beginShare checks the network, picks a
 * thumbnail, normalizes the link with ImagePrexUtil and then chooses the payload from the platform
 * and the link. The three show methods give per-platform success, failure and cancel toasts, and
 * CheckIsInstall verifies that the client app is installed.
 */
package com.cyvozo.community.am.utils;

import android.app.Activity;
import android.view.Gravity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;

/**
 * umeng分享的工具类
 *
 */

public class ShareUtils {

    /**
     * @param activity
     * @param platform  分享的渠道 [{@link SHARE_MEDIA}]
     * @param umengShareData 分享内容
     * @param defaultImgId  如果没有 imgUrl 给出分享 Icon， 使用 defaultImgId, 不大于 0 时使用默认图标
     * @param shareListener 分享的 Listener
     */
    public static void beginShare(Activity activity, SHARE_MEDIA platform, UmengShareData umengShareData, int defaultImgId, UMShareListener shareListener) {

        //检测网络
        if (!NetworkUtils.isNetworkConnected(activity)) {
            // Returns without calling shareListener, so no callback follows an offline attempt.
            ToastUtils.showToast("网络异常，请稍后重试！");
            return;
        }

        UMImage thumb;
        String thumImageUrl;
        // 处理分享 icon
        if (!"".equals(ImagePrexUtil.ImageUrl(umengShareData.getImgUrl()))) {
            thumImageUrl = umengShareData.getImgUrl();
            thumImageUrl= ImagePrexUtil.ImageUrl(thumImageUrl);
            thumb = new UMImage(activity, thumImageUrl);
        }else if (defaultImgId > 0){
            thumb = new UMImage(activity, defaultImgId);
        }else {
            int iconId=CommunityStore.getInstance().getShareAppIcon();
            if (iconId>0){
                thumb = new UMImage(activity, iconId);
            }else {
                // Used when CommunityStore holds no positive icon id.
                thumb = new UMImage(activity, PackageUtils.getBitmap(activity));
            }

        }
        ShareAction shareAction = new ShareAction(activity);
        String jumpUrl = "";
        // A link that starts with neither http nor // leaves jumpUrl empty and is treated as no
        // link.
        if (!"".equals(ImagePrexUtil.ImageUrl(umengShareData.getLinkUrl()))) {
            jumpUrl = ImagePrexUtil.ImageUrl(umengShareData.getLinkUrl());
        }
        // Weibo gets the image plus the link as plain text; title and description are not sent.
        if(platform==SHARE_MEDIA.SINA){ // 微博，分享图片和链接文本
            thumb.setThumb(thumb);
            shareAction.withMedia(thumb).withText(jumpUrl);
        }else if(StringUtils.isEmpty(jumpUrl)){  // 没有跳转链接
            if(platform==SHARE_MEDIA.QQ){ // qq 分享图片
                shareAction.withMedia(thumb);
            }else{ // 其他渠道分享文本
                shareAction.withText(umengShareData.getTitle());
            }
        }else { // 图文分享
            // With a link, the share is a web card carrying the title, the description and the
            // thumbnail.
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(umengShareData.getTitle());
            web.setDescription(umengShareData.getDesc());
            if (thumb !=null) //icon 可为空
                web.setThumb(thumb);
            shareAction.withMedia(web);
        }
        shareAction.setPlatform(platform).setCallback(shareListener).share();
    }


    /**
     * Shows a success toast naming the platform and always returns true, since every branch sets
     * bShared.
     */
    public static boolean showShareSuccess(SHARE_MEDIA platform) {
        boolean bShared = false;
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastUtils.show(" QQ分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(" 微信分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastUtils.show(" 微信朋友圈分享成功啦");
            bShared = true;
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastUtils.show(" 新浪微博分享成功啦");
            bShared = true;
        } else {
            // Other platforms are named by the enum's string form.
            ToastUtils.show(platform + " 分享成功啦");
            bShared = true;
        }
        return bShared;
    }

    /**
     * Returns nothing, and its fallback branch uses showToast rather than show.
     */
    public static void showShareFailed(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastUtils.show(" QQ 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(" 微信 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastUtils.show(" 微信朋友圈 分享失败啦");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastUtils.show(" 新浪微博 分享失败啦");
        } else {
            ToastUtils.showToast(platform + " 分享失败啦");
        }
    }

    public static void showShareCancel(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            ToastUtils.show(" QQ 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(" 微信 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ToastUtils.show(" 微信朋友圈 分享取消了");
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            ToastUtils.show(" 新浪微博 分享取消了");
        } else {
            ToastUtils.show(platform + " 分享取消了");
        }
    }

    /**
     * 检查分享的客户端是否安装
     * @param mediaType WEIXIN_CIRCLE:微信朋友圈; SHARE_MEDIA.WEIXIN：微信; QQ:QQ; SHARE_MEDIA.SINA:微博
     */
    public static boolean CheckIsInstall(Activity activity, SHARE_MEDIA mediaType) {
        // Only WeChat, WeChat Moments, QQ and Weibo are checked; any other platform returns false
        // without a toast.
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(activity);

        switch (mediaType) {
            case WEIXIN:
                isInstalledclient = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                if (!isInstalledclient) {
                    ToastUtils.showToast(Gravity.CENTER, "您暂时没有安装微信,请安装后重试");
                }
                break;
            // Shows the same WeChat install hint as the WEIXIN case.
            case WEIXIN_CIRCLE:
                isInstalledclient = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!isInstalledclient) {
                    ToastUtils.showToast(Gravity.CENTER, "您暂时没有安装微信,请安装后重试");
                }
                break;
            case QQ:
                isInstalledclient = mShareAPI.isInstall(activity, SHARE_MEDIA.QQ);
                if (!isInstalledclient) {
                    ToastUtils.showToast(Gravity.CENTER, "您暂时没有安装QQ,请安装后重试");
                }
                break;
            case SINA:
                isInstalledclient = mShareAPI.isInstall(activity, SHARE_MEDIA.SINA);
                if (!isInstalledclient) {
                    ToastUtils.showToast(Gravity.CENTER, "您暂时没有安装微博,请安装后重试");
                }
                break;
            default:
                break;
        }
        return isInstalledclient;
    }


}
