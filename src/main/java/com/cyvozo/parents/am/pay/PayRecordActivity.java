/*
 * Shows a paged list of payment records, loaded through PayRecordPresenter and drawn by
 * PayRecordAdapter, with pull-to-refresh and an ask-more listener that fetches further pages.
 * setData takes each page and chooses between the empty view, replacing or appending rows, and
 * ending paging through noMoreItem and adapter state 2. Tapping a record either opens an
 * installment URL in another app or starts PayActivity with the trade number, price and the
 * pay-way list kept from the latest response. A bus subscription made in initListener reloads from
 * page one when a PaySuccessBean is posted, unless a load is running. onDestroy ends that
 * subscription.
 */
package com.cyvozo.parents.am.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.pay.adapter.PayRecordAdapter;
import com.cyvozo.parents.am.pay.bean.PaySuccessBean;
import com.cyvozo.parents.am.pay.model.PayRecordModel;
import com.cyvozo.parents.am.pay.model.PayWayInfo;
import com.cyvozo.parents.am.pay.model.SubDeposits;
import com.cyvozo.parents.am.pay.presenter.PayRecordPresenter;
import com.cyvozo.parents.am.pay.view.PayRecordView;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.UIInterface;
import com.zenvevio.lib.common.constants.ConstantsNetInterfaceParentsAm;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PayRecordActivity extends BaseMvpLceAskMoreActivity<SwipeRefreshLayout,PayRecordModel, PayRecordView,
        PayRecordPresenter,PayRecordAdapter> implements SwipeRefreshLayout.OnRefreshListener,PayRecordView, UIInterface {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    private PayRecordAdapter payRecordAdapter;
    /**
     * Replaced by every non-null response in setData and handed to PayActivity as a serializable
     * extra; it is null until the first response arrives.
     */
    private List<PayWayInfo> mPayWayInfo;

    /**
     * Called by the base class when the list needs more rows; loads with pullToRefresh false and
     * relies on the page number kept by the base class.
     */
    private OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @NonNull
    @Override
    public PayRecordPresenter createPresenter() {
        return new PayRecordPresenter();
    }

    @Override
    public void setData(PayRecordModel payRecordModel) {
        // A null model on the first page means there is nothing to show; a null model on a later
        // page is ignored and leaves the list unchanged.
        if (payRecordModel == null && getPageNo() <= 1) {
            showNoData();
        } else if (payRecordModel != null) {
            mPayWayInfo = payRecordModel.getPayWayInfo();
            List<PayRecordModel.List>  recordList=payRecordModel.getList();
            // An empty first page shows the no-data view; an empty later page calls decreasePageNo
            // and ends paging with footer state 2 and noMoreItem.
            if (recordList == null || recordList.size() == 0) {
                if (getPageNo() <= 1) {
                    showNoData();
                } else {
                        decreasePageNo();
                        payRecordAdapter.changeState(2);
                        noMoreItem = true;
                }

            } else {
                // A short page ends paging. Example: with perPageSize 10, a page of 4 rows sets
                // state 2 and noMoreItem, while a page of 10 rows leaves paging open.
                if (recordList.size() < perPageSize) {
                    payRecordAdapter.changeState(2);
                    noMoreItem = true;
                }
                // The page number lets the adapter replace its list on page 1 and append on later
                // pages.
                payRecordAdapter.setPayRecordModelList(recordList,getPageNo());
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadPayRecorder(getPageNo(), perPageSize,pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    /**
     * Stores the new intent so later getIntent calls see the extras of the latest launch, not the
     * first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void initView() {

        toolbarMid.setText("充值记录");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);

        // The adapter must exist before super.initView and before initListener registers its click
        // listeners on it.
        payRecordAdapter = new PayRecordAdapter(this, perPageSize);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent, R.color.textColorLight);
        super.initView(payRecordAdapter, askMoreListener);
        // Resets paging so the first loadData from initData asks for the first page.
        resetPageNo();

    }

    Subscription rxSubscription;

    /**
     * A non-empty URL takes priority: it is opened with ACTION_VIEW only when some activity
     * resolves it, and tradeNum, price and the sub-order flag go unused on that path. An empty URL
     * starts PayActivity with the trade details and the last received pay-way list.
     */
    private void startToPay(String strBaiduPay,String tradeNum,long price,boolean bSubOrder,String strName){
        if(!StringUtils.isEmpty(strBaiduPay)){
            try {
                Uri uri = Uri.parse(strBaiduPay);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }catch (ActivityNotFoundException ex){

            }
        }else{
            Intent intent = new Intent(PayRecordActivity.this, PayActivity.class);
            intent.putExtra("tradeNo",tradeNum);
            intent.putExtra("price",price);
            intent.putExtra("isSub",bSubOrder);
            intent.putExtra("PKGNAME",strName);
            Bundle bundle = new Bundle();
            // The cast needs the list object to be Serializable, and mPayWayInfo is still null if
            // no page has loaded yet.
            bundle.putSerializable("PayWayInfo", (Serializable) mPayWayInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayRecordActivity.this.finish();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets adapter state 1 before reloading; the reload reuses the current page
                // number.
                payRecordAdapter.changeState(1);
                loadData(false);
            }
        });
        payRecordAdapter.setPayItemClickListener(new PayRecordAdapter.OnPayItemClickListener() {
            @Override
            public void onPayItemClick(PayRecordModel.List record) {
                // The installment URL is used only when it is present and depositType is 2 or 3;
                // every other record goes to the in-app payment screen with its trade number and
                // amount.
                if(!StringUtils.isEmpty(record.getBaiduInstallmentUrl())
                        && ( record.getDepositType() == 2
                        || record.getDepositType() == 3)){
                    startToPay(record.getBaiduInstallmentUrl(),"",0,false,record.getCourseTypeString());
                }else {
                    startToPay("",record.getTradeNo(),record.getMoney(),false,record.getCourseTypeString());
                }
            }

            @Override
            public void onSubPayItemClick(SubDeposits subOrderData,String strName) {
                if(!StringUtils.isEmpty(subOrderData.getBaiduInstallmentUrl())
                        && ( subOrderData.getDepositType() == 2
                        || subOrderData.getDepositType() == 3)){
                    startToPay(subOrderData.getBaiduInstallmentUrl(),"",0,true,strName);
                }else {
                    startToPay("",subOrderData.getTradeNo(),subOrderData.getMoney(),true,strName);
                }

            }

        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRecordAdapter.changeState(1);
                loadData(false);
            }
        });
        payRecordAdapter.setShowProtocolListener(new PayRecordAdapter.OnShowProtocolListener() {
            @Override
            public void onShowProtocol(PayRecordModel.List payRecord) {
                Intent intent = new Intent(PayRecordActivity.this, WebViewActivity.class);
                // The protocol page URL carries the record's contact and payment ids, plus the
                // user's mobile and id when a stored user exists.
                intent.putExtra("webUrl",getUrl(payRecord));
                intent.putExtra("withHTTPHeader", true);
                intent.putExtra("withToolBar","课程协议");
                startActivity(intent);
            }
        });

        // Reacts only to PaySuccessBean events; every other object posted on the bus is ignored.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PaySuccessBean) {
                            onRefresh();
                        }
                    }
                }
        );
    }

    public String getProtocolUrl()
    {
        return ConstantsNetInterfaceParentsAm.getNetInterfacePrefix()+ "/parentsApp/v1.0.0/coursePay/lookup";
    }

    /**
     * Example: contactId 7 and id 12 with no stored user gives prefix + path +
     * "?contactId=7&paymentId=12"; with a user, mobile and user_id are appended. Values are joined
     * without URL encoding.
     */
    private String getUrl(PayRecordModel.List payRecord){
        UserTable userTable = DbUtils.getUser();
        String loadUrl = getProtocolUrl();
        loadUrl = loadUrl + "?contactId=" +payRecord.getContactId()
                + "&paymentId=" + payRecord.getId();
        if (null != userTable){
            loadUrl += "&mobile=" + userTable.mobile + "&user_id=" + userTable.userId;
        }

        return loadUrl;
    }
    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onRefresh() {

        // Skipped while isLoading is set, so a pull or bus event during a running request does not
        // start a second one; otherwise paging restarts at the first page with the end-of-list
        // flag cleared.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            payRecordAdapter.changeState(1);
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // The refresh spinner is cleared only when page one is shown, which is the page onRefresh
        // reloads.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Clears isLoading so onRefresh can start a new request after a failure.
        isLoading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching the destroyed activity and from keeping it
        // referenced.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
            rxSubscription = null;
        }

    }
}
