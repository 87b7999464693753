/*
 * Runs a two-step form that binds an Alipay account and then moves on to an account or cash-out
 * screen. Step one collects a name and an ID number in one fragment. Once the ID passes
 * IDCardValidate, step two swaps in a second fragment for the account, mobile, verification code
 * and a password entered twice. The next button serves both steps, switched on currStep, and the
 * toolbar back button or back2Pre from the step-two fragment walk back through fragmentStack.
 * Validated input goes to BindAliPayPresenter with the password RSA-encoded, and setData builds
 * the display model from fields saved during validation.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mypoints.CashPointsActivity;
import com.cyvozo.parents.am.usercenter.setting.model.BindAliPayModel;
import com.cyvozo.parents.am.usercenter.setting.model.BindAlipayBody;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.parents.am.usercenter.setting.presenter.BindAliPayPresenter;
import com.cyvozo.parents.am.usercenter.setting.view.BindAliPayView;
import com.cyvozo.parents.am.usercenter.setting.view.BindAliStepOneFragment;
import com.cyvozo.parents.am.usercenter.setting.view.BindAliStepTwoFragment;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.IDCardUtil;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

public class BindAliPayActivity extends BaseMvpActivity<BindAliPayView, BindAliPayPresenter> implements View.OnClickListener, BindAliPayView, BindAliStepTwoFragment.ClickListener {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Holds the step fragments in order; backStep pops it to find the fragment to return to.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    private Fragment currFragment = null;
    /**
     * 1 while the name and ID form shows and 2 on the account form; onCheckIdSuccess raises it and
     * backStep lowers it.
     */
    private int currStep = 1;
    private BindAliStepOneFragment stepOneFragment;
    private BindAliStepTwoFragment stepTwoFragment;
    /**
     * Used only by isAlphaZhcn, each matched against a single character.
     */
    private static Pattern PATTERN_ChAR = Pattern.compile("[a-zA-Z]");
    private static Pattern PATTERN_HANZI = Pattern.compile("[\u4e00-\u9fa5]");
    private ProgressDialog mProgressDialog;
    /**
     * Filled in onClick before validation and read again in setData to build the displayed account
     * info.
     */
    String strName = "";
    String strIdNumber = "";
    String strAccount = "";
    String strMobile = "";
    /**
     * Bit flags for step one; the step-two flags reuse the same values, since each step's status
     * is checked against its own mask.
     */
    private int STATUS_NAME = 1;
    private int STATUS_IDCODE = 2;
    private int STATUS_ACCOUNT = 1;
    private int STATUS_VERIFYCODE = 2;
    private int STATUS_PWD_ONE = 4;
    private int STATUS_PWD_TWO = 8;
    /**
     * Step one is done at 1|2 = 3 and step two at 1|2|4|8 = 15.
     */
    private int STATUS_STEP1_DONE = STATUS_NAME | STATUS_IDCODE;
    private int STATUS_STEP2_DONE = STATUS_ACCOUNT | STATUS_VERIFYCODE | STATUS_PWD_ONE | STATUS_PWD_TWO;
    /**
     * Cash-out context copied from the starting intent in initView and passed on to
     * CashPointsActivity when bCash is true.
     */
    private boolean bCash;
    private long cashRate;
    private String cashTime;
    private long allPoints;
    private ArrayList<String> rulesList;

    @NonNull
    @Override
    public BindAliPayPresenter createPresenter() {
        return new BindAliPayPresenter();
    }



    @Override
    public void back2Pre() {
        backStep();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // One dialog is created on the first call and reused by later calls.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, "");
        }
        mProgressDialog.show();
    }

    @Override
    public void showContent() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setData(BindAliPayModel data) {
        // Runs after a successful bind; the model is built from the values saved in onClick, not
        // from the response data.
        showToast(getString(R.string.alipay_bind_success));
        ShowAliPayInfoModel showAliPayInfoModel = new ShowAliPayInfoModel();
        showAliPayInfoModel.setAccount(strAccount);
        showAliPayInfoModel.setIdCardNo(strIdNumber);
        showAliPayInfoModel.setMobile(strMobile);
        showAliPayInfoModel.setUserName(strName);
        // 跳转到现在展示帐号页面
        ActivityFlag flag = ActivityFlag.JUST_FINISH;
        Bundle bundleM = new Bundle();
        // With bCash set, the cash-out extras go to CashPointsActivity along with the account
        // info; without it, only the account info goes to ShowAliPayInfoActivity.
        if(bCash) {
            //兑换余额(判断是否跳转到CashPointsActivity 来自此页面兑换余额时)
            bundleM.putLong("MYPOINTS", allPoints);
            bundleM.putLong("CASH_RATE", cashRate);
            bundleM.putString("CASH_TIME", cashTime);
            bundleM.putSerializable("ShowAliPayInfoModel", showAliPayInfoModel);
            bundleM.putStringArrayList("CASH_RULES", rulesList);
            flag.setBundle(bundleM);
            go2Next(CashPointsActivity.class, flag);
        }else {
            bundleM.putSerializable("ShowAliPayInfoModel", showAliPayInfoModel);
            flag.setBundle(bundleM);
            go2Next(ShowAliPayInfoActivity.class, flag);
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_ali_pay;
    }


    @Override
    public void initView() {
        manager = getFragmentManager();
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(getString(R.string.bind_ali_pay));
        stepOneFragment = new BindAliStepOneFragment();
        currFragment = stepOneFragment;
        fragmentStack.push(stepOneFragment);
        transaction = manager.beginTransaction();
        transaction.add(R.id.fragments, stepOneFragment);
        transaction.commit();
        changeStepOneStatus(0);// 初始化为未点字状态
        // Missing extras leave bCash false, the longs at 0, and the string and the list null,
        // following Bundle's defaults.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bCash = bundle.getBoolean("GO_CASH");
                cashRate = bundle.getLong("CASH_RATE");
                cashTime = bundle.getString("CASH_TIME");
                rulesList = bundle.getStringArrayList("CASH_RULES");
                allPoints = bundle.getLong("MYPOINTS");
            }
        }
    }

    @Override
    public void initListener() {
        tvNext.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    public void showToast(String msg) {
        ToastDialog.showToast(this, msg);
    }

    /**
     * Walks back one step, and finishes the activity from step one or when there is nothing left
     * to return to.
     */
    private void backStep() {
        if (!fragmentStack.empty()) {
            if (currStep == 1)
                finish();
            else {
                transaction = manager.beginTransaction();
                transaction.remove(currFragment);
                // Trace from step two with the stack [one, two]: this pop leaves [one], and the
                // pop below takes stepOne as currFragment and leaves the stack empty. After going
                // forward again the stack is [two], so this pop empties it and the empty branch
                // falls back to stepOneFragment.
                fragmentStack.pop();
                if (fragmentStack.empty()) {
                    if (currStep > 1)
                        currFragment = stepOneFragment;
                } else
                    currFragment = fragmentStack.pop();
                transaction.replace(R.id.fragments, currFragment);
                transaction.commit();
                currStep--;
                if (currStep == 0)
                    finish();
                else {
                    // Back at step one, the title and button label return to their first-step
                    // text, and next stays disabled until changeStepOneStatus receives the full
                    // mask.
                    toolbarMid.setText(getString(R.string.bind_ali_pay));
                    tvNext.setText(getString(R.string.next_step));
                    tvNext.setEnabled(false);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // 判断下一步内容
                if (currStep == 1) {
                    // The values are kept in fields so the bind request and setData can reuse them
                    // later.
                    strName = stepOneFragment.getName();
                    strIdNumber = stepOneFragment.getIdNumber();
                    if (StringUtils.isEmpty(strName) || StringUtils.isBlank(strName)) {
                        showToast(getString(R.string.name));
                    } else {
                        // IDCardValidate returns "YES" for a valid number and otherwise a message,
                        // which is shown as the toast text.
                        String strCheck = IDCardUtil.IDCardValidate(strIdNumber);
                        if (strCheck.equals("YES")) {
                            onCheckIdSuccess();
                            // Next is disabled on entering step two and comes back only when
                            // changeStepTowStatus is given 15.
                            tvNext.setEnabled(false);
                        } else {
                            showToast(strCheck);
                        }
                    }
                } else if (currStep == 2) {
                    // The checks run in this order and stop at the first failure: account, mobile,
                    // mobile format, a six-character code, the first password, the repeat
                    // password, then that the two passwords match.
                    strAccount = stepTwoFragment.getAccout();
                    strMobile = stepTwoFragment.getMobile();
                    String strVerifyCode = stepTwoFragment.getVerifyCode();
                    String strPwdOne = stepTwoFragment.getPwdOne();
                    String strPwdAgain = stepTwoFragment.getPwdAgain();
                    if (StringUtils.isBlank(strAccount) || StringUtils.isEmpty(strAccount)) {
                        showToast(getString(R.string.alipay_account_not_allow_empty));
                    } else if (StringUtils.isBlank(strMobile) || StringUtils.isEmpty(strMobile)) {
                        showToast(getString(R.string.info_number));
                    } else {
                        if (!RegexUtil.isPhoneNumber(strMobile)) {
                            showToast(getString(R.string.mobile_wrong));
                            return;
                        }
                        if (!StringUtils.isEmpty(strVerifyCode) && !StringUtils.isBlank(strVerifyCode) && strVerifyCode.length() == 6) {
                            if (!StringUtils.isBlank(strPwdOne) && !StringUtils.isEmpty(strPwdOne)) {
                                if (!StringUtils.isBlank(strPwdAgain) && !StringUtils.isEmpty(strPwdAgain)) {
                                    if (!strPwdOne.equals(strPwdAgain)) {
                                        showToast(getString(R.string.two_pwd_not_same));
                                    } else {
                                        StatisticalBurialAgent.onEvent(this, "my_jifeng_tixian_baocun");
                                        // Only the password is RSA-encoded; the mobile is not part
                                        // of the body and is kept for the success screen.
                                        BindAlipayBody bindAlipayBody = new BindAlipayBody(strName, strIdNumber, strAccount, RSA.encode(strPwdOne), strVerifyCode);
                                        getPresenter().bindAliPayAccount(bindAlipayBody);
                                    }
                                } else {
                                    showToast(getString(R.string.please_set_get_cash_pwd_again));
                                }
                            } else {
                                showToast(getString(R.string.please_set_get_cash_pwd));
                            }
                        } else {
                            showToast(getString(R.string.verify_code_incorrect));
                        }
                    }
                }
                break;
            case R.id.toolbar_left:
                backStep();
                break;
        }
    }

    /**
     * Asks the presenter for a code for whatever mobile is typed in the step-two fragment at that
     * moment.
     */
    @Override
    public void onButtonClick() {
        // 发送网络请求
        getPresenter().getVerifyCode(stepTwoFragment.getMobile());
    }

    @Override
    public void onRequestVerifyCodeSuccess() {
        toast(getString(R.string.get_verify_code_success));

    }

    @Override
    public void onRequestVerifyCodeFailed(String strErr) {

    }

    /**
     * Enables next only when nStatus equals 3 exactly, so 1 or 2 alone keep it disabled, as does
     * the 0 passed from initView.
     */
    public void changeStepOneStatus(int nStatus) {
        if (nStatus == STATUS_STEP1_DONE) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    /**
     * The same rule for step two: only 15, with all four flags set, enables next.
     */
    public void changeStepTowStatus(int nStatus) {
        if (STATUS_STEP2_DONE == nStatus) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    /**
     * A new step-two fragment is created each time, with this activity as its ClickListener so its
     * code button and back requests reach onButtonClick and back2Pre.
     */
    public void onCheckIdSuccess() {
        stepTwoFragment = new BindAliStepTwoFragment();
        stepTwoFragment.setClickListener(this);
        currFragment = stepTwoFragment;
        fragmentStack.push(stepTwoFragment);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.fragments, stepTwoFragment);
        transaction.commit();
        currStep++;
        tvNext.setText(getString(R.string.bind_ali_pay));
    }

    /**
     * True only when every character is an ASCII letter or falls in U+4E00 to U+9FA5. A null
     * string gives false, and an empty string gives true because the loop is skipped. For example,
     * "ab中" passes and "a1" fails at '1'.
     */
    public static boolean isAlphaZhcn(String str) {
        boolean flag = false;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                String strCurrent = str.charAt(i) + "";
                if (!PATTERN_ChAR.matcher(strCurrent).matches() && !PATTERN_HANZI.matcher(strCurrent).matches()) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }
}
