/*
 * Shows the payment screen for an order passed in the launching Intent, asks the presenter to
 * create a payment, and hands the returned PayInfoModel to a browser-style URL, the Alipay SDK or
 * a second external URL. onCreate reads the extras and builds the method rows in initView. The
 * confirm button runs clickPay, which sends the parameter map to payPresenterImpl.createPay; the
 * answer arrives through the PayView callback getPayInfoSuccess. SDK results come back from a
 * worker thread through mHandler, and returns from external apps go to onActivityResult, which
 * shows a confirmation dialog. Outcomes go out on RxBus as ClosePayConfirmBean and PaySuccessBean,
 * and a ClosePayBean on the bus finishes this screen.
 */
package com.cyvozo.parents.am.pay;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.MaterialDialog;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.pay.alipay.utils.PayResult;
import com.cyvozo.parents.am.pay.bean.ClosePayBean;
import com.cyvozo.parents.am.pay.bean.ClosePayConfirmBean;
import com.cyvozo.parents.am.pay.bean.PaySuccessBean;
import com.cyvozo.parents.am.pay.model.PayInfoModel;
import com.cyvozo.parents.am.pay.model.PayWayInfo;
import com.cyvozo.parents.am.pay.presenter.PayPresenterImpl;
import com.cyvozo.parents.am.pay.view.PayView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class PayActivity extends BaseToolbarActivity implements PayView {
    public static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Assigned by PayActivity_ViewBinding. initView reads them right after super.onCreate, so they
     * must already be bound by then.
     */
    @BindView(R.id.confirm_pay) Button mConfirmPay;
    @BindView(R.id.cb_alipay) CheckBox cbAliPay;
    @BindView(R.id.cb_baidu) CheckBox cbBaidu;
    @BindView(R.id.ll_alipay) LinearLayout llAliPay;
    @BindView(R.id.ll_baidu) LinearLayout llBaidu;
    @BindView(R.id.iv_alipay) ImageView ivAliPay;
    @BindView(R.id.tv_alipay) TextView tvAliPay;
    @BindView(R.id.iv_baidu) ImageView ivBaidu;
    @BindView(R.id.tv_baidu) TextView tvBaidu;

    /**
     * Created in onCreate with this activity as its PayView, so create-pay results come back to
     * getPayInfoSuccess.
     */
    private PayPresenterImpl payPresenterImpl;
    /**
     * Confirmation dialog for returns from external payment apps; null means none has been built
     * yet, and onActivityResult resets it to force a rebuild.
     */
    private WithoutFoxDialog dialog2;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep calling finish on a
     * destroyed activity.
     */
    private Subscription rxSubscription;
    private BounceTopEnter inAnimator;
    private SlideBottomExit outAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    private MaterialDialog dialog = null;

    /**
     * Request code for every startActivityForResult here; onActivityResult does not compare it, so
     * any returning result shows the dialog.
     */
    private int RESULT = 1;
    private boolean isShowALiPay = true;
    private boolean isShowJd = true;
    /**
     * clickPay sends the create-pay request only while this is 0.
     */
    private int type = 0;
    private String servicePhone = "1000-0000";

    /**
     * Extras must be read before initView, which uses price and payWayInfoList to build the button
     * label and the rows.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        payPresenterImpl = new PayPresenterImpl(this);
        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Unchecked cast: the "PayWayInfo" extra must be a serializable List<PayWayInfo>.
                // If it is absent the list stays null and initView shows both rows.
                payWayInfoList = (List<PayWayInfo>)bundle.getSerializable("PayWayInfo");
            }
            tradeNo = intent.getStringExtra("tradeNo");
            // Defaults to 0 when missing and is shown unformatted, e.g. 99 gives the label
            // "确认支付（￥99）".
            price = intent.getLongExtra("price",0);
            // Chooses OrderType.Child over OrderType.Father in clickPay.
            isSub = intent.getBooleanExtra("isSub",false);
            strPkgName = intent.getStringExtra("PKGNAME");
        }

        Log.i(TAG, toString());

        initView();
        inAnimator = new BounceTopEnter();
        outAnimator = new SlideBottomExit();

        // Any ClosePayBean on the bus closes this screen, e.g. the one PayFailedActivity sends
        // when the user goes to course charging.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override public void call(Object o) {
                if (o instanceof ClosePayBean) {
                    finish();
                }
            }
        });
    }

    /**
     * With a list, an entry with code 1 shows the llAliPay row (only while baiduPay is empty) and
     * code 2 shows the llBaidu row; other codes are ignored, and a repeated code overwrites the
     * label. cbAliPay is preselected if its row appeared, otherwise cbBaidu. Example: codes [2, 1]
     * show both rows with cbAliPay checked. An empty list shows no rows and checks nothing, so
     * clickPay toasts.
     */
    private void initView() {
        mConfirmPay.setText("确认支付（￥" + price + "）");
        mConfirmPay.setOnClickListener(viewClick);
        if (payWayInfoList != null) {
            int paySize = payWayInfoList.size();
            boolean bAliPay = false;
            boolean bBaiduPay = false;
            for(int i = 0; i < paySize; i++) {
                if (payWayInfoList.get(i).getPayWayCode() == 1 && StringUtils.isEmpty(baiduPay)) {
                    llAliPay.setVisibility(View.VISIBLE);
                    cbAliPay.setOnClickListener(viewClick);
                    llAliPay.setOnClickListener(viewClick);
                    tvAliPay.setText(payWayInfoList.get(i).getPayWayName());
                    bAliPay = true;
                }else if (payWayInfoList.get(i).getPayWayCode() == 2) {
                    llBaidu.setVisibility(View.VISIBLE);
                    cbBaidu.setOnClickListener(viewClick);
                    llBaidu.setOnClickListener(viewClick);
                    tvBaidu.setText(payWayInfoList.get(i).getPayWayName());
                    bBaiduPay = true;
                }
            }
            if (bAliPay) {
                cbAliPay.setChecked(true);
            }else if (bBaiduPay) {
                cbBaidu.setChecked(true);
            }
        }else {
            llAliPay.setVisibility(View.VISIBLE);
            cbAliPay.setOnClickListener(viewClick);
            llAliPay.setOnClickListener(viewClick);
            llBaidu.setVisibility(View.VISIBLE);
            cbBaidu.setOnClickListener(viewClick);
            llBaidu.setOnClickListener(viewClick);
            cbAliPay.setChecked(true);
        }
    }

    /**
     * Keeps the two boxes mutually exclusive. Clicking a row checks its box and clears the other
     * one.
     */
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_alipay:
                    cbBaidu.setChecked(false);
                    cbAliPay.setChecked(true);
                    break;
                // A CheckBox toggles itself before onClick runs, so isChecked is the new state.
                // Unchecking the only checked box is undone, so a box can't be cleared from here.
                case R.id.cb_alipay:
                    if (cbAliPay.isChecked()) {
                        cbBaidu.setChecked(false);
                    }else {
                        cbAliPay.setChecked(true);
                    }
                    break;
                case R.id.ll_baidu:
                    cbAliPay.setChecked(false);
                    cbBaidu.setChecked(true);
                    break;
                case R.id.cb_baidu:
                    if (cbBaidu.isChecked()) {
                        cbAliPay.setChecked(false);
                    }else {
                        cbBaidu.setChecked(true);
                    }
                    break;
                case R.id.confirm_pay:
                    clickPay();
                    break;
            }
        }
    };

    /**
     * Rebuilt from scratch on every clickPay.
     */
    private HashMap<String, String> mParams;
    private List<PayWayInfo> payWayInfoList;
    private String baiduPay;
    private String tradeNo;
    private long price;
    private boolean isSub;
    private String strPkgName = "";


    /**
     * Built with the no-arg constructor while the activity is constructed on the main thread, so
     * it runs messages on the main looper. aliPaySdk's worker thread posts the SDK result here as
     * what 1.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by PayTask.payV2 in aliPaySdk.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Opens the success screen, broadcasts both beans for other screens, then
                        // closes this one.
                        Intent intent = new Intent( PayActivity.this ,PaySuccessActivity.class);
                        startActivity(intent);
                        ClosePayConfirmBean closePayConfirmBean = new ClosePayConfirmBean();
                        RxBus.getInstance().send(closePayConfirmBean);
                        PaySuccessBean paySuccessBean = new PaySuccessBean();
                        RxBus.getInstance().send(paySuccessBean);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        PaySuccessBean paySuccessBean = new PaySuccessBean();
                        RxBus.getInstance().send(paySuccessBean);
                        Intent intent = new Intent( PayActivity.this ,PayFailedActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void getPayInfoFailed() {
    }

    /**
     * Checks run in order and the first match wins: H5 needs cbAliPay checked and a complete
     * YunPay; the SDK path needs only a non-empty sdkPay string; the Baidu path needs cbBaidu
     * checked. Otherwise cbBaidu checked with no Baidu URL gives a toast. A null model does
     * nothing.
     */
    @Override
    public void getPayInfoSuccess(PayInfoModel payInfoModel) {
        if (payInfoModel != null){
            if (cbAliPay.isChecked() && isAliYunPay(payInfoModel.getYunPay())) {//支付宝 H5 支付
                aliPayH5(payInfoModel);
            }else if (isAliSdkPay(payInfoModel)) {
                aliPaySdk(payInfoModel);
            }else if (cbBaidu.isChecked()){
                if (isBaiduPay(payInfoModel)){
                    baiduPay(payInfoModel.getBaiduPay());
                }else{
                    ToastDialog.showToast(PayActivity.this, "该订单暂不支持百度分期");
                }
            }
        }
    }

    /**
     * Only null is rejected; empty strings pass and reach Uri.parse in aliPayH5.
     */
    private boolean isAliYunPay(PayInfoModel.YunPay yunPay){
        return yunPay != null && yunPay.getOutTradeNo() != null && yunPay.getQrcode() != null && yunPay.getUrlString() != null;
    }

    private boolean isBaiduPay(PayInfoModel baiduPay){
        return baiduPay != null && !StringUtils.isEmpty(baiduPay.getBaiduPay());
    }

    /**
     * No null check on the model; the only caller has already checked it.
     */
    private boolean isAliSdkPay(PayInfoModel sdkPay){
        return !StringUtils.isEmpty(sdkPay.getSdkPay());
    }

    /**
     * payV2 blocks until the SDK finishes, so it runs on a new thread per call and posts its map
     * back through mHandler instead of touching views.
     */
    private void aliPaySdk(final PayInfoModel payInfoModel) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(payInfoModel.getSdkPay(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sent to the presenter as a decimal string in the "orderType" parameter.
     */
    public enum OrderType {
        Father(1000200), Child(1000201);

        private final int value;

        private OrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Example: isSub true with cbAliPay checked gives orderType "1000201", the tradeNo and pkgName
     * extras, and payWayCode "1". The analytics event is logged after the request is sent.
     */
    private void clickPay() {
        // Reached only when initView checked nothing, since viewClick never clears the last
        // checked box.
        if (!cbBaidu.isChecked() && !cbAliPay.isChecked()) {
            ToastDialog.showToast(PayActivity.this, "请选择支付方式");
            return;
        }else {
            mParams = new HashMap<>();
            if (isSub) {
                mParams.put("orderType", OrderType.Child.getValue() + "");
            }else {
                mParams.put("orderType", OrderType.Father.getValue() + "");
            }
            mParams.put("tradeNo", tradeNo);
            mParams.put("pkgName", strPkgName);
        }
        // Checks cbBaidu first; because viewClick keeps only one box checked, the order doesn't
        // matter in practice.
        if (cbBaidu.isChecked()) {
            mParams.put("payWayCode", "2");//百度支付
        }else if (cbAliPay.isChecked()) {
            mParams.put("payWayCode", "1");//支付宝支付
        }
        if (type == 0) {
            payPresenterImpl.createPay(mParams);
        }
        if (cbAliPay.isChecked()){
            StatisticalBurialAgent.onEvent(this, "study_keshi_zhifubao");
        }else if (cbBaidu.isChecked()){
            StatisticalBurialAgent.onEvent(this, "study_keshi_baidu");
        }
    }

    /**
     * Opens urlString as a VIEW intent. If no activity resolves it, or starting it throws
     * ActivityNotFoundException, the qrcode string is opened as a VIEW URI instead. Each launch
     * uses startActivityForResult so that returning triggers the confirmation dialog.
     */
    private void aliPayH5(PayInfoModel payInfoModel){
        String urlStr = payInfoModel.getYunPay().getUrlString();
        String qrcode = payInfoModel.getYunPay().getQrcode();
        try {
            Uri uri = Uri.parse(urlStr);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                Uri uri1 = Uri.parse(qrcode);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(uri1);
                startActivityForResult(intent1, RESULT);
            } else {
                startActivityForResult(intent, RESULT);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("Exception", "ActivityNotFoundException:" + e.toString());
            Uri uri = Uri.parse(qrcode);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivityForResult(intent, RESULT);
        }
    }

    /**
     * Starts the URL only when some activity resolves it; otherwise, or on
     * ActivityNotFoundException, nothing happens and no message is shown.
     */
    private void baiduPay(String baiduPay){
        try {
            Uri uri = Uri.parse(baiduPay);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivityForResult(intent, RESULT);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    private void initTitle() {
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        setToolbarMidString(R.string.title_pay);
    }

    @Override protected void onDestroy() {
        // Drops a pending SDK result so it can't start activities or finish after destroy.
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds and shows the dialog only when dialog2 is null; with an existing dialog it does
     * nothing, which is why onActivityResult clears a hidden one first. Both buttons open
     * PayRecordActivity, set RESULT_OK, broadcast ClosePayConfirmBean and PaySuccessBean, and
     * finish; they differ only in when the dialog is dismissed.
     */
    public void showPayResultDialog(Context context) {
        CommonDialogStyle mCommonDialogStyle = new CommonDialogStyle(
                "支付前,请不要关闭此窗口;\n支付后，请根据支付情况选择按钮", "遇到问题", "付款成功", true, 0,
                0, 0, 3, "友情提示", true, 0);
        if (dialog2 == null) {
            dialog2 = new WithoutFoxDialog(context, mCommonDialogStyle,
                    new WithoutFoxDialog.dialogOnClickListener() {
                        @Override
                        public void leftBtnOnclick(Dialog dialog) {
                            Intent intent = new Intent(PayActivity.this,PayRecordActivity.class);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            ClosePayConfirmBean closePayConfirmBean = new ClosePayConfirmBean();
                            RxBus.getInstance().send(closePayConfirmBean);
                            PaySuccessBean paySuccessBean = new PaySuccessBean();
                            RxBus.getInstance().send(paySuccessBean);
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(PayActivity.this,PayRecordActivity.class);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            ClosePayConfirmBean closePayConfirmBean = new ClosePayConfirmBean();
                            PaySuccessBean paySuccessBean = new PaySuccessBean();
                            RxBus.getInstance().send(closePayConfirmBean);
                            RxBus.getInstance().send(paySuccessBean);
                            finish();
                        }
                    });
            if (dialog2 != null && !dialog2.isShow()) {
                dialog2.show();
            }
        }
    }

    /**
     * Ignores requestCode and resultCode. A dialog that is still showing is left as is, and a
     * hidden one is discarded and rebuilt so it appears again.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog2 == null) {
            showPayResultDialog(this);
        }else {
            if (!dialog2.isShow()) {
                dialog2 = null;
                showPayResultDialog(this);
            }
        }
    }
}
