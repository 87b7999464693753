/*
 * Hosts a React screen chosen by the launching intent and carries out the share and auto-login
 * requests that the screen sends back. The intent's "target" and "params" extras become the
 * component name and props handed to the base activity. Share requests check that the client app
 * is installed, build a Umeng ShareAction and send the outcome to umShareListener, which reports
 * successful shares through the presenter. Auto-login stores the mobile, timestamp and generated
 * password in fields that saveData reads later, when the presenter delivers the LoginBean, to
 * persist the user and show the one-time login dialog.
 */
package com.cyvozo.parents.am.react.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.dialog.ShareBottomDialog;
import com.cyvozo.parents.am.login.encrypt.AES;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.login.presenter.LoginPresenter;
import com.cyvozo.parents.am.login.presenter.LoginPresenterImp;
import com.cyvozo.parents.am.login.view.LoginView;
import com.cyvozo.parents.am.react.base.BaseReactActivity;
import com.cyvozo.parents.am.umengshare.presenter.ReportSharePresenterImpl;
import com.cyvozo.parents.am.umengshare.view.DispalyShareStatus;
import com.cyvozo.parents.am.umengshare.view.ReportShareView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

/**
 * ClassName:ReactOperationActivity
 * Description: react 运营中转
 */

public class ReactOperationActivity extends BaseReactActivity implements LoginView {

    /**
     * Filled only by parseActivityParams. Both stay null until it has run, so the base must call
     * it before reading getMainComponentName or getMainComponentParams.
     */
    private String targetComponentName;
    private Bundle targetParams;

    /**
     * Set true on the first ShowLogindialog call and never reset, so each activity instance shows
     * the login dialog at most once.
     */
    private boolean isShowDialog = false;
    private LoginPresenter loginPresenter;
    /**
     * Set in onAutoLogin and read in saveData once the presenter answers, so they must keep the
     * values of the latest login attempt.
     */
    private String userMobile;
    private String newUserPwd;
    private WithoutFoxDialog dialog;
    private String logintime;

    /**
     * Replaced on every non-Weibo share. It only holds the most recent web card.
     */
    private UMWeb web;
    private ShareBottomDialog mShareBottomDialog;
    private ReportSharePresenterImpl reportSharePresenterImpl;

    @Override
    public String getMainComponentName() {
        return targetComponentName;
    }


    @Override
    public Bundle getMainComponentParams() {
        return targetParams;
    }

    @Override
    public void parseActivityParams() {
        // Assumes the intent carries extras; getExtras returning null would throw here.
        Bundle bundle = getIntent().getExtras();
        targetComponentName = bundle.getString("target");
        targetParams = bundle.getBundle("params");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // reportShareView is a field initializer, so it is already non-null when the presenter is
        // built here.
        super.onCreate(savedInstanceState);

        mShareBottomDialog = new ShareBottomDialog(this);
        reportSharePresenterImpl = new ReportSharePresenterImpl(reportShareView);
    }


    /**
     * react callback 执行分享
     *
     * @param wayType     方式
     * @param linkUrl     跳转url
     * @param imgUrl      分享图片
     * @param title       标题
     * @param description 描述
     */
    public void onShare(int wayType, final String linkUrl, final String imgUrl, final String title, final String description) {
        // wayType numbering differs from CheckIsInstall numbering. For example, wayType 0
        // (friends) checks index 1 (WEIXIN) and wayType 1 (moments) checks index 0. Unknown values
        // do nothing and show no toast.
        switch (wayType) {
            case 0://微信好友
                if (CheckIsInstall(1)) {
                    beginShare(SHARE_MEDIA.WEIXIN, linkUrl, imgUrl, title, description);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                }
                break;
            case 1://朋友圈
                if (CheckIsInstall(0)) {
                    beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, linkUrl, imgUrl, title, description);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                }
                break;
            case 2://QQ
                if (CheckIsInstall(2)) {
                    beginShare(SHARE_MEDIA.QQ, linkUrl, imgUrl, title, description);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装QQ,请安装后重试");
                }
                break;
            case 3: //微博
                if (CheckIsInstall(3)) {
                    beginShare(SHARE_MEDIA.SINA, linkUrl, imgUrl, title, description);
                } else {
                    ToastDialog.showToast(getApplicationContext(), "您暂时没有安装新浪微博,请安装后重试");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 显示分享弹窗
     */
    public void beginShareDialog(final String linkUrl, final String imgUrl, final String title, final String description) {

        // The listener is replaced on every call, so the anonymous class captures the current
        // link, image, title and description rather than those of an earlier call.
        mShareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
            @Override
            public void onItemClick(int type) {

                // Item indices here match CheckIsInstall directly: 0 is moments and 1 is friends.
                // Each handled item dismisses the sheet whether or not the client is installed.
                // Any other type leaves it open.
                switch (type) {
                    case 0:  //朋友圈
                        if (CheckIsInstall(0)) {
                            beginShare(SHARE_MEDIA.WEIXIN_CIRCLE, linkUrl, imgUrl, title, description);
                        } else {
                            ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                        }
                        mShareBottomDialog.dismiss();
                        break;

                    case 1://微信好友
                        if (CheckIsInstall(1)) {
                            beginShare(SHARE_MEDIA.WEIXIN, linkUrl, imgUrl, title, description);
                        } else {
                            ToastDialog.showToast(getApplicationContext(), "您暂时没有安装微信,请安装后重试");
                        }
                        mShareBottomDialog.dismiss();
                        break;

                    case 2: //QQ
                        if (CheckIsInstall(2)) {
                            beginShare(SHARE_MEDIA.QQ, linkUrl, imgUrl, title, description);
                        } else {
                            ToastDialog.showToast(getApplicationContext(), "您暂时没有安装QQ,请安装后重试");
                        }
                        mShareBottomDialog.dismiss();
                        break;
                    case 3: //微博
                        if (CheckIsInstall(3)) {
                            beginShare(SHARE_MEDIA.SINA, linkUrl, imgUrl, title, description);
                        } else {
                            ToastDialog.showToast(getApplicationContext(), "您暂时没有安装新浪微博,请安装后重试");
                        }
                        mShareBottomDialog.dismiss();

                        break;

                }

            }
        });

        // Avoids calling show on a sheet that is already visible.
        if (mShareBottomDialog != null && !mShareBottomDialog.isShowing()) {
            mShareBottomDialog.show();
        }
    }

    /**
     * Maps 0 to WEIXIN_CIRCLE, 1 to WEIXIN, 2 to QQ and 3 to SINA. Any other index returns false,
     * so callers treat it as not installed.
     */
    public boolean CheckIsInstall(int shareIndex) {
        boolean isInstalledclient = false;
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        switch (shareIndex) {
            case 0:
                /*微信指定的分享到朋友圈*/
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 1:
                /*微信指定的分享给微信好友*/
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                /*指定的QQ*/
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                break;
            case 3:
                /*指定的新浪微博*/
                isInstalledclient = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        return isInstalledclient;
    }


    public void beginShare(SHARE_MEDIA platform, String linkUrl, String imgUrl, String title, String description) {
        UMImage image = null;
        // An empty result from ImageUrl leaves image null, so the share carries no picture or
        // thumbnail.
        if (!"".equals(ImagePrexUtil.ImageUrl(imgUrl))) {
            String imageurl = ImagePrexUtil.ImageUrl(imgUrl);
            image = new UMImage(this, imageurl);
        }

        //分享消息体
        ShareAction shareAction = new ShareAction(this);
        // The Weibo branch below calls withText again with the link.
        shareAction.withText(description);

        String jumpUrl = linkUrl;
        // Falls back to the raw linkUrl when ImageUrl yields an empty string for it.
        if (!"".equals(ImagePrexUtil.ImageUrl(linkUrl))) {
            jumpUrl = ImagePrexUtil.ImageUrl(linkUrl);
        }
        // Weibo gets the image plus the link as text. Every other platform gets a UMWeb card with
        // title, description and optional thumbnail.
        if (platform == SHARE_MEDIA.SINA) {
            if (image != null) {
                // The image serves as its own thumbnail.
                image.setThumb(image);
                shareAction.withMedia(image);
            }
            shareAction.withText(jumpUrl);
        } else {
            web = new UMWeb(jumpUrl);
            web.setTitle(title);//标题
            web.setDescription(description);//描述
            if (image != null) {
                web.setThumb(image);  //缩略图
            }
            shareAction.withMedia(web);
        }
        // All outcomes go to umShareListener, which shows a status and, on success, reports to the
        // server.
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reports to the server only when showShareSuccess returns true. Error and cancel only
            // show a status.
            boolean bShared = DispalyShareStatus.showShareSuccess(ReactOperationActivity.this, platform);
            if (bShared) {
                ReportToServer();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DispalyShareStatus.showShareFailed(ReactOperationActivity.this, platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DispalyShareStatus.showShareCancel(ReactOperationActivity.this, platform);

        }
    };

    /**
     * react callback 执行登录
     */
    public void onAutoLogin(final String mobile, boolean isNewUser) {
        // A new presenter is created per call. logintime is the current time from TimeUtils as a
        // decimal string, and saveData stores it later.
        loginPresenter = new LoginPresenterImp(this, this);
        logintime = TimeUtils.getCurrentTimeInLong() + "";
        userMobile = mobile;
        // Only new users are logged in. For existing users the fields are set but no request is
        // sent, so saveData is not reached from here.
        if (isNewUser) {
            // Requires at least four characters in mobile, or substring throws. For an 11-digit
            // number, substring(7) takes the last four digits, which are appended to the fixed
            // prefix.
            newUserPwd = "hello" + mobile.substring(mobile.length() - 4);
            // The RSA input is the timestamp immediately followed by the password. The same
            // timestamp is also passed separately so both sides use the same value.
            String encodepwd = RSA.encode(logintime + newUserPwd);
            //自动登录
            loginPresenter.checkLogin(mobile, logintime, encodepwd, false, true);
        }

    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void saveData(LoginBean data) {
        // Keeps a single user row. If the stored account matches, only the session is refreshed.
        // Otherwise every UserTable row is deleted and a fresh one is inserted.
        UserTable user = DbUtils.getUser();
        if (user != null) {
            if (user.userAccount.equals(data.getUserAccount())) {
                updateDataForTab(data, logintime);
            } else {
                new Delete().from(UserTable.class).execute();
                saveDataForTab(data, logintime);
            }
        } else {
            //保存数据库
            saveDataForTab(data, logintime);
        }
        // Shown after persisting, using the mobile and password kept from onAutoLogin.
        ShowLogindialog(ReactOperationActivity.this, userMobile, newUserPwd);
    }

    @Override
    public void loginError(boolean isNetError) {
    }

    /**
     * 保存数据
     */
    private void saveDataForTab(LoginBean data, String logintime) {
        UserTable mUser = new UserTable();
        mUser.headImage = data.getHeadImage();
        mUser.mobile = data.getMobile();
        mUser.userAccount = data.getUserAccount();
        mUser.sessionid = data.getSessionid();
        mUser.time = logintime;
        // The password is stored only when a new-user password was generated, and it is kept
        // AES-encrypted rather than as entered.
        if (!StringUtils.isEmpty(newUserPwd)) {
            mUser.password = AES.getEncryptStr(newUserPwd);
        }
        mUser.save();
    }

    private void updateDataForTab(LoginBean data, String logintime) {
        // The Update has no where clause, so it sets sessionid on every UserTable row. saveData's
        // delete-then-insert keeps that to the single current user.
        new Update(UserTable.class)
                .set("sessionid=?", data.getSessionid())
                .execute();
    }


    /**
     * Both buttons just cancel the dialog. The isShowDialog guard means repeat calls do nothing.
     */
    public void ShowLogindialog(Context context, String mobile, String pwd) {
        if (!isShowDialog) {
            isShowDialog = true;
            Log.d("ShowLogindialogShowLogindialog", "mobile=" + mobile);
            final CommonDialogStyle style = new CommonDialogStyle(
                    "已为您直接登录\n账号：" + mobile + "\n默认密码：" + pwd, "知道了", "修改密码", true, 0, 0, 0, 3, "温馨提示", true, 0);
            dialog = new WithoutFoxDialog(context, style,
                    new WithoutFoxDialog.dialogOnClickListener() {

                        @Override
                        public void leftBtnOnclick(Dialog view) {
                            view.cancel();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog view) {
                            view.cancel();
                        }
                    });
            dialog.show();
        }
    }


    /**
     * 运营 分享上报
     */
    private void ReportToServer() {
        // Delegates to the presenter, whose results land in reportShareView.
        reportSharePresenterImpl.reportShareToServer("");
    }

    /**
     * Both callbacks are empty, so the outcome of the report is ignored.
     */
    private ReportShareView reportShareView = new ReportShareView() {
        @Override
        public void reportShareSuccess() {

        }

        @Override
        public void reportShareFailed() {

        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the SDK can pass results from the
        // sharing client apps on to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
