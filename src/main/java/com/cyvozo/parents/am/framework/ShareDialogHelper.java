/*
 * Holds the share flow used by the two share base activities. beginShareDialog stores the
 * ShareBean, creates a bottom dialog if none was set, wires its item clicks to share on one of
 * four platforms and shows it. share checks that the platform app is installed, builds the image
 * and link, and starts an Umeng ShareAction whose callback shows the outcome; after a shown
 * success with a non-empty share type, that type is reported to the server. The bean stored by the
 * latest beginShareDialog is the one share and the callback read.
 */
package com.cyvozo.parents.am.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.dialog.ShareBottomDialog;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.cyvozo.parents.am.umengshare.presenter.ReportSharePresenterImpl;
import com.cyvozo.parents.am.umengshare.view.DispalyShareStatus;
import com.cyvozo.parents.am.umengshare.view.ReportShareView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * BaseShareActivity 和 BaseMvpShareActivity 共用的分享逻辑：
 * 弹出分享弹窗，按所选平台经友盟分享，分享成功后按 ShareBean 的分享类型上报服务器（分享得积分）。
 */
class ShareDialogHelper {
    private final Activity activity;
    private IShareActivity dialog;
    private ShareBean shareBean;
    private final ReportSharePresenterImpl reportSharePresenter;

    ShareDialogHelper(Activity activity) {
        this.activity = activity;
        // Both report callbacks are empty, so the outcome of reporting has no visible effect here.
        reportSharePresenter = new ReportSharePresenterImpl(new ReportShareView() {
            @Override
            public void reportShareSuccess() {
            }

            @Override
            public void reportShareFailed() {
            }
        });
    }

    void setDialog(IShareActivity dialog) {
        this.dialog = dialog;
    }

    /**
     * 显示分享弹窗；没有设置过弹窗时用底部分享弹窗
     */
    void beginShareDialog(ShareBean bean) {
        // A null bean is ignored, leaving any earlier bean and dialog untouched.
        if (bean == null) {
            return;
        }
        shareBean = bean;
        // The default dialog is created once and reused by later calls; a dialog passed to
        // setDialog afterwards replaces it.
        if (dialog == null) {
            dialog = new ShareBottomDialog(activity);
        }
        // The listener is set again on every call and reads the shareBean field that this call has
        // just updated.
        dialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0://微信好友
                        share(SHARE_MEDIA.WEIXIN, "您暂时没有安装微信,请安装后重试");
                        break;
                    case 1://微信朋友圈
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, "您暂时没有安装微信,请安装后重试");
                        break;
                    case 2://QQ
                        share(SHARE_MEDIA.QQ, "您暂时没有安装QQ,请安装后重试");
                        break;
                    case 3://微博
                        share(SHARE_MEDIA.SINA, "您暂时没有安装新浪微博,请安装后重试");
                        break;
                    default:
                        break;
                }
                // Dismissed after any item, even when the app is missing or the position is
                // unknown.
                if (dialog instanceof Dialog) {
                    ((Dialog) dialog).dismiss();
                }
            }
        });
        // Shown only if it is a Dialog not already showing; other IShareActivity implementations
        // are left to show themselves.
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).show();
        }
    }

    private void share(SHARE_MEDIA platform, String notInstalledMsg) {
        // If the platform app is missing, a toast with the given message is shown and nothing is
        // shared.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            ToastDialog.showToast(activity.getApplicationContext(), notInstalledMsg);
            return;
        }
        UMImage image = null;
        // No image is attached when ImagePrexUtil.ImageUrl returns an empty value for the bean's
        // image.
        String imgUrl = ImagePrexUtil.ImageUrl(shareBean.getImgUrl());
        if (!StringUtils.isEmpty(imgUrl)) {
            image = new UMImage(activity, imgUrl);
        }
        String jumpUrl = shareBean.getLinkUrl();
        // The link is replaced by its ImageUrl form only when that form is non-empty; otherwise
        // the raw link is kept.
        if (!StringUtils.isEmpty(ImagePrexUtil.ImageUrl(jumpUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(jumpUrl);
        }
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withText(shareBean.getDesc());
        // Weibo gets the image itself as media, with itself as thumbnail, and the link through a
        // second withText call; other platforms get a web card with title, description, optional
        // thumbnail and the link.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                image.setThumb(image);
                shareAction.withMedia(image);
            }
            shareAction.withText(jumpUrl);
        } else {
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(shareBean.getTitle());
            web.setDescription(shareBean.getDesc());
            if (image != null) {
                web.setThumb(image);
            }
            shareAction.withMedia(web);
        }
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }

    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reports only when showShareSuccess returns true, a bean is stored and its share type
            // is non-empty.
            if (DispalyShareStatus.showShareSuccess(activity, platform) && shareBean != null
                    && !StringUtils.isEmpty(shareBean.getShareType())) {
                reportSharePresenter.reportShareToServer(shareBean.getShareType());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DispalyShareStatus.showShareFailed(activity, platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DispalyShareStatus.showShareCancel(activity, platform);
        }
    };

    /**
     * Must be called from the activity's onActivityResult for Umeng to deliver the results of
     * shares that come back through an activity result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
