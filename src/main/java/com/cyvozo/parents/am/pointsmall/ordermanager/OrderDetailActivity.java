/*
 * Shows one points-mall order, identified by the ORDER_CODE intent extra, and lets the user cancel
 * it or open its logistics or commodity screens. initView reads the extra through handleIntent,
 * initData asks OrderDetailPresenter for the order, and the presenter answers through setData,
 * showError or the cancel callbacks of OrderDetailView. setData fills the common fields and status
 * icon, then hands off to realGoods or virtualGoods by commodity type. It also keeps the model in
 * orderDetail and its id in orderId, which the click listeners and the cancel dialog read later.
 * onNewIntent reloads when a new intent carrying extras arrives.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.pointsmall.commoditymanager.CommodityDetailsActivity;
import com.cyvozo.parents.am.pointsmall.logistics.LogisticsMvpLceActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderDetailModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderStatusModel;
import com.cyvozo.parents.am.pointsmall.ordermanager.presenter.OrderDetailPresenter;
import com.cyvozo.parents.am.pointsmall.ordermanager.view.OrderDetailView;
import com.cyvozo.parents.am.pointsmall.ordermanager.view.OrderStateUtil;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 积分货运详情
 */

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailView, OrderDetailPresenter> implements LoadingLayout.onReloadListener, OrderDetailView {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.order_status_iv)
    ImageView orderStatusIv;
    @BindView(R.id.order_status_info_tv)
    TextView orderStatusTv;
    @BindView(R.id.latest_logistics_info_tv)
    TextView latestLogisticsInfoTv;
    @BindView(R.id.logistics_info_time_tv)
    TextView logisticsTimeTv;
    @BindView(R.id.logistics_info_rl)
    RelativeLayout logisticsInfoRl;
    @BindView(R.id.receiver_mobile_tv)
    TextView receiverMobileTv;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.receiver_address_tv)
    TextView receiverAddressTv;
    @BindView(R.id.receiver_address_info_rl)
    RelativeLayout receiverAddressInfoRl;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_points_tv)
    TextView goodsPointsTv;
    @BindView(R.id.goods_quantity_tv)
    TextView goodsQuantityTv;
    @BindView(R.id.goods_points_rl)
    RelativeLayout goodsPointsRl;
    @BindView(R.id.order_cancel_rl)
    RelativeLayout orderCancelRl;
    @BindView(R.id.order_info_ll)
    LinearLayout orderInfoLl;
    @BindView(R.id.redeem_goods_iv)
    ImageView redeemGoodsIv;
    @BindView(R.id.redeem_goods_info_ll)
    LinearLayout redeemGoodsInfoLl;
    @BindView(R.id.tv_order_operation)
    TextView tvOrderOperation;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderCreateTimeTv;
    @BindView(R.id.delivery_time_tv)
    TextView deliveryTimeTv;
    @BindView(R.id.receive_time_tv)
    TextView receiveTimeTv;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    @BindView(R.id.recharge_info_ll)
    LinearLayout rechargeInfoLl;
    @BindView(R.id.goods_info_ll)
    LinearLayout goodsInfoLl;
    @BindView(R.id.sum_points_tv)
    TextView sumPointsTv;
    @BindView(R.id.recharge_info_tv)
    TextView rechargeInfoTv;
    @BindView(R.id.ll_fictitious)
    LinearLayout llFictitious;

    /**
     * Created in virtualGoods just before the card rows are inflated; null until a virtual order
     * is shown.
     */
    private LayoutInflater inflater;
    private String orderCode;//订单号
    private String orderId;//订单id
    /**
     * Last model passed to setData; the logistics and commodity click handlers read it and assume
     * an order has been loaded.
     */
    private OrderDetailModel orderDetail;


    @NonNull
    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // pullToRefresh is ignored; every load shows the full-screen loading state.
        mLoadLayout.setStatus(LoadingLayout.STATUS_LOADING);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        mLoadLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void setData(OrderDetailModel data) {
        // Success is set before the null check and is replaced by STATUS_EMPTY when data is null.
        mLoadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        if (data != null) {
            orderDetail = data;
            // Numeric id as a string, e.g. id 42 gives "42"; the cancel dialog sends this, while
            // reloads use orderCode.
            orderId = data.getId() + "";
            if (data != null) {
                orderStatusTv.setText(OrderStateUtil.toString(data.getOrderStatus()));
                Glide.with(this)
                        .load(ImagePrexUtil.ImageUrl(data.getPics()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.whole_defect_picture)
                        .error(R.mipmap.whole_defect_picture)
                        .dontAnimate()
                        .into(redeemGoodsIv);
                goodsNameTv.setText(data.getCommodityName());
                sumPointsTv.setText(data.getPointsConsumption());
                orderNumberTv.setText("订单编号：" + data.getOrderCode());
                orderCreateTimeTv.setText("兑换时间：" + TimeUtils.getTime(data.getInTime()));
                //待处理
                if (data.getOrderStatus() == 1) {
                    orderStatusIv.setImageResource(R.mipmap.integral_pic_no);
                    //已发货，判断是实体还是虚拟商品  1虚拟 2实体
                } else if (data.getOrderStatus() == 2) {
                    orderStatusIv.setImageResource(R.mipmap.intergral_pic_delivery);
                    deliveryTimeTv.setVisibility(View.VISIBLE);
                    deliveryTimeTv.setText("发货时间：" + TimeUtils.getTime(data.getDeliveryTime()));
                    //已取消
                } else if (data.getOrderStatus() == 3) {
                    orderStatusIv.setImageResource(R.mipmap.intergral_pic_canc);
                    //已完成
                } else if (data.getOrderStatus() == 5) {
                    orderStatusIv.setImageResource(R.mipmap.intergral_pic_succeed);
                    // deliveryTime may be absent (null Long); getTime would then throw.
                    if (data.getDeliveryTime() != null) {
                        deliveryTimeTv.setVisibility(View.VISIBLE);
                        deliveryTimeTv.setText("发货时间：" + TimeUtils.getTime(data.getDeliveryTime()));
                    }
                }
                // Commodity types other than 1 and 2 call neither helper, so the type-specific
                // rows stay untouched.
                if (data.getCommodityType() == 1) {
                    virtualGoods(data);
                } else if (data.getCommodityType() == 2) {
                    realGoods(data);
                }
            }
        } else {
            mLoadLayout.setStatus(LoadingLayout.STATUS_EMPTY);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (handleIntent(intent)) {
            loadData(true);
        }
    }

    /**
     * 真实商品
     *
     * @param data
     */
    private void realGoods(OrderDetailModel data) {
        // goodsInfoLl is the block that virtualGoods fills with card accounts, so it is hidden for
        // physical goods.
        goodsInfoLl.setVisibility(View.GONE);
        // Points and quantity render as, e.g., "100积分" and "x2"; the virtual branch writes the
        // quantity with a space, "x 2".
        goodsPointsTv.setText(data.getExpensePoints() + "积分");
        goodsQuantityTv.setText("x" + data.getQuantity());
        // Only status 1 orders show the cancel row. For the other statuses, the logistics row
        // appears only when the order is not cancelled, both the latest status and the latest
        // time are present, and consignee info exists.
        if (data.getOrderStatus() == 1) {
            orderCancelRl.setVisibility(View.VISIBLE);
        } else {
            if (data.getOrderStatus() != 3) {
                if (data.getLatestDeliveryStatus() != null && data.getLatestDeliveryTime() != null && data.getConsigneeInfo() != null) {
                    latestLogisticsInfoTv.setText(data.getLatestDeliveryStatus());
                    logisticsTimeTv.setText(data.getLatestDeliveryTime());
                    logisticsInfoRl.setVisibility(View.VISIBLE);
                }
            } else {
                logisticsInfoRl.setVisibility(View.GONE);
            }
            orderCancelRl.setVisibility(View.GONE);
        }

        // The address row appears only with consignee info. The address is the province, city,
        // district and detail joined with no separator.
        if (data.getConsigneeInfo() != null) {
            receiverAddressInfoRl.setVisibility(View.VISIBLE);
            //处理收货人
            String consigneeName = "收货人：" + data.getConsigneeInfo().getConsigneeName();
            receiverNameTv.setText(consigneeName);
            //处理收货人电话
            receiverMobileTv.setText(data.getConsigneeInfo().getConsigneePhone());
            //处理收货地址
            String addressInfo = "收货地址：" + data.getConsigneeInfo().getConsigneeProvince() + data.getConsigneeInfo().getConsigneeCity() + data.getConsigneeInfo().getConsigneeDistrict() + data.getConsigneeInfo().getConsigneeAddressDetail();
            receiverAddressTv.setText(addressInfo);
        }

    }

    /**
     * 虚拟商品
     *
     * @param data
     */
    private void virtualGoods(OrderDetailModel data) {
        // Inflater used below to build one card row per account.
        inflater = LayoutInflater.from(this);
        //虚拟商品不显示取消
        orderCancelRl.setVisibility(View.GONE);
        receiverAddressInfoRl.setVisibility(View.GONE);
        goodsPointsTv.setText(data.getExpensePoints() + "积分");
        goodsQuantityTv.setText("x " + data.getQuantity());
        // Virtual type 10 shows the quantity as a withdrawal amount, e.g. quantity 50 gives
        // "提现50元至支付宝". It makes the goods row unclickable and labels the delivery time as the
        // review time.
        if (data.getVirtualType() == 10L) {
            orderStatusIv.setImageResource(R.mipmap.intergral_pic_succeed);
            redeemGoodsInfoLl.setClickable(false);
            goodsNameTv.setText("提现" + data.getQuantity() + "元至支付宝");
            deliveryTimeTv.setText("审核时间：" + TimeUtils.getTime(data.getDeliveryTime()));
            goodsPointsTv.setVisibility(View.GONE);
            goodsQuantityTv.setVisibility(View.GONE);
        } else if (data.getVirtualType() == 9L) {
            // Type 9 reads the account list straight from the consignee info, so that info must be
            // present for this type.
            deliveryTimeTv.setText("发货时间：" + TimeUtils.getTime(data.getDeliveryTime()));
            ArrayList<OrderDetailModel.AccountBean> accountList = data.getConsigneeInfo().getAccountList();
            // Clears rows from an earlier setData, so a reload does not add duplicate cards.
            llFictitious.removeAllViews();
            if (ListUtils.isEmpty(accountList)) {
                goodsInfoLl.setVisibility(View.GONE);
            } else {
                goodsInfoLl.setVisibility(View.VISIBLE);
                for (int i = 0; i < accountList.size(); i++) {
                    OrderDetailModel.AccountBean accountBean = accountList.get(i);
                    // attachToRoot is false so that addView below decides the layout params.
                    View view = inflater.inflate(R.layout.fictitious_card_item, llFictitious, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ScreenUtils.dp2px(this, 20);
                    TextView tvCardAccount = ButterKnife.findById(view, R.id.tv_card_account);
                    TextView tvCardPassword = ButterKnife.findById(view, R.id.tv_card_password);
                    tvCardAccount.setText("账号：" + accountBean.getCode());
                    tvCardPassword.setText("密码：" + accountBean.getPassword());
                    // Each card after the first is added with a 20dp top margin; the first keeps
                    // the params it got from inflation, so the list starts flush.
                    if (i != 0) {
                        llFictitious.addView(view, layoutParams);
                    } else {
                        llFictitious.addView(view);
                    }
                }
            }
        } else if (data.getVirtualType() == 5L || data.getVirtualType() == 8L) {
            // Types 5 and 8 show the recharge block; an empty child name leaves the text view with
            // whatever it already held.
            rechargeInfoLl.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(data.getChildName()))
                rechargeInfoTv.setText(data.getChildName());
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Uses the orderCode last set by handleIntent, which is null if the launching intent had
        // no ORDER_CODE.
        getPresenter().getOrderDetailInfo(orderCode, pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        toolbarMid.setText("我的订单");
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);
        // The return value is ignored here; loading is started from initData instead.
        handleIntent(getIntent());
    }

    /**
     * Returns true whenever the intent has any extras bundle, even one without ORDER_CODE, in
     * which case getString yields null and orderCode becomes null.
     */
    private boolean handleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                orderCode = bundle.getString("ORDER_CODE");
                return true;
            }
        }
        return false;
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a confirm dialog; only its right button goes on to cancelOrder, through
        // DiaLogClickListener.
        tvOrderOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogStyle commonDialogStyle = new CommonDialogStyle("是否确定取消该订单", "取消", "确定",
                        true, 0, 0, 0, 3, "取消订单", true, 0);

                WithoutFoxDialog withoutFoxDialog = new WithoutFoxDialog(OrderDetailActivity.this, commonDialogStyle, new DiaLogClickListener());
                withoutFoxDialog.show();
            }
        });
        //查看物流详情
        logisticsInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalBurialAgent.onEvent(OrderDetailActivity.this, "my_jifeng_xiangqing_wuliu");
                Intent intent = new Intent(OrderDetailActivity.this, LogisticsMvpLceActivity.class);
                Bundle bundle = new Bundle();
                // The tracking number is the consignee's gift code, and the quantity is sent as a
                // string under "cnt".
                bundle.putString("trackingNumber", orderDetail.getConsigneeInfo().getGiftCode());
                bundle.putString("url", orderDetail.getPics());
                bundle.putString("cnt", orderDetail.getQuantity() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //查看兑换商品具体信息
        redeemGoodsInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, CommodityDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", orderDetail.getCommoditiesId() + "");
                // The commodity id goes as a string but the type as a long.
                bundle.putLong("commodityType", orderDetail.getCommodityType());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // First load passes true, while onReload passes false to the presenter.
        loadData(true);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onReload() {
        // Calls the presenter directly with the current orderCode, skipping showLoading.
        getPresenter().getOrderDetailInfo(orderCode, false);
    }

    @Override
    public void onNetWorkError() {

    }

    @Override
    public void onCancelSuccess(ResponseBean responseBean) {
        //取消成功之后,通知上一页刷新数据
        RxBus.getInstance().send(new OrderStatusModel());
        // Only the status icon, label and cancel row are changed here, with no reload, so every
        // other field keeps its value from the last setData.
        orderStatusIv.setImageResource(R.mipmap.intergral_pic_canc);
        orderCancelRl.setVisibility(View.GONE);
        orderStatusTv.setText("已取消");
    }

    @Override
    public void onCancelFail() {

    }

    /**
     * 弹出框的监听器
     */
    class DiaLogClickListener implements WithoutFoxDialog.dialogOnClickListener {
        @Override
        public void leftBtnOnclick(Dialog dialog) {
            // The left button only dismisses the dialog; nothing is sent.
            dialog.cancel();
        }

        @Override
        public void rightBtnOnclick(Dialog dialog) {
            dialog.cancel();
            // Cancels by orderId, the numeric id saved in setData, rather than by orderCode.
            getPresenter().cancelOrder(orderId, true);
        }
    }
}
