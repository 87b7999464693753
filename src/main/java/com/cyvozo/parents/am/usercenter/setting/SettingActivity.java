/*
 * Runs the settings screen: onClick routes each row to plain navigation, a login-gated jump, the
 * clear-cache sheet or a logout confirmation. The activity is the view for two presenters. One is
 * the ShowAliPayInfoPresenter from createPresenter, queried in loadData, whose model is handled in
 * setData. The other is a LoginOutPresenter built in initView, which reports to loginOutSuccess or
 * loginOutError. Both use the same progress dialog. The size text on the clear-cache row also
 * decides whether cleaning is needed.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.ReviewDownTable;
import com.cyvozo.parents.am.db.ReviewLessonTable;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.login.presenter.LoginOutPresenter;
import com.cyvozo.parents.am.login.view.LoginOutView;
import com.cyvozo.parents.am.pointsmall.addressmanager.AddressListActivity;
import com.cyvozo.parents.am.statisticalburial.PushMessageManager;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.setting.model.BottomType;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.parents.am.usercenter.setting.presenter.ShowAliPayInfoPresenter;
import com.cyvozo.parents.am.usercenter.setting.view.ShowAliPayInfoView;
import com.zenvevio.lib.common.application.BaseApplication;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.CleanCacheData;
import com.zenvevio.lib.common.utils.FileUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.signal.bean.login.LoginBean;

import java.util.ArrayList;

public class SettingActivity extends BaseMvpActivity<ShowAliPayInfoView, ShowAliPayInfoPresenter> implements View.OnClickListener,
        LoginOutView, BottomDialog.OnSheetItemClickListener, ShowAliPayInfoView {


    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.niv_change_password)
    ItemView rlChangePassword;
    @BindView(R.id.niv_bind_ali_pay)
    ItemView rlBindAliPay;
    @BindView(R.id.niv_feedback)
    ItemView rlFeedback;
    @BindView(R.id.niv_clear_cache)
    ItemView rlClearCache;
    @BindView(R.id.niv_about)
    ItemView rlAbout;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.niv_address)
    ItemView rlAddress;

    /**
     * Sheet items for the clear-cache dialog, rebuilt by addBottomTypes with a single entry;
     * onItemClick never looks at which entry was picked.
     */
    private ArrayList<BottomType> mTypes;
    /**
     * Created in initView and used only from the logout confirmation.
     */
    private LoginOutPresenter loginOutPresenter;
    /**
     * Created lazily by the first showProgress call and reused afterwards; it stays null until
     * then, which is why the hide paths check it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(getString(R.string.setting));

        loginOutPresenter = new LoginOutPresenter(this, this);
        rlChangePassword.setOnClickListener(this);
        rlBindAliPay.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        // A failure while measuring the cache falls back to "0MB", the exact text onItemClick
        // treats as nothing to clean, so a failed measurement also turns cleaning into a toast.
        String cacheSize;
        try {
            cacheSize = CleanCacheData.getTotalCacheSize(this, "MB");
        } catch (Exception e) {
            cacheSize = "0MB";
        }
        rlClearCache.setRightText(cacheSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the button follows the stored user after returning from
        // other screens; unlike isLogin, the session id is not checked here.
        if (DbUtils.getUser() == null) {
            btnLoginOut.setVisibility(View.GONE);
        } else {
            btnLoginOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        addBottomTypes();
    }

    private void addBottomTypes() {
        if (mTypes == null) {
            mTypes = new ArrayList<>();
        }
        mTypes.clear();
        mTypes.add(new BottomType(1, "清理缓存"));

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // Rows gate on login differently: change password relies on the stored-user check in
        // jumpActivityResult, Alipay and address use isLogin, and feedback, clear cache and about
        // are not gated.
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.niv_change_password:
                jumpActivityResult(ModifyPasswordActivity.class, 1, true);
                break;
            case R.id.niv_bind_ali_pay:
                // When logged in, the Alipay row first fetches the bound account, and setData then
                // chooses between the bind screen and the info screen.
                if (isLogin()) {
                    loadData(false);
                } else {
                    jumpAcitivity(LoginActivity.class);
                }
                break;
            case R.id.niv_address:
                StatisticalBurialAgent.onEvent(this, "my_shezhi_dizhi");
                if (isLogin()) {
                    jumpAcitivity(AddressListActivity.class);
                } else {
                    jumpAcitivity(LoginActivity.class);
                }
                break;
            case R.id.niv_feedback:
                // isCheck is false, so feedback opens even when logged out; a RESULT_OK under code
                // 3 produces the thank-you toast in onActivityResult.
                jumpActivityResult(FeedbackActivity.class, 3, false);
                break;
            case R.id.niv_clear_cache:
                StatisticalBurialAgent.onEvent(this, "my_shezhi_qinglihuangcun");

                new BottomDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItems(mTypes)
                        .setOnCheckedListener(this)
                        .show();
                break;
            case R.id.niv_about:
                jumpAcitivity(AboutUsActivity.class);
                break;
            case R.id.btn_login_out:
                btnLoginOut();
                break;
        }
    }

    /**
     * Stricter than the checks in onResume and jumpActivityResult: a stored user with an empty
     * session id counts as logged out here.
     */
    private boolean isLogin() {
        UserTable userTable = DbUtils.getUser();
        return userTable != null && !StringUtils.isEmpty(BaseApplication.getSessonId());
    }

    private void btnLoginOut() {
        // Without a stored user only a toast is shown; otherwise the logout request is sent only
        // from the dialog's right button.
        if (DbUtils.getUser() != null) {
            CommonDialogStyle commonDialogStyle = new CommonDialogStyle("", "取消", "确定", true, 0, 0
                    , 0, 3, "您确认要退出吗?", true, 0);
            WithoutFoxDialog dialog = new WithoutFoxDialog(this, commonDialogStyle,
                    new WithoutFoxDialog.dialogOnClickListener() {
                        @Override
                        public void leftBtnOnclick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog dialog) {
                            dialog.cancel();
                            loginOutPresenter.loginOut();
                        }
                    });
            dialog.show();
        } else {
            toast("您还未登录");
        }
    }

    /**
     * Request codes used on this screen are 1 change password, 2 bind Alipay, 3 feedback and 4
     * login. When isCheck is true and no user is stored, LoginActivity replaces the target and the
     * code becomes 4, whatever code was passed.
     */
    private void jumpActivityResult(Class<?> cls, int requestCode, boolean isCheck) {
        Intent intent = new Intent();
        UserTable user = DbUtils.getUser();
        if (user == null && isCheck) {
            intent.setClass(this, LoginActivity.class);
            requestCode = 4;
        } else {
            intent.setClass(this, cls);
        }
        startActivityForResult(intent, requestCode);
    }

    private void jumpAcitivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @NonNull
    @Override
    public ShowAliPayInfoPresenter createPresenter() {
        return new ShowAliPayInfoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 1 and 3 produce feedback; codes 2 and 4 and any non-OK result pass silently.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    toast("修改密码成功");
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    toast("提交成功，感谢您的反馈");
                }
                break;
        }
    }

    @Override
    public void loginOutSuccess(LoginBean bean) {
        //退出登录时解绑推送别名和账号
        PushMessageManager.unSetAliasAndUserAccount(this, DbUtils.getUser().userAccount);
        btnLoginOut.setVisibility(View.GONE);
        btnLoginOut.setClickable(true);
        // Deleting the user rows comes after the push unbinding above, because that call reads
        // userAccount from the stored user.
        new Delete().from(UserTable.class).execute();
        // Resetting the application's session id to an empty string makes isLogin report logged
        // out from here on.
        PreferencesUtils.putString(this, "userType", "0");
        BaseApplication mCoreApplication = (BaseApplication) getApplication();
        mCoreApplication.setSessonId("");
        mCoreApplication.setUserId("");
        mCoreApplication.setHasChild(false);
        //退出新社区的登录
        CommunityStore.getInstance().logOut();
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.bLogin = false;
        // Subscribers on RxBus receive a LoginStatus with bLogin false before this screen
        // finishes.
        RxBus.getInstance().send(loginStatus);
        finish();
    }

    @Override
    public void showProgress(String msg) {
        // The message is used only when the dialog is first created; later calls reuse that dialog
        // and ignore msg. For example, if showLoading runs first, its empty message stays for the
        // logout progress too.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void loginOutError(boolean isNetError) {
        // The dialog closes on any failure, but a toast appears only for network errors.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showProgress("");
    }

    @Override
    public void showContent() {
        hideProgress();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        hideProgress();
    }

    @Override
    public void setData(ShowAliPayInfoModel data) {
        // A null model, or any null among account, ID number and mobile, counts as unbound and
        // opens the bind screen with code 2; with no stored user, isCheck true swaps this for
        // LoginActivity with code 4.
        if (data == null || data.getAccount() == null || data.getIdCardNo() == null || data.getMobile() == null) {
            jumpActivityResult(BindAliPayActivity.class, 2, true);
        } else {
            UserTable userTable = DbUtils.getUser();
            // This is the same test as isLogin. A bound account is passed as a serialized extra
            // under the key ShowAliPayInfoActivity reads back, with request code 2.
            if (userTable != null && !StringUtils.isEmpty(BaseApplication.getSessonId())) {
                ActivityFlag activityFlag = ActivityFlag.FOR_RESULT;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ShowAliPayInfoModel", data);
                activityFlag.setBundle(bundle);
                activityFlag.setRequestCode(2);
                go2Next(ShowAliPayInfoActivity.class, activityFlag);
            }else {
                //登录处理
                this.intent.setClass(this, LoginActivity.class);
                // Otherwise LoginActivity opens with request code 4, which onActivityResult does
                // not handle.
                ActivityFlag activityFlag = ActivityFlag.FOR_RESULT;
                activityFlag.setRequestCode(4);
                go2Next(LoginActivity.class, activityFlag);
            }
        }


    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getAliPayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BottomType type) {
        // This relies on the row text: "0MB" is set both by the fallback in initView and after a
        // clean, so a second tap after cleaning only shows a toast.
        if ("0MB".equals(rlClearCache.getRightText())) {
            toast("暂不需要清理");
            return;
        }
        showProgress(getResources().getString(R.string.cleaning_cache));
        // The Handler is created on the thread handling the sheet click, so the deletions run
        // there after a fixed 2 * 1000 = 2000 ms. This keeps the progress dialog up for at least
        // two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the subject file, both review tables and the general cache before the
                // row text is reset; the null check below covers the view being unbound during the
                // delay.
                FileUtils.deleteFile(AppConstants.getSubjectDic);

                new Delete().from(ReviewLessonTable.class).execute();
                new Delete().from(ReviewDownTable.class).execute();
                CleanCacheData.clearAllCache(SettingActivity.this);
                if (rlClearCache != null) {
                    rlClearCache.setRightText("0MB");
                }
                SettingActivity.this.toast(getResources().getString(R.string.cache_clean_done));
                hideProgress();
            }
        }, 2 * 1000);
    }

    @Override
    public void onUnbindSuccess() {

    }

    @Override
    public void onUnbindFailed() {

    }
}
