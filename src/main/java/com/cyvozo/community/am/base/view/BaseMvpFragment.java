/*
 * Fragment base class that gives subclasses a one-call share through ShareHelper and passes every
 * activity result on to the Umeng share SDK after the parent class has handled it. Sharing and the
 * result forwarding go together: a share started here reports back through that forwarded result.
 */
package com.cyvozo.community.am.base.view;

import android.content.Intent;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.base.UIInterface;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;

/**
 * 社区的 MVP Fragment 基类：zenvevio 的 BaseMvpFragment 加上分享到第三方平台。
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>>
        extends com.zenvevio.lib.common.base.BaseMvpFragment<V, P> implements UIInterface {

    /**
     * Returns early through ShareHelper when the fragment is detached, since getActivity() is then
     * null.
     */
    protected void shareToThirdParty(SHARE_MEDIA platform, UmengShareData data) {
        ShareHelper.share(getActivity(), platform, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent runs first so the fragment's own result handling is unchanged; the share SDK
        // only sees the result afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
