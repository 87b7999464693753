/*
 * Shows one points-mall commodity and lets the user either exchange it or, when their points fall
 * short, invite friends. initView reads the commodity id and type from the launching intent and
 * subscribes to RxBus. initData then asks the presenter for details, and the presenter drives
 * showLoading, showContent, showError or setData. setData lazily builds the list and adapter,
 * stores the model and left points, and picks one of three footer states from points and stock.
 * The exchange click repackages the model for ExchangeDetailActivity, and an ExchangeStatusModel
 * on RxBus closes this screen.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.CommodityDetailAdapter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityDetailsModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeDetailModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeStatusModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.presenter.CommodityDetailsPresenter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityDetailsView;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description 积分商城商品商品详情
 */

public class CommodityDetailsActivity extends BaseMvpActivity<CommodityDetailsView, CommodityDetailsPresenter> implements CommodityDetailsView {
    @BindView(R.id.loadedError)
    LinearLayout llPageError;

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    @BindView(R.id.rl_data_info)
    RelativeLayout rlDataInfo;

    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_all_points)
    TextView tvAllPoints;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_exchange_left)
    LinearLayout llExchangeLeft;
    @BindView(R.id.rl_exchange_rigth)
    View rlExchangeRight;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;

    @BindView(R.id.nest_scroll)
    NestedScrollView nestScrollView;

    /**
     * Not bound through ButterKnife; it is looked up in setData on the first data, so it stays
     * null until then and the show methods null-check it.
     */
    RecyclerView recyclerView;

    private String strCommodityId;
    private CommodityDetailAdapter commodityDetailAdapter;
    private ProgressDialog progressDialog;
    private Subscription rxSubScription;
    private CommodityDetailsModel commodityDetailsModel;
    /**
     * Read from the intent extra "commodityType" and passed to both the adapter and the exchange
     * model.
     */
    private long expenseType;

    @Override
    @NonNull
    public CommodityDetailsPresenter createPresenter() {
        return new CommodityDetailsPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // showProgressDialog is called on every loading request and its result replaces the field,
        // so only the latest dialog is tracked; show() is skipped when that dialog is already
        // showing.
        progressDialog = showProgressDialog(this);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dimissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Nulling after dismissal makes a second call do nothing; a dialog that exists but is
            // not showing is kept.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showContent() {
        // Dismisses the dialog, hides the error page and reveals the scroll view, info block, list
        // and exchange footer; showError does the reverse.
        dimissProgressDialog();
        llPageError.setVisibility(View.GONE);
        nestScrollView.setVisibility(View.VISIBLE);

        rlDataInfo.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(false);
        }
        llExchange.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        dimissProgressDialog();
        llPageError.setVisibility(View.VISIBLE);
        nestScrollView.setVisibility(View.GONE);
        rlDataInfo.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        llExchange.setVisibility(View.GONE);
        // The title falls back to the generic commodity-detail string because the product name set
        // in setData may not be available.
        toolbarMid.setText(getString(R.string.commdity_detail));
    }

    /**
     * The user's total points from the last model; compared with the commodity's expense points
     * both when drawing the footer and when the footer is clicked.
     */
    private long leftPoints;

    @SuppressLint("NewApi")
    @Override
    public void setData(CommodityDetailsModel commodityDetailsModel) {
        if (commodityDetailsModel != null) {
            // The adapter doubles as a first-call marker: the list, layout manager and adapter are
            // created once, and later calls only refresh data.
            if (commodityDetailAdapter == null) {
                recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
                recyclerView.setNestedScrollingEnabled(false);
                commodityDetailAdapter = new CommodityDetailAdapter(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(commodityDetailAdapter);
            }
            this.commodityDetailsModel = commodityDetailsModel;
            leftPoints = commodityDetailsModel.getTotalPoints();
            toolbarMid.setText(commodityDetailsModel.getCommodityName());
            commodityDetailAdapter.setData(commodityDetailsModel, expenseType);

            tvUnit.setText(getString(R.string.jf));
            tvAllPoints.setText(commodityDetailsModel.getExpensePoints() + "");

            // Three footer states are chosen here. With 80 points for a 100-point item, 80 < 100
            // selects the invite state with weights 19:17, giving the button 17/36 of the width.
            // With 120 points and stock 0 the out-of-stock state uses 23:13 and a grey background.
            // With stock above 0 the exchange state uses 23:13 and red.
            if (leftPoints < commodityDetailsModel.getExpensePoints()) {//剩余积分不足时，显示邀请好友
                llExchangeLeft.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 19));
                rlExchangeRight.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 17));
                tvExchange.setText(getResources().getString(R.string.points_not_enough_invite));
                tvExchange.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 5));
                tvExchange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.integral_icon_arrow, 0);
                rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.text_color_red));
            } else {
                // Only reached when points suffice, so lacking points takes priority over lacking
                // stock.
                if (commodityDetailsModel.getStock() <= 0) {//商品库存不足时
                    tvExchange.setText(getResources().getString(R.string.not_enough_commodities));
                    llExchangeLeft.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 23));
                    rlExchangeRight.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 13));
                    tvExchange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.color_D6D7DA));
                } else {//商品库存大于0
                    llExchangeLeft.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 23));
                    rlExchangeRight.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 13));
                    tvExchange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    rlExchangeRight.setBackgroundColor(getResources().getColor(R.color.text_color_red));
                    tvExchange.setText(getResources().getString(R.string.want_to_exchange));
                }
            }

            // A new listener replaces the old one on every setData and rereads leftPoints and the
            // stored model on click, so it acts on the latest data; when points suffice but stock
            // is 0 the click does nothing.
            rlExchangeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftPoints < commodityDetailsModel.getExpensePoints()) {//当总积分小于兑换积分时
                        ZMParentsAmApplication.inviteFriends(CommodityDetailsActivity.this);//点击邀请好友
                    } else {
                        if (commodityDetailsModel.getStock() > 0) {//商品库大于0可以点击兑换
                            ActivityFlag exchangeFlag = ActivityFlag.CAN_BACK;
                            ExchangeDetailModel exchangeDetailModel = new ExchangeDetailModel();
                            // strCommodityId comes from the intent and must parse as a long, or
                            // Long.parseLong throws NumberFormatException.
                            exchangeDetailModel.setCommodityId(Long.parseLong(strCommodityId));
                            exchangeDetailModel.setCommodityName(commodityDetailsModel.getCommodityName());
                            exchangeDetailModel.setCommodityType(commodityDetailsModel.getCommodityType());
                            exchangeDetailModel.setDetails(commodityDetailsModel.getDetails());
                            exchangeDetailModel.setExpenseOne2OneHours(commodityDetailsModel.getExpenseOne2OneHours());
                            exchangeDetailModel.setGiftGroup(commodityDetailsModel.getGiftGroup());
                            exchangeDetailModel.setPics(commodityDetailsModel.getPics());
                            exchangeDetailModel.setStock(commodityDetailsModel.getStock());
                            exchangeDetailModel.setExpenseType(expenseType);
                            exchangeDetailModel.setLeftPoints(leftPoints);
                            exchangeDetailModel.setVirtualType(commodityDetailsModel.getVirtualType());
                            exchangeDetailModel.setExpensePoints(commodityDetailsModel.getExpensePoints());

                            Bundle bundle = new Bundle();
                            // The model travels as a Serializable under the "COMMODITY_EXCHANGE"
                            // key inside the ActivityFlag's bundle.
                            bundle.putSerializable("COMMODITY_EXCHANGE", exchangeDetailModel);
                            exchangeFlag.setBundle(bundle);
                            go2Next(ExchangeDetailActivity.class, exchangeFlag);
                        }
                    }
                }
            });


            tvExchange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // Uses the id read in initView, so initView must run before loading; pullToRefresh is true
        // only when retrying from the error page.
        getPresenter().getCommodityDetail(strCommodityId, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    public void initView() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);

        // Without extras, strCommodityId stays null and expenseType stays 0.
        if (this.intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                strCommodityId = bundle.getString("commodityId");
                expenseType = bundle.getLong("commodityType");


            }
        }
        // Any ExchangeStatusModel posted on the bus closes this screen, and other event types are
        // ignored; the subscription is released in onDestroy.
        rxSubScription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ExchangeStatusModel) {
                    CommodityDetailsActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the error page retries the request with pullToRefresh true.
        llPageError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The adapter's WebView is cleared before super.onDestroy(), and the bus subscription is
        // dropped only if it is still active.
        if (commodityDetailAdapter != null) {
            commodityDetailAdapter.clearWebView();
        }
        if (rxSubScription != null && !rxSubScription.isUnsubscribed()) {
            rxSubScription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onNetWorkError() {

        // A network error shows the same error page as any other failure, with an empty Throwable.
        showError(new Throwable(""), false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards memory pressure to Glide so its image caches can shrink along with the system's
        // request.
        Glide.with(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }
}
