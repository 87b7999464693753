/*
 * Shows the user's points-mall orders as a paged list with pull-to-refresh and loading more on
 * demand, and opens the detail screen for a tapped order. Every load goes through loadData, which
 * sends the page number and page size to the presenter. The answer comes back through setData, or
 * through showError and onNetworkError on failure. An isLoading flag keeps one request in flight,
 * and refresh requests that arrive meanwhile are parked in refreshPending and replayed when the
 * running request ends. RxBus events about order or exchange status changes also trigger a
 * refresh, and that subscription is ended in onDestroy.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.ExchangeStatusModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.adapter.OrderListAdapter;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderListModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderStatusModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.presenter.OrderListPresenter;
import com.cyvozo.parents.am.pointsmall.ordermanager.view.OrderListView;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * <p>
 *      描述：  积分商城 - 订单管理页面!<br/>
 */

public class OrderManagerActivity extends BaseMvpLceAskMoreActivity<SwipeRefreshLayout, OrderListModel, OrderListView, OrderListPresenter,OrderListAdapter>
        implements SwipeRefreshLayout.OnRefreshListener,OrderListView{

    /**
     * Created in initView and used by initListener, onRefresh and setData, so those depend on
     * initView having run first.
     */
    private OrderListAdapter orderListAdapter;

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;

    /* 以下是加载失败页面所需要的控件 */
    @BindView(R.id.iv_error_icon)
    ImageView ivErrorIcon;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_error_info2)
    TextView tvErrorInfo2;
    @BindView(R.id.loadedError)
    View loadErrorView;

    /* 监听器 */
    private Subscription rxSubscription;

    /* 请求进行中时收到的刷新请求，待当前请求结束后执行 */
    private boolean refreshPending;

    /**
     * Called when the list asks for more items; it requests a page through loadData(false), which
     * ignores the call while another request is running.
     */
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };

    @Override
    public void onRefresh() {
        // If a load is already running, the refresh is deferred until that load finishes.
        if (isLoading) {
            // Parks the refresh instead of dropping it; setData or showError replays it once the
            // running request has cleared isLoading.
            refreshPending = true;
            return;
        }
        // Resets the page counter and clears the end-of-list flag, so loading more works again
        // after a refresh; the adapter is put into state 1 before the request goes out.
        resetPageNo();
        noMoreItem = false;
        orderListAdapter.changeState(1);
        loadData(true);
    }

    @NonNull
    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @Override
    public void initView() {
        toolbarMid.setText(R.string.my_order);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        // The adapter is built with perPageSize and has to exist before super.initView receives
        // it.
        orderListAdapter = new OrderListAdapter(this,perPageSize);
        super.initView(orderListAdapter,askMoreListener, false);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);

        // 订单状态或兑换状态发生变化，刷新订单管理页面的数据
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Both status types lead to the same refresh, and that refresh is deferred if a
                // load is in flight; any other object posted on the bus is ignored.
                if(o instanceof OrderStatusModel){
                    onRefresh();
                }else if(o instanceof ExchangeStatusModel){
                    onRefresh();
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
        // Both adapter callbacks open the detail screen with the same bundle.
        orderListAdapter.setItemClickListener(iItemClickListener);
        orderListAdapter.setStatusClickListener(statusClickListener);
        // Tapping the error or empty-state view retries by refreshing.
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private OrderListAdapter.IItemClickListener iItemClickListener = new OrderListAdapter.IItemClickListener() {
        @Override
        public void onItemClick(OrderListModel.Datum item) {
            // 主条目点击事件
            // 传入orderCode到订单详情页面
            ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            // The "" + concatenation turns the order code into a string whatever type getOrderCode
            // returns, so a null code is passed as the text "null"; ORDER_CODE is the only
            // argument passed to the detail screen.
            bundle.putString("ORDER_CODE","" + item.getOrderCode());
            activityFlag.setBundle(bundle);

            go2Next(OrderDetailActivity.class,activityFlag);
        }
    };

    private OrderListAdapter.IStatusClickListener statusClickListener = new OrderListAdapter.IStatusClickListener() {
        @Override
        public void onStatusClick(OrderListModel.Datum item) {
            // 状态按钮点击事件：同样进入订单详情页面
            ActivityFlag activityFlag = ActivityFlag.CAN_BACK;
            Bundle bundle = new Bundle();
            // Builds the same bundle as the item click, so tapping the status button and tapping
            // the row lead to the same screen.
            bundle.putString("ORDER_CODE","" + item.getOrderCode());
            activityFlag.setBundle(bundle);

            go2Next(OrderDetailActivity.class,activityFlag);
        }
    };

    @Override
    public void initData() {
        // The first load on startup passes pullToRefresh as false to the presenter.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void setData(OrderListModel orderListModel) {
        // An empty answer means different things by page. On page 1 there are no orders at all, so
        // the empty-state screen is shown. On any later page the list has ended: for example, when
        // page 3 comes back empty, decreasePageNo is called, noMoreItem is set and the adapter
        // gets state 2.
        if (orderListModel == null || orderListModel.getData() == null|| orderListModel.getData().size() == 0) {
            if (getPageNo() == 1) {
                showNoData();
            } else {
                decreasePageNo();
                noMoreItem = true;
                orderListAdapter.changeState(2);
            }
        } else {
            // The page number travels to the adapter together with the data.
            orderListAdapter.setOrderListData(orderListModel.getData(),getPageNo());
        }
        // isLoading must be cleared before runPendingRefresh. Otherwise onRefresh would see a load
        // still running, park the refresh again and return without loading.
        isLoading = false;
        runPendingRefresh();
    }

    private void runPendingRefresh() {
        if (refreshPending) {
            // The flag is cleared before onRefresh runs, so each parked refresh is replayed once.
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void showNoData() {

        // 无数据的时候，显示加载失败布局的变种来显示该提示界面
        ivErrorIcon.setImageResource(R.mipmap.integral_pic_order);
        tvErrorInfo.setText("您还没有兑换记录");
        tvErrorInfo2.setText("快去积分商城浏览兑换吧！");
        tvErrorInfo2.setVisibility(View.VISIBLE);

        super.showNoData();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner only when page 1 or lower is shown, so loading later
        // pages leaves the spinner as it is.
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
        super.showError(e,pullToRefresh);
        // Clearing isLoading here lets the next request start after a failure, and any refresh
        // parked during the failed request runs right after.
        isLoading = false;
        runPendingRefresh();
    }

    @Override
    public void onDestroy() {
        // Ends the RxBus subscription before the activity is torn down, so status events stop
        // calling onRefresh on a destroyed activity.
        if(rxSubscription != null && !rxSubscription.isUnsubscribed()){
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Drops the call while a request is running. For example, with page 2 and a page size of
        // 10, the presenter gets pageNo "2" and pageSize "10", both as strings.
        if (!isLoading) {
            isLoading = true;
            Map<String, String> parmMap = new HashMap<>();
            parmMap.put("pageNo", getPageNo() + "");
            parmMap.put("pageSize", perPageSize + "");
            getPresenter().loadOrderListData(parmMap, pullToRefresh);
        }
    }

    @Override
    public void onNetworkError(Throwable e, boolean bRefresh) {
        // Network failures take the same path as other errors, so isLoading is reset and any
        // parked refresh runs.
        showError(e, bRefresh);
    }
}
