/*
 * Shows the points mall screen. PointsMallPresenter loads the data, setData passes it to
 * PointsMallAdapter, and a custom title bar fades in as the list scrolls. initData starts a
 * non-refresh load. onRefresh, the retry view and some RxBus events reload with pullToRefresh
 * true. Adapter callbacks send taps to other screens, and most of them first pass through
 * checkIsLogin. The cash-out path waits for the presenter's AliPay info callback, which sets bBind
 * before jumpActivity picks the next screen. The navigation bundles read pointsMallModel, which
 * setData sets only when it gets non-null data.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.pointsmall.commoditymanager.adapter.PointsMallAdapter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeStatusModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.PointsMallModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.presenter.PointsMallPresenter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.PointsMallView;
import com.cyvozo.parents.am.pointsmall.ordermanager.OrderManagerActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderStatusModel;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.mypoints.CashPointsActivity;
import com.cyvozo.parents.am.usercenter.mypoints.ChildPointsActivity;
import com.cyvozo.parents.am.usercenter.mypoints.MyPointsDetailActivity;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPoints;
import com.cyvozo.parents.am.usercenter.setting.BindAliPayActivity;
import com.cyvozo.parents.am.usercenter.setting.model.ShowAliPayInfoModel;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the presenter's LCE view, with a SwipeRefreshLayout as the content view, and as its
 * own pull-to-refresh listener, so the swipe gesture and the retry view both end up in
 * loadData(true).
 */
public class PointsMallActivity extends BaseMvpLceActivity<SwipeRefreshLayout, PointsMallModel, PointsMallView, PointsMallPresenter> implements SwipeRefreshLayout.OnRefreshListener, PointsMallView {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_title)
    View llTitle;
    @BindView(R.id.ll_error_title)
    View llErrorTitle;
    @BindView(R.id.loadedError)
    View loadErrorView;
    @BindView(R.id.ll_padding)
    View llPadding;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Created in initView, which also wires the three click callbacks into it, so it exists before
     * any data arrives through setData.
     */
    private PointsMallAdapter pointsMallAdapter;
    /**
     * Kept so onDestroy can unsubscribe; the anonymous Action1 holds a reference to this activity
     * and calls loadData whenever a matching event is posted.
     */
    private Subscription rxSubscription;
    /**
     * Assigned only when the AliPay info has a mobile, an ID card number and an account; otherwise
     * it keeps whatever value it held before.
     */
    private ShowAliPayInfoModel showAliPayInfoModel;
    /**
     * Latest non-null model from setData. It stays null until the first successful load, and the
     * navigation callbacks read its points, rate, month limit and rules from it.
     */
    private PointsMallModel pointsMallModel;
    /**
     * Result of the most recent AliPay info check; jumpActivity reads it right after one of the
     * two presenter callbacks sets it.
     */
    private boolean bBind = false;

    /**
     * Running sum of vertical scroll deltas in pixels, clamped at zero, used to work out the title
     * bar's alpha.
     */
    private int lastY = 0;
    /**
     * Placeholder until initView stores the measured status bar height, which becomes the padding
     * view's height and the upper bound of the "back at top" band in the scroll listener.
     */
    int statusBarHeight = 25;

    @NonNull
    @Override
    public PointsMallPresenter createPresenter() {
        return new PointsMallPresenter();
    }

    @Override
    public void onRefresh() {
        Log.d("debug", "onRefresh");
        // Passing true keeps the normal title visible if this reload fails (see showError).
        loadData(true);
    }

    @Override
    public void showContent() {
        // Besides the base content switch, restores the normal title, hides both error views and
        // stops the swipe spinner, so a reload after an error returns to a clean state.
        super.showContent();
        llTitle.setVisibility(View.VISIBLE);
        llErrorTitle.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // The spinner is stopped on every failure. The title is swapped for the error title only
        // when the failed load was the initial, non-refresh one.
        contentView.setRefreshing(false);
        if (!pullToRefresh) {
            llTitle.setVisibility(View.GONE);
            llErrorTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(PointsMallModel data) {
        // A null result is ignored, so the old list and the old pointsMallModel stay in place.
        if (data != null) {
            this.pointsMallModel = data;
            pointsMallAdapter.setAdapterData(data);
            // Scrolls back to the top after new data is bound; the negative dy values this
            // produces are added into lastY by the scroll listener.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getPointsMallData(pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_mall;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one rather than
        // the one that first launched the activity.
        setIntent(intent);
    }

    @Override
    public void initView() {
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Sizes the padding view to the status bar height so the custom title row sits below the
        // status bar instead of under it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPadding.getLayoutParams();
        lp.height = statusBarHeight;
        llPadding.setLayoutParams(lp);
        llTitle.setVisibility(View.VISIBLE);
        llErrorTitle.setVisibility(View.GONE);

        initStatus(0);
        pointsMallAdapter = new PointsMallAdapter(this);

        recyclerView.setAdapter(pointsMallAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        contentView.setOnRefreshListener(this);

        errorView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.points_mall);
        toolbarRight.setText(R.string.my_order);

        // The adapter reports taps only through these three callbacks, keyed by type strings that
        // the switch statements below handle.
        pointsMallAdapter.setButtonClick(buttonClick);
        pointsMallAdapter.setMoreClick(moreClick);
        pointsMallAdapter.setiItemClickListener(iItemClickListener);

        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Each branch reloads with pullToRefresh true, so a failure from a background
                // reload leaves the normal title in place.
                if (obj instanceof ExchangeStatusModel) {
                    ExchangeStatusModel statusModel = (ExchangeStatusModel) obj;
                    // Only a successful exchange triggers a reload; failed exchange events are
                    // ignored.
                    if (statusModel.isStatusSuccess()) {
                        loadData(true);
                    }
                } else if (obj instanceof LoginStatus) {
                    LoginStatus loginStatus = (LoginStatus) obj;
                    // Only login events reload; a LoginStatus with bLogin false is ignored.
                    if (loginStatus.bLogin) {
                        loadData(true);
                    }
                } else if (obj instanceof CashPoints || obj instanceof OrderStatusModel) {
                    loadData(true);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Unlike tvRight below, this toolbar button opens the order screen without calling
        // checkIsLogin.
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_dingdang");
                go2Next(OrderManagerActivity.class, ActivityFlag.CAN_BACK);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_dingdang");
                    go2Next(OrderManagerActivity.class, ActivityFlag.CAN_BACK);
                }
            }
        });

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The retry view does a pull-to-refresh load, so a second failure leaves the title alone
        // and does not show loadErrorView again.
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void initData() {
        // The first load uses pullToRefresh false, so on failure showError hides the normal title
        // and onNetworkError shows loadErrorView.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Fades the title bar in as the list scrolls. Both thresholds are in dp and converted to
     * pixels on each callback.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d("debug", "onScrollStateChanged newState=" + newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int height = ScreenUtils.dip2px(PointsMallActivity.this, 30);
            lastY = lastY + dy;
            // Scrolling back up can drive the sum below zero, so it is clamped; the lower branch
            // relies on lastY never being negative.
            if (lastY <= 0) {
                lastY = 0;
            }
            Log.d("debug", "lastY=" + lastY + ",dy=" + dy);
            // Example at a density of 3: the 1dp threshold is 3px and height is 90px. At lastY 30,
            // alpha is 0.33 and the colours are unchanged. At lastY 63, alpha is 0.7 and the
            // opaque white title with highlight text is applied.
            if (lastY > ScreenUtils.dip2px(PointsMallActivity.this, 1)) {
                float alpha = 1.0f * (lastY * 1.0f / height);
                llTitle.setAlpha(alpha);

                // The opaque style is applied only from alpha 0.7 upward, and nothing switches it
                // back until the lower branch runs.
                if (alpha >= 0.7f) {
                    llPadding.setBackgroundColor(getResources().getColor(R.color.color_status_bar));
                    tvMiddle.setTextColor(getResources().getColor(R.color.white));
                    tvRight.setTextColor(getResources().getColor(R.color.white));
                    tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
                    tvMiddle.setTextColor(getResources().getColor(R.color.homepage_text_highlight_color));
                    tvRight.setTextColor(getResources().getColor(R.color.homepage_text_highlight_color));
                    llTitle.setBackgroundColor(0xFFFFFFFF);
                    viewLine.setVisibility(View.VISIBLE);
                }
            } else if (lastY >= 0 && lastY <= statusBarHeight) {
                llTitle.setAlpha(1f);
                llTitle.setBackgroundColor(Color.TRANSPARENT);
                llPadding.setBackgroundColor(Color.TRANSPARENT);
                llTitle.setVisibility(View.VISIBLE);
                tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_white, 0, 0, 0);
                tvMiddle.setTextColor(getResources().getColor(R.color.white));
                tvRight.setTextColor(getResources().getColor(R.color.white));
                viewLine.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onGetAliPayInfoSuccess(ShowAliPayInfoModel showAliPayInfoModel) {
        // Counts as bound only when the model and all three of its fields are non-null. In either
        // case the flow continues to jumpActivity.
        if (showAliPayInfoModel == null || showAliPayInfoModel.getMobile() == null || showAliPayInfoModel.getIdCardNo() == null || showAliPayInfoModel.getAccount() == null) {
            bBind = false;
        } else {
            bBind = true;
            this.showAliPayInfoModel = showAliPayInfoModel;
        }
        jumpActivity();
    }

    @Override
    public void onGetAliPayInfoFailed() {
        // A failed lookup counts as unbound, so jumpActivity sends the user to the bind screen
        // rather than stopping.
        bBind = false;
        jumpActivity();
    }

    @Override
    public void onNetworkError(String strErr, boolean bRefresh) {
        // showError already swaps the titles for a non-refresh load; this also shows the retry
        // view in that case.
        showError(new Throwable(strErr), bRefresh);
        if (!bRefresh) {
            loadErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the header buttons. Type strings that no case matches are ignored, and BACKITEM
     * closes the screen without a login check.
     */
    PointsMallAdapter.IButtonClick buttonClick = new PointsMallAdapter.IButtonClick() {
        @Override
        public void onButtonClick(String strType) {
            switch (strType) {
                case "CHILDPOINTS":
                    if (checkIsLogin()) {
                        StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_tiqu");
                        go2Next(ChildPointsActivity.class);
                    }
                    break;

                case "CASHPOINTS":
                    if (checkIsLogin()) {
                        StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_tixian");
                        // Does not navigate here. The next screen is chosen in jumpActivity after
                        // the presenter calls onGetAliPayInfoSuccess or onGetAliPayInfoFailed.
                        getPresenter().getAliPayInfo();

                    }
                    break;

                case "POINTSDETAIL":
                    if (checkIsLogin()) {
                        StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_mingxi");
                        go2Next(MyPointsDetailActivity.class, ActivityFlag.CAN_BACK);
                    }

                    break;
                case "BACKITEM":
                    finish();
                    break;

                case "MYORDER":
                    if (checkIsLogin()) {
                        StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_dingdang");
                        go2Next(OrderManagerActivity.class, ActivityFlag.CAN_BACK);
                    }
                    break;
            }
        }
    };

    /**
     * Both "more" links open CommodityExchangeTypeActivity without a login check. They differ only
     * in the DEFAULT_TYPE value: 4 for courses, 1 for commodities.
     */
    PointsMallAdapter.IMoreClick moreClick = new PointsMallAdapter.IMoreClick() {
        @Override
        public void onMoreClick(String strType) {
            switch (strType) {
                case "COURSEMORE":
                    StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_haoke");
                    ActivityFlag flag = ActivityFlag.CAN_BACK;
                    Bundle bundle = new Bundle();
                    // Reads the total points from pointsMallModel, which is set only after a
                    // successful load.
                    bundle.putLong("leftPoints", pointsMallModel.getTotalPoints());
                    bundle.putLong("DEFAULT_TYPE", 4L);
                    flag.setBundle(bundle);
                    go2Next(CommodityExchangeTypeActivity.class, flag);
                    break;
                case "COMMODITYMORE":
                    StatisticalBurialAgent.onEvent(PointsMallActivity.this, "my_jifeng_haowu");
                    ActivityFlag flag1 = ActivityFlag.CAN_BACK;
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("leftPoints", pointsMallModel.getTotalPoints());
                    bundle1.putLong("DEFAULT_TYPE", 1L);
                    flag1.setBundle(bundle1);
                    go2Next(CommodityExchangeTypeActivity.class, flag1);
                    break;
            }

        }
    };

    /**
     * Opens the details page of a clicked commodity or course item.
     */
    PointsMallAdapter.IItemClickListener iItemClickListener = new PointsMallAdapter.IItemClickListener() {
        @Override
        public void onItemClick(String strType, Object object) {
            // Both item types build the same bundle: the item's id as a string, the current total
            // points and the item's expense type. They then open the same details screen.
            switch (strType) {
                case "COMMODITYITEM":
                    if (checkIsLogin()) {
                        ActivityFlag commodityItemflag = ActivityFlag.CAN_BACK;
                        // Assumes the adapter passes a CommodityList for this type; any other
                        // object would throw a ClassCastException here.
                        CommodityList commodity = (CommodityList) object;
                        Bundle commodityItembundle = new Bundle();
                        commodityItembundle.putString("commodityId", "" + commodity.getCommodityId());
                        commodityItembundle.putLong("leftPoints", pointsMallModel.getTotalPoints());
                        commodityItembundle.putLong("commodityType", commodity.getExpenseType());

                        commodityItemflag.setBundle(commodityItembundle);
                        go2Next(CommodityDetailsActivity.class, commodityItemflag);
                    }
                    break;

                case "COURSEITEM":
                    if (checkIsLogin()) {
                        ActivityFlag courseItemflag = ActivityFlag.CAN_BACK;
                        CommodityList course = (CommodityList) object;
                        Bundle courseItembundle = new Bundle();
                        courseItembundle.putString("commodityId", "" + course.getCommodityId());
                        courseItembundle.putLong("leftPoints", pointsMallModel.getTotalPoints());
                        courseItembundle.putLong("commodityType", course.getExpenseType());

                        courseItemflag.setBundle(courseItembundle);
                        go2Next(CommodityDetailsActivity.class, courseItemflag);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown so that no later RxBus event can call loadData on
        // this destroyed activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Both branches pass the total points, the rate, the month limit as a string and the rules
     * list. The bound branch adds the AliPay model and opens CashPointsActivity; the unbound
     * branch adds GO_CASH true and opens BindAliPayActivity.
     */
    private void jumpActivity() {
        if (bBind) {
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putLong("MYPOINTS", pointsMallModel.getTotalPoints());
            bundle.putLong("CASH_RATE", pointsMallModel.getRate());
            bundle.putString("CASH_TIME", "" + pointsMallModel.getMonthLimit());
            bundle.putSerializable("ShowAliPayInfoModel", showAliPayInfoModel);
            bundle.putStringArrayList("CASH_RULES", pointsMallModel.getRules());

            flag.setBundle(bundle);
            go2Next(CashPointsActivity.class, flag);
        } else {
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            bundle.putLong("MYPOINTS", pointsMallModel.getTotalPoints());
            bundle.putLong("CASH_RATE", pointsMallModel.getRate());
            bundle.putString("CASH_TIME", "" + pointsMallModel.getMonthLimit());
            bundle.putStringArrayList("CASH_RULES", pointsMallModel.getRules());
            bundle.putBoolean("GO_CASH", true);

            flag.setBundle(bundle);
            go2Next(BindAliPayActivity.class, flag);
        }
    }

    /**
     * 判断用户是否登录
     */
    private boolean checkIsLogin() {
        boolean bLogin = true;
        // An empty session id means no login. The login screen is opened here as a side effect, so
        // callers only test the result and skip their own navigation.
        if (StringUtils.isEmpty(ZMParentsAmApplication.getSessonId())) {
            bLogin = false;
            go2Next(LoginActivity.class, ActivityFlag.CAN_BACK);
        }
        return bLogin;
    }
}
