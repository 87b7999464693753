/*
 * Shows redeemable commodities grouped into tabs, one CommodityTypeFragment per gift group, and
 * switches between loading, error, empty and content panels. loadData sends a first-page request
 * through the presenter, which reports back through showLoading, showContent, showError,
 * onNetWorkError or setData. setData builds the tab names, group ids and fragments from the
 * returned groups, then selects the tab whose group id matches the DEFAULT_TYPE extra. The
 * position field names the current tab and is shared by setData, the page listener and an RxBus
 * subscriber. When a successful exchange or a login event arrives, the fragment at that position
 * is refreshed, and the subscription is released in onDestroy.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityExchangeTypeModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeStatusModel;
import com.cyvozo.parents.am.pointsmall.commoditymanager.presenter.CommodityExchangeTypePresenter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityExchangeTypeView;
import com.cyvozo.parents.am.pointsmall.commoditymanager.view.CommodityTypeFragment;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * **********************************************************
 * [详细描述] :兑换商品
 * <p>
 * **********************************************************
 */

public class CommodityExchangeTypeActivity extends BaseMvpActivity<CommodityExchangeTypeView, CommodityExchangeTypePresenter> implements CommodityExchangeTypeView {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.commodity_sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.loadedError)
    View loadError;
    /**
     * Not bound by ButterKnife: initView looks it up, and every use checks for null, since
     * findViewById returns null when the layout lacks the id.
     */
    LinearLayout llLoading;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;
    @BindView(R.id.loadedNoData)
    LinearLayout llLoadedNoData;
    @BindView(R.id.btnNoData)
    Button btnNoData;

    /**
     * Parallel arrays filled by setData: index i holds the tab title and gift group id of the i-th
     * group, matching index i of fragmentList.
     */
    private String[] commodityNameArray;
    private long[] commodityTypeArray;
    private long defaultType;   //用于记录默认的选择tab
    /**
     * Keeps loadData from starting overlapping requests; loadData sets it when a request starts,
     * and showContent and showError clear it.
     */
    private boolean isLoading;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the current tab, used to pick the fragment to refresh on bus events; setData sets
     * it to the default group's tab and onPageSelected updates it on each page change.
     */
    private int position = 0;
    /**
     * Fragment of the initially selected tab, which receives the first loaded response in setData.
     */
    private CommodityTypeFragment commodityTypeFragment;
    private Subscription rxSubscription;

    @NonNull
    @Override
    public CommodityExchangeTypePresenter createPresenter() {
        return new CommodityExchangeTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_exchange;
    }

    @Override
    public void initView() {
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(R.string.good_commodity);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        initTab();
        // intent is inherited from the base activity; without a DEFAULT_TYPE extra, defaultType
        // stays 0, because Bundle.getLong returns 0 for a missing key.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                defaultType = bundle.getLong("DEFAULT_TYPE");
            }
        }
        isLoading = false;
        // A successful exchange or a login reloads only the visible tab's fragment. The bound
        // check on position skips events that arrive before setData has built any fragments.
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ExchangeStatusModel) {
                    ExchangeStatusModel dataEvent = (ExchangeStatusModel) o;
                    if (dataEvent.isStatusSuccess() && position < fragmentList.size()) {
                        CommodityTypeFragment currFragment = (CommodityTypeFragment) fragmentList.get(position);
                        currFragment.onRefresh();
                    }
                } else if (o instanceof LoginStatus) {
                    LoginStatus dataEvent = (LoginStatus) o;
                    if(dataEvent.bLogin && position < fragmentList.size()){
                        CommodityTypeFragment currFragment = (CommodityTypeFragment) fragmentList.get(position);
                        currFragment.onRefresh();
                    }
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
        //重试网络
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a load error; it passes through the isLoading check, so repeated
                // taps during a request send only one request.
                loadData(false);
            }
        });

        btnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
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

    private void initTab() {
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Page changes, not tab callbacks, keep position in step with the shown page and trigger
        // the analytics event.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified because the parameter shadows the field; it keeps bus-triggered
                // refreshes aimed at the page now shown.
                CommodityExchangeTypeActivity.this.position = position;
                CommodityTypeFragment fragment = (CommodityTypeFragment) fragmentList.get(position);
                HandleStatic(position);
                if (fragment.getIsFristLoadData()) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /*统计*/
    public void HandleStatic(int position) {
        // Reports an analytics event for tab indexes 1 to 3 only; tab 0 and any later tab send
        // nothing, so the event tied to a tab depends on the order of the groups the server
        // returns.
        switch (position) {
            case 1:
                StatisticalBurialAgent.onEvent(this, "my_jifeng_haowu_xiuxian");
                break;
            case 2:
                StatisticalBurialAgent.onEvent(this, "my_jifeng_haowu_jiaju");
                break;
            case 3:
                StatisticalBurialAgent.onEvent(this, "my_jifeng_haowu_kechen");
                break;
            default:
                break;
        }
    }

    /*显示加载框*/
    @Override
    public void showLoading(boolean pullToRefresh) {
        loadError.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the pager's space in the layout while the spinner is
        // shown.
        viewpager.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        if (llLoading != null) llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new launch intent so later getIntent calls see its extras.
        setIntent(intent);
    }

    /*显示内容*/
    @Override
    public void showContent() {
        // Clearing isLoading here lets loadData send a request again after a successful one.
        isLoading = false;
        loadError.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }

        llLoadedNoData.setVisibility(View.GONE);
    }


    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Clears the request flag so the retry button can send a new request; the tab strip and
        // pager keep their previous visibility.
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        llLoadedNoData.setVisibility(View.GONE);
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(CommodityExchangeTypeModel data) {
        // A null model, a null group list and an empty group list all lead to the no-data panel.
        if (data == null || data.getGiftGroups() == null || data.getGiftGroups().size() == 0) {
            showNoData();
        } else {
            // For groups with ids 3, 7 and 9 and defaultType 7, the loop fills both arrays,
            // creates three fragments and sets position to 1; if no id matches, position keeps its
            // previous value, and with duplicate ids the last match wins.
            commodityNameArray = new String[data.getGiftGroups().size()];
            commodityTypeArray = new long[data.getGiftGroups().size()];
            for (int i = 0; i < data.getGiftGroups().size(); i++) {
                commodityNameArray[i] = data.getGiftGroups().get(i).getGroupName();
                commodityTypeArray[i] = data.getGiftGroups().get(i).getGiftGroup();
                if (commodityTypeArray[i] == defaultType) {
                    position = i;
                }

                CommodityTypeFragment commodityTypeFragment = new CommodityTypeFragment();
                // Each fragment gets its own group id and the total points from this same
                // response.
                commodityTypeFragment.setCommodityInfo(data.getGiftGroups().get(i).getGiftGroup(), data.getTotalPoints());
                fragmentList.add(commodityTypeFragment);
            }
            // A limit equal to the group count keeps every tab's fragment alive, so switching tabs
            // does not recreate them.
            viewpager.setOffscreenPageLimit(commodityTypeArray.length);
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            // Picked before the pager is linked, so this response's data can be handed to the
            // fragment of the selected tab.
            commodityTypeFragment = (CommodityTypeFragment) fragmentList.get(position);
            mSlidingTabLayout.setViewPager(viewpager, commodityNameArray, this, fragmentList);
            mSlidingTabLayout.setCurrentTab(position);
            // Only the selected tab receives this response, which loadData requested for the
            // defaultType group.
            commodityTypeFragment.setLoadedData(data);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        //防止多次点击刷新
        if (!isLoading) {
            isLoading = true;

            // Always asks for page 1 with 15 items for the defaultType group; pullToRefresh is
            // passed through to the presenter unchanged.
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "1");
            map.put("pageSize", "15");
            map.put("giftGroup", defaultType + "");

            getPresenter().getCommodityTypeList(map, pullToRefresh);
        }
    }

    /*无数据页面*/
    private void showNoData() {
        // Hides the tabs and the pager entirely; the no-data button calls loadData again.
        mSlidingTabLayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        llLoadedNoData.setVisibility(View.VISIBLE);
    }

    /*网络问题*/
    @Override
    public void onNetWorkError(Throwable e, boolean b) {
        // Reuses showError's handling and then sets the error panel to visible.
        showError(e, b);
        loadError.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from refreshing fragments of a
        // destroyed activity; the state check avoids unsubscribing twice.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
