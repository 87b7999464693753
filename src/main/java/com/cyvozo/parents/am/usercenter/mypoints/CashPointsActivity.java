/*
 * Runs the screen for exchanging points for a cash withdrawal to a bound Alipay account. initView
 * reads the balance, exchange ratio, monthly limit, account model and rule texts from the intent
 * extras and fills the views. A typed amount is parsed in afterTextChanged and rechecked by
 * checkInputPoint after a one-second pause. A submit needs a verification code first, then a
 * password from InputPasswordDialog, then a request id whose callback builds the cash request.
 * setData opens the success page with the remaining balance, and onDestroy removes the pending
 * check, the RxBus subscription and the countdown.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.login.encrypt.RSA;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mypoints.dialog.InputPasswordDialog;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.RequestCodeModel;
import com.cyvozo.parents.am.usercenter.mypoints.model.ResetGetCashPassword;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.CashPointsPresenter;
import com.cyvozo.parents.am.usercenter.mypoints.view.CashPointsView;
import com.cyvozo.parents.am.usercenter.setting.ShowAliPayInfoActivity;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 积分兑换页
 */
public class CashPointsActivity extends BaseMvpActivity<CashPointsView, CashPointsPresenter> implements
        TextWatcher, View.OnClickListener, InputPasswordDialog.InputDoneListener, CashPointsView {

    /**
     * Bound payment account from a Serializable extra; it supplies the shown account and the
     * mobile number, and is passed on when the account row is tapped.
     */
    private ShowAliPayInfoModel  showAliPayInfoModel;
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccout;

    @BindView(R.id.et_cash_point_value)
    EditText etCashPointValue;

    @BindView(R.id.et_verify_code)
    EditTextDel etVerifyCode;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Set only in inputDone; dismissDialog nulls it, so showLoading does nothing until the next
     * submit creates a new one.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;

    @BindView(R.id.tv_get_cash_now)
    TextView  tvGetCashNow;

    @BindView(R.id.tv_cash_all)
    TextView tvCashAll;

    @BindView(R.id.rl_alipay_account)
    RelativeLayout rlAlipayAccount;

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    /**
     * Created anew on each valid submit; the RxBus handler in initView dismisses it when a
     * ResetGetCashPassword event arrives.
     */
    private InputPasswordDialog inputPasswordDialog;

    /**
     * Available points balance from the MYPOINTS extra; it is the upper bound for an exchange and
     * the value the "all" button fills in.
     */
    private long lPoint;

    /**
     * Points per unit of cash; an exchange must be a nonzero multiple of it. initView replaces the
     * default 100 with the CASH_RATE extra when extras exist.
     */
    private long lCashRatio = 100L;
    @BindView(R.id.tv_cash_num)
    TextView tvCashNum;

    @BindView(R.id.tv_cash_rule)
    TextView tvCashRule;

    @BindView(R.id.tv_invalid_info)
    TextView tvInvalidInfo;

    // 手机号码
    private String strMobile;

    /**
     * Last amount parsed from the input box; it keeps its value when checkInputPoint clears the
     * box. It is later sent as "points" and used to work out the remaining balance.
     */
    private long inputPoint;


    private String strCashTimes;

    @BindView(R.id.tv_cash_time_info)
    TextView tvCashTimeInfo;

    /**
     * String form of the id delivered to onGetRequestCodeSuccess, sent along with the cash
     * request.
     */
    private String requestId;

    private ArrayList<String> rulesList;

    @BindView(R.id.tv_rules)
    TextView tvRules;

    /**
     * Password from InputPasswordDialog, held until the request id arrives and then RSA-encoded
     * into the request.
     */
    private String strPassWord;

    /**
     * Debounces validation: afterTextChanged removes and reposts delayRun, so checkInputPoint runs
     * only once the input has been still for one second.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            checkInputPoint();
        }
    };

    @NonNull
    @Override
    public CashPointsPresenter createPresenter() {
        return new CashPointsPresenter();
    }

    /**
     * Only shows a dialog that inputDone has already created; it never creates one.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        if(null != progressDialog && !progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    /**
     * 检查输入的积分数量
     *
     * @return 输入的积分数量是否有效
     */
    private boolean checkInputPoint() {
        // Example with lCashRatio 100 and lPoint 550: 0 or 250 fails the multiple test, 600 passes
        // it but exceeds the balance, and 500 is accepted and shows 5 as the cash number. A
        // rejection clears the box and resets the shown number to the whole balance.
        boolean bRes = false;

        if (inputPoint == 0 || (inputPoint % lCashRatio) != 0) {
            tvInvalidInfo.setText("输入数字必须是" + lCashRatio + "的倍数！");
            etCashPointValue.setText("");
            updateCashNumber(lPoint, true);
            tvInvalidInfo.setVisibility(View.VISIBLE);
        } else {

            // 输入积分不能超过可用积分
            if (inputPoint > lPoint) {
                tvInvalidInfo.setText("兑换积分超限！");
                etCashPointValue.setText("");
                updateCashNumber(lPoint, true);
                tvInvalidInfo.setVisibility(View.VISIBLE);
            } else {
                if (inputPoint >= lCashRatio) {
                    updateCashNumber(inputPoint, false);
                }
                bRes = true;
            }
        }

        return bRes;
    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showContent() {
        dismissDialog();

    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        // Cancels the countdown and restores the verification button to its clickable, selected
        // state; only onDestroy calls it.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

        tvGetVerifyCode.setClickable(true);
        tvGetVerifyCode.setSelected(true);
        tvGetVerifyCode.setText(getString(R.string.get_verification_code));
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        dismissDialog();
    }

    @Override
    public void setData(CashPointsModel data) {
        dismissDialog();
        // Passes the balance left after this exchange to the success page, e.g. 550 − 500 = 50,
        // then closes this screen.
        ActivityFlag flag = ActivityFlag.JUST_FINISH;
        Bundle b = new Bundle();
        b. putLong("MYPOINTS", lPoint - inputPoint);
        flag.setBundle(b);
        go2Next(GetCashSuccessActivity.class, flag);
        finish();

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // 获取已绑定的支付信息
        getPresenter().getAliPayInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_points;
    }

    @Override
    public void initView() {

        // With no extras, lPoint stays 0 and lCashRatio keeps its default of 100.
        if (null != intent) {
            Bundle b = intent.getExtras();
            if (null != b) {
                lPoint = b.getLong("MYPOINTS");
                lCashRatio = b.getLong("CASH_RATE");
                strCashTimes = b.getString("CASH_TIME");
                showAliPayInfoModel = (ShowAliPayInfoModel)b.getSerializable("ShowAliPayInfoModel");

                rulesList = b.getStringArrayList("CASH_RULES");
            }
        }

        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(this.getString(R.string.point_to_cash));
        updateCashNumber(lPoint, true);

        String strTmpPoints = this.getString(R.string.cash_rule_format);
        tvCashRule.setText(String.format(strTmpPoints, lCashRatio));

        if(null != showAliPayInfoModel) {
            tvAlipayAccout.setText(showAliPayInfoModel.getAccount());
            strMobile = showAliPayInfoModel.getMobile();

            // 截取以"-p"结尾的号码
            if (strMobile.endsWith("-p")) {
                strMobile = strMobile.substring(0, strMobile.length() - 2);
            }

            // Masks the middle of the number by keeping the first three characters and everything
            // from index 7, so "12345678901" shows as "123****8901".
            String strFakeMobile = "";
            strFakeMobile += strMobile.substring(0, 3);
            strFakeMobile += "****";
            strFakeMobile += strMobile.substring(7);

            tvMobile.setText(strFakeMobile);

            tvCashTimeInfo.setText("注：每月最多可提现" + strCashTimes + "次");
        }

        // Dismisses the password dialog whenever a ResetGetCashPassword event is posted on the
        // bus; onDestroy releases this subscription.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof ResetGetCashPassword) {
                    inputPasswordDialog.dismiss();
                }
            }
        });

        // Joins the rule lines. Each line loses one leading "\n" or "\r\n", and every line but the
        // last gets "\r\n" appended unless it already ends with a line break. Example: ["\nA",
        // "B\n", "C"] becomes "A\r\nB\nC".
        if(null != rulesList) {
            int len = rulesList.size();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < len - 1; i++) {
                String strTmp = rulesList.get(i);

                if (strTmp.startsWith("\n")) {
                    strTmp = strTmp.substring(1);
                } else if (strTmp.startsWith("\r\n")) {
                    strTmp = strTmp.substring(2);
                }

                stringBuilder.append(strTmp);

                if (!strTmp.endsWith("\n") && !strTmp.endsWith("\r\n")) {
                    stringBuilder.append("\r\n");
                }
            }

            String strLast = rulesList.get(len - 1);
            if (strLast.startsWith("\n")) {
                strLast = strLast.substring(1);
            } else if (strLast.startsWith("\r\n")) {
                strLast = strLast.substring(2);
            }

            stringBuilder.append(strLast);

            tvRules.setText(stringBuilder.toString());
            // Lets the rules text scroll inside its own view.
            tvRules.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * 更新提现积分
     * @param point 输入的积分数量
     * @param showHint 是否显示输入框提示信息
     */
    private void updateCashNumber(long point, boolean showHint) {
        // Integer division shows whole cash units, e.g. 550 points at ratio 100 show 5. The hint
        // always names the full balance lPoint, whatever point is passed.
        tvCashNum.setText(point / lCashRatio + "");

        if(showHint) {
            String strTemp = this.getString(R.string.can_use_mas_points);
            etCashPointValue.setHint(String.format(strTemp, lPoint));
        }
    }

    @Override
    public void initListener() {
        // The selected state marks the verification button as ready; onClick ignores taps while it
        // is unselected.
        tvGetVerifyCode.setSelected(true);

        tvGetVerifyCode.setOnClickListener(this);
        tvGetCashNow.setOnClickListener(this);
        rlAlipayAccount.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        tvCashAll.setOnClickListener(this);

        etCashPointValue.addTextChangedListener(this);

    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 我的支付宝界面
            case R.id.rl_alipay_account:
                ActivityFlag flag = ActivityFlag.CAN_BACK;
                Bundle b = new Bundle();
                b.putSerializable("ShowAliPayInfoModel", showAliPayInfoModel);
                flag.setBundle(b);
                go2Next(ShowAliPayInfoActivity.class, flag);
                break;

            // 全部提现
            case R.id.tv_cash_all:
                // Filling the box triggers afterTextChanged, so the full balance is parsed and
                // validated a second later, like typed input.
                etCashPointValue.setText(lPoint + "");
                break;

            // 获取验证码
            case R.id.tv_get_verify_code:
                // Blocks a second request while one is pending; the button is unselected here at
                // once, before the timer's first tick.
                if (!tvGetVerifyCode.isSelected()) {
                    break;
                }
                tvGetVerifyCode.setSelected(false);
                // 截取以"-p"结尾的号码
                if(strMobile.endsWith("-p"))
                {
                    strMobile = strMobile.substring(0,strMobile.length() - 2);
                }

                // 60-second countdown with one-second ticks; onFinish makes the button usable
                // again.
                mTimeCount = new TimeCount(60000, 1000);
                mTimeCount.start();
                getPresenter().getVerifyCode(strMobile);
                break;

            // 立即提现
            case R.id.tv_get_cash_now:
                StatisticalBurialAgent.onEvent(CashPointsActivity.this, "my_jifeng_tixian_liji");

                String strPoints = etCashPointValue.getText().toString();
                String strCode = etVerifyCode.getText().toString();

                // checkValid judges the text now in the box, while checkInputPoint checks
                // inputPoint, the last parsed value, against the ratio and the balance; both must
                // pass before the dialog opens.
                if (checkValid(strPoints, strCode)) {
                    if(checkInputPoint()) {
                        // The dialog shows the cash amount, which is inputPoint divided by the
                        // ratio.
                        inputPasswordDialog = new InputPasswordDialog(this, inputPoint / lCashRatio + "", strMobile);
                        inputPasswordDialog.setInputDoneListener(CashPointsActivity.this);
                        inputPasswordDialog.show();
                    }
                }
                break;

            // 返回
            case R.id.toolbar_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. The amount must be non-empty, all
     * digits and at least lCashRatio; then the code must be non-empty. isNumeric runs before
     * parseLong, so parsing never sees non-digits or more than 18 digits.
     */
    private boolean checkValid(String strPoints, String strVerifyCode) {
        boolean bRes = true;

        if (StringUtils.isEmpty(strPoints) || !isNumeric(strPoints) || Long.parseLong(strPoints) < lCashRatio) {
            toast("请输入提取的积分数量！");
            bRes = false;
        } else if (StringUtils.isEmpty(strVerifyCode)) {
            toast(getString(R.string.askcode));
            bRes = false;
        }

        return bRes;
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        toast(getString(R.string.get_verify_code_success));
    }

    @Override
    public void onGetVerifyCodeFailed(String strErr) {
    }

    @Override
    public void onGetRequestCodeSuccess(RequestCodeModel requestCodeModel) {
        // Last step of a submit: with the request id in hand, it builds the request from the typed
        // code, the validated point amount and the RSA-encoded password, then hands it to the
        // presenter's cashMoney.
        requestId = requestCodeModel.getRequestId() + "";
        Map<String, Object> map = new HashMap<String, Object>();
        String strVerifyCode = etVerifyCode.getText().toString();
        map.put("requestId", requestId);
        map.put("validCode", strVerifyCode);
        map.put("points",inputPoint + "");

        map.put("pwd", RSA.encode(strPassWord));

        getPresenter().cashMoney(map);
    }

    @Override
    public void onGetRequestCodeFailed() {
        // Closes the progress dialog opened in inputDone.
        dismissDialog();
    }

    @Override
    public void inputDone(String strPwd) {
        // Stores the password for onGetRequestCodeSuccess, then starts the request-id step with a
        // progress dialog showing.
        strPassWord = strPwd;
        inputPasswordDialog.dismiss();
        progressDialog = showProgressDialog(this);
        getPresenter().getRequesetCode();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides any earlier error as soon as the text changes; checkInputPoint or afterTextChanged
        // may show a new one.
        tvInvalidInfo.setVisibility(View.GONE);
    }

    /**
     * matches() needs the whole string to be 1 to 18 digits, so "-5", "1.5" and numbers too long
     * for Long.parseLong are rejected.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("[0-9]{1,18}");
    public boolean isNumeric(String str){
        Matcher isNum = NUMBER_PATTERN.matcher(str);
        return isNum.matches();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, including the clearing done by checkInputPoint, changes nothing, so
        // inputPoint keeps its last value. Non-digit text only shows an error and posts no check.
        if(s != null && s.toString().length() >= 1) {
            String strTmp = s.toString();
            if(isNumeric(strTmp)) {
                inputPoint = Long.parseLong(s.toString());

                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }


                //延迟1000ms，如果不再输入字符，则执行该线程的运行方法
                handler.postDelayed(delayRun, 1000);
            } else {
                tvInvalidInfo.setText("输入必须是数字");
                tvInvalidInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    private TimeCount mTimeCount;

    /**
     * Drives the verification button's countdown; both callbacks skip the update when the view
     * field is null.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (tvGetVerifyCode != null) {
                tvGetVerifyCode.setClickable(true);
                tvGetVerifyCode.setSelected(true);
                tvGetVerifyCode.setText(getString(R.string.get_verification_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (tvGetVerifyCode != null) {
                tvGetVerifyCode.setClickable(false);
                tvGetVerifyCode.setSelected(false);
                // Shows the whole seconds left, e.g. 42500 ms remaining shows 42.
                tvGetVerifyCode.setText("正在获取(" + millisUntilFinished / 1000 + ")");
            }
        }

    }

    private Subscription rxSubscription;

    @Override
    protected void onDestroy() {
        // Removes everything that could call back into this screen after it is gone: the pending
        // debounce check, the bus subscription and the countdown.
        if (delayRun != null) {
            // 移除尚未执行的延迟检查
            handler.removeCallbacks(delayRun);
        }


        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        cancelTimer();
        super.onDestroy();
    }
}
