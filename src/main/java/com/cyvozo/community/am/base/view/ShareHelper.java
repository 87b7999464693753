/*
 * Shared share routine for the MVP base classes, plus one listener that turns share results into
 * toasts. Nothing happens for a null activity. Without a network connection only the network error
 * toast is shown, and beginShare runs only when ShareUtils.CheckIsInstall returns true for the
 * platform.
 */
package com.cyvozo.community.am.base.view;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ShareUtils;
import com.cyvozo.community.am.utils.ToastUtils;

/**
 * MVP 基类共用的分享：无网络时只提示；已安装对应客户端才分享，结果以 Toast 提示。
 */
final class ShareHelper {

    /**
     * A single stateless listener is shared by all shares; onStart is left empty, so only success,
     * failure and cancel show a message.
     */
    private static final UMShareListener LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareUtils.showShareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShareUtils.showShareFailed(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShareUtils.showShareCancel(platform);
        }
    };

    private ShareHelper() {
    }

    static void share(Activity activity, SHARE_MEDIA platform, UmengShareData data) {
        if (activity == null) {
            return;
        }
        // Connectivity is checked with the context held by CommunityStore, not the activity passed
        // in.
        if (!NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
            ToastUtils.showNetError();
        } else if (ShareUtils.CheckIsInstall(activity, platform)) {
            ShareUtils.beginShare(activity, platform, data, 0, LISTENER);
        }
    }
}
