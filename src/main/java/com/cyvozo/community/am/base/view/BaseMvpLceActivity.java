/*
 * Activity base class for load/content/error screens that adds the same share entry point as the
 * fragment base. It also forwards activity results to the Umeng share SDK. A share started through
 * shareToThirdParty ends in a platform client, so its outcome reaches ShareHelper's listener only
 * through the onActivityResult override.
 */
package com.cyvozo.community.am.base.view;

import android.content.Intent;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.base.UIInterface;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;

/**
 * 社区的 Mosby LCE 页面基类：zenvevio 的 BaseMvpLceActivity 加上分享到第三方平台。
 */
public abstract class BaseMvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends com.zenvevio.lib.common.base.BaseMvpLceActivity<CV, M, V, P> implements UIInterface {

    /**
     * 分享到微信、朋友圈、QQ、微博等
     */
    protected void shareToThirdParty(SHARE_MEDIA platform, UmengShareData data) {
        // The activity itself is the host, so, unlike the fragment version, the null-activity
        // guard in ShareHelper never triggers here.
        ShareHelper.share(this, platform, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's result handling runs before the share SDK's, keeping the base class
        // behaviour intact.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
