/*
 * Shows the user's point total, an exchange notice and the rules text, loaded through the
 * presenter into setData, and sends toolbar and button clicks to other screens. Withdrawal runs in
 * two steps: the exchange button asks the presenter for the AliPay binding, its success or failure
 * callback sets bBind, and jumpActivity then opens either the cash-out screen with the current
 * figures or the AliPay binding screen. An RxBus subscription made in initView reloads the data
 * after cash or order events and resumes the withdrawal once a binding model arrives. onDestroy
 * ends that subscription.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderStatusModel;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPoints;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyPointsModel;
import com.cyvozo.parents.am.usercenter.mypoints.presenter.MyPointsPresenter;
import com.cyvozo.parents.am.usercenter.mypoints.view.MyPointsView;
import com.cyvozo.parents.am.usercenter.setting.BindAliPayActivity;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.rxbus.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 类描述：我的积分
 */
public class MyPointsActivity extends BaseMvpActivity<MyPointsView, MyPointsPresenter> implements View.OnClickListener,MyPointsView {

    @BindView(R.id.tv_point_value)
    TextView tvPointValue;
    @BindView(R.id.tv_point_exchange_info)
    TextView tvPointExchangeInfo;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.tv_cash_child_point)
    TextView tvChildPoint;
    @BindView(R.id.tv_rules)
    TextView tvRules;

    /**
     * Point total shown on screen and passed on to the cash-out screen; it stays zero until the
     * first setData.
     */
    private long lPoint;
    /**
     * These defaults are kept until setData overwrites them with the server's rate and monthly
     * limit; both values go into the cash-out bundle.
     */
    private long lCashRatio = 100;
    private long lCashTimes = 2;

    /**
     * Starts true, but the AliPay callbacks and the binding event each assign it before they call
     * jumpActivity, which is its only reader.
     */
    private boolean bBind = true;


    /**
     * Holds the last complete binding info and is put into the cash-out bundle; an incomplete
     * lookup leaves the earlier value in place.
     */
    private ShowAliPayInfoModel showAliPayInfoModel;
    private Subscription rxSubscription;
    /**
     * Lets setData build the rules text only once, so later reloads refresh just the points and
     * the notice.
     */
    private boolean bFirst = true;

    public MyPointsActivity() {
        super();
        lPoint = 0;
    }

    @NonNull
    @Override
    public MyPointsPresenter createPresenter() {

        return new MyPointsPresenter();
    }

    /**
     * The loading, content and error callbacks take no action, so a failed load leaves the
     * previous values on screen.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    /**
     * Null data is ignored. Non-null data updates the three figures and the notice on every call.
     */
    @Override
    public void setData(MyPointsModel data) {
        if (null != data) {
            lPoint = data.getTotalPoints();
            lCashRatio = data.getRate();
            lCashTimes = data.getMonthLimit();
            updatePointsInfo(data.getNotice());
            //防止反复赋值
            if(bFirst) {
                bFirst = false;
                // An empty rules list skips both the loop and the last-item step, so the rules
                // view is set to an empty string.
                int len = data.getRules().size();
                String strTmp;
                StringBuilder stringBuilder = new StringBuilder();
                // All items except the last have one leading line break cut, and get "\r\n"
                // appended only when they don't already end in a break. For example, ["\nA",
                // "B\n", "C"] becomes "A\r\nB\nC", with no doubled breaks.
                for (int i = 0; i < len - 1; i++) {
                    strTmp = data.getRules().get(i);
                    // A string that starts with "\r\n" fails this test and falls through to the
                    // second branch, which cuts both characters.
                    if (strTmp.startsWith("\n")) {
                        strTmp = strTmp.substring(1);
                    } else if (strTmp.startsWith("\r\n")) {
                        strTmp = strTmp.substring(2);
                    }
                    stringBuilder.append(strTmp);
                    //加强条件判断，要不然换行会发生重复
                    if (!strTmp.endsWith("\n") && !strTmp.endsWith("\r\n")) {
                        stringBuilder.append("\r\n");
                    }
                }
                // The last item gets the same leading-break trim but no trailing break, so the
                // text does not end with an empty line.
                if (len > 0) {
                    String strLast = data.getRules().get(len - 1);
                    if (strLast.startsWith("\n")) {
                        strLast = strLast.substring(1);
                    } else if (strLast.startsWith("\r\n")) {
                        strLast = strLast.substring(2);
                    }
                    stringBuilder.append(strLast);
                }
                //最后一条不需要回车
                tvRules.setText(stringBuilder.toString());
            }
        }
    }

    /**
     * Every reload goes to the presenter, and its result comes back through setData.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getPointsInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in initListener reach this method, and any other ID falls
        // through. Each navigation case logs a statistics event before it acts.
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.btn_exchange://提现
                StatisticalBurialAgent.onEvent(this, "my_jifeng_tixian");
                getPresenter().getAliPayInfo();
                break;
            case R.id.tv_cash_child_point://提取孩子积分
                StatisticalBurialAgent.onEvent(this, "my_jifeng_tiqu");
                go2Next(ChildPointsActivity.class);
                break;
            case R.id.toolbar_right://积分明细
                StatisticalBurialAgent.onEvent(this, "my_jifeng_mingxi");
                go2Next(MyPointsDetailActivity.class);

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points;
    }

    /**
     * Request code 1 is the code jumpActivity uses for the binding screen, but no case acts on it.
     * The ShowAliPayInfoModel event on RxBus is what resumes the withdrawal after binding.
     */
    @Override
    protected void onActivityResult(int requestCode, int requestResult, Intent data) {
        switch (requestCode) {
            case 1://第一次绑定支付宝的回调

                break;
            default:
                break;
        }
    }

    /**
     * Runs only after bBind has been set by an AliPay callback or by the binding event. When the
     * account is bound, the bundle carries the points, the rate, the monthly limit and the binding
     * model. The limit is sent as a string, so 2 becomes "2".
     */
    private void jumpActivity(){
        if (bBind) {
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putLong("MYPOINTS", lPoint);
            bundle.putLong("CASH_RATE", lCashRatio);
            bundle.putString("CASH_TIME", "" + lCashTimes);
            bundle.putSerializable("ShowAliPayInfoModel",showAliPayInfoModel);
            flag.setBundle(bundle);
            go2Next(CashPointsActivity.class, flag);
        } else {
            //未绑定先去绑定支付宝
            ActivityFlag flag = ActivityFlag.FOR_RESULT;
            // This request code matches case 1 in onActivityResult.
            flag.setRequestCode(1);
            go2Next(BindAliPayActivity.class, flag);
        }
    }

    @Override
    public void initView() {
        toolbarMid.setText(getString(R.string.my_point));
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarRight.setText(getString(R.string.jfmx));

        // Shows 0 points and an empty notice until the first load returns.
        updatePointsInfo("");
        // The subscription receives every object posted on RxBus. Cash or order events reload the
        // points, and a binding model marks the account as bound and calls jumpActivity at once.
        rxSubscription = RxBus.getInstance().toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object evt) {
                        if (evt instanceof CashPoints) {//提取积分回调
                            loadData(false);
                        } else if (evt instanceof OrderStatusModel) {
                            loadData(false);
                        } else if (evt instanceof ShowAliPayInfoModel) {//绑定支付宝成功后回调
                            bBind = true;
                            showAliPayInfoModel = (ShowAliPayInfoModel) evt;
                            jumpActivity();
                        }
                    }
                });
    }

    private void updatePointsInfo(String strDesc) {
        tvPointValue.setText(Long.toString(lPoint));
        tvPointExchangeInfo.setText(strDesc);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        tvChildPoint.setOnClickListener(this);
        btnExchange.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    /**
     * Takes no action; clicks are handled in onClick.
     */
    @Override
    public void processClick(View v) {

    }

    /**
     * The account counts as unbound when the model is null or its mobile, ID card number or
     * account is null. jumpActivity runs in either case, so a lookup always leads to one of the
     * two screens.
     */
    @Override
    public void onGetAliPayInfoSuccess(ShowAliPayInfoModel showAliPayInfoModel) {
        //绑定支付宝信息
        if (showAliPayInfoModel == null || showAliPayInfoModel.getMobile() == null
                || showAliPayInfoModel.getIdCardNo() == null || showAliPayInfoModel.getAccount() == null) {
            bBind = false;
        } else {
            this.showAliPayInfoModel = showAliPayInfoModel;
            bBind = true;
        }
        jumpActivity();
    }

    /**
     * A failed lookup is treated as unbound, which sends the user to the binding screen.
     */
    @Override
    public void onGetAliPayInfoFailed() {
        bBind = false;
        jumpActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscription stops the RxBus callback, which holds a reference to this
        // activity, from running after destroy.
        if (null != rxSubscription && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
