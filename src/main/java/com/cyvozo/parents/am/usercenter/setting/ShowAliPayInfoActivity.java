/*
 * Shows the Alipay account bound to the user, taken from a serialized model in the launching
 * intent, and lets the user unbind it. The account is shown in full, while the ID number and
 * mobile are masked. Unbinding goes from the unbind button to a password dialog; inputDone then
 * sends the account details and the RSA-encoded password to the presenter. onUnbindSuccess moves
 * on to the bind screen, and the toolbar arrow posts the model on RxBus before finishing.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mypoints.dialog.InputPasswordDialog;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.parents.am.usercenter.setting.presenter.ShowAliPayInfoPresenter;
import com.cyvozo.parents.am.usercenter.setting.view.ShowAliPayInfoView;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class ShowAliPayInfoActivity extends BaseMvpActivity<ShowAliPayInfoView, ShowAliPayInfoPresenter> implements
        InputPasswordDialog.InputDoneListener, ShowAliPayInfoView {


    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    @BindView(R.id.tv_alipay_account)
    ItemView tvAlipayAccount;
    @BindView(R.id.tv_id_number)
    ItemView tvIdNum;
    @BindView(R.id.tv_mobile)
    ItemView tvMobile;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;

    /**
     * Null when the activity starts without the extra; initView then fills none of the rows.
     */
    private ShowAliPayInfoModel showAliPayInfoModel = null;

    private InputPasswordDialog inputPasswordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_ali_pay_info;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                showAliPayInfoModel = (ShowAliPayInfoModel) bundle.getSerializable("ShowAliPayInfoModel");
            }
        }

        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.bind_ali_pay);
        if (showAliPayInfoModel != null) {
            String strAccount = showAliPayInfoModel.getAccount();
            String strIdNumber = showAliPayInfoModel.getIdCardNo();
            String strMobile = showAliPayInfoModel.getMobile();


            tvAlipayAccount.setRightText(strAccount);
            //隐藏身份证号码和手机号码
            String strFakeIdNumber = "";
            //只处理15位和18位的身份证号码
            if (strIdNumber.length() == 15) {
                // 15-character form: the first 5 characters, 7 stars, then the last 3 from index
                // 12, so the masked text is still 15 long.
                strFakeIdNumber = strIdNumber.substring(0, 5) + "*******" + strIdNumber.substring(12);
            } else if (strIdNumber.length() == 18) {
                // 18-character form: the first 5 characters, 9 stars, then the last 4 from index
                // 14, again 18 in total; any other length leaves the row empty.
                strFakeIdNumber = strIdNumber.substring(0, 5) + "*********" + strIdNumber.substring(14);
            }
            tvIdNum.setRightText(strFakeIdNumber);

            // Keeps the first 3 characters and everything from index 7, so an 11-digit mobile
            // shows 3 digits, 4 stars and its last 4 digits.
            String strFakeMobile = strMobile.substring(0, 3) + "****" + strMobile.substring(7);
            tvMobile.setRightText(strFakeMobile);
        }

    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the model before finishing, so subscribers get it as this screen closes;
                // only the toolbar arrow does this.
                RxBus.getInstance().send(showAliPayInfoModel);
                ShowAliPayInfoActivity.this.finish();
            }
        });

        tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalBurialAgent.onEvent(ShowAliPayInfoActivity.this,"my_zhifubao_jiechu");
                // A new dialog is built on each tap with the bound mobile, and the field keeps the
                // latest one so inputDone can dismiss it.
                inputPasswordDialog = new InputPasswordDialog(ShowAliPayInfoActivity.this, "",
                        showAliPayInfoModel.getMobile(), true);
                inputPasswordDialog.setInputDoneListener(ShowAliPayInfoActivity.this);
                inputPasswordDialog.show();
            }
        });
    }

    @Override
    public void initData() {

    }

    @NonNull
    @Override
    public ShowAliPayInfoPresenter createPresenter() {
        return new ShowAliPayInfoPresenter();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void setData(ShowAliPayInfoModel data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onUnbindSuccess() {
        ToastDialog.showToast(ShowAliPayInfoActivity.this, "解除绑定成功");
        // After a successful unbind, this screen hands over to the bind screen, passing
        // JUST_FINISH to go2Next.
        go2Next(BindAliPayActivity.class, ActivityFlag.JUST_FINISH);
    }

    @Override
    public void onUnbindFailed() {

    }

    @Override
    public void inputDone(String strPwd) {
        // Keys account, idCardNo, pwd and userName go to unBindAliPay; the password is RSA-encoded
        // first, and the dialog closes once the request is handed over, not when it completes.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("account", showAliPayInfoModel.getAccount());
        maps.put("idCardNo", showAliPayInfoModel.getIdCardNo());
        maps.put("pwd", RSA.encode(strPwd));
        maps.put("userName", showAliPayInfoModel.getUserName());
        getPresenter().unBindAliPay(maps);
        inputPasswordDialog.dismiss();
    }
}
