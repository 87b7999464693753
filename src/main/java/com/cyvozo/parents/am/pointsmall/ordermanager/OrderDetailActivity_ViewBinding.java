/*
 * Wires the order detail screen's view fields to the views in an inflated layout, and later clears
 * them. The constructor looks up each view by its resource id under the given source view. It
 * assigns each one straight into the matching field of the target activity, so the activity can
 * use those fields only after the constructor has run. The activity is the binding's only state:
 * unbind detaches it and nulls every field the constructor set, and a second unbind call fails
 * because that state is already gone.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value afterwards marks the
   * bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Runs on the main thread, as the annotation requires; source is the root view under which every
   * id below is searched.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required. If an id is absent under source, or the view found is not of the
    // stated class, ButterKnife throws IllegalStateException naming the quoted field. So a layout
    // that drops or retypes any of these views makes construction fail instead of leaving a null
    // field.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_info_tv, "field 'orderStatusTv'", TextView.class);
    target.orderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_status_iv, "field 'orderStatusIv'", ImageView.class);
    target.logisticsInfoRl = Utils.findRequiredViewAsType(source, R.id.logistics_info_rl, "field 'logisticsInfoRl'", RelativeLayout.class);
    target.latestLogisticsInfoTv = Utils.findRequiredViewAsType(source, R.id.latest_logistics_info_tv, "field 'latestLogisticsInfoTv'", TextView.class);
    target.logisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.logistics_info_time_tv, "field 'logisticsTimeTv'", TextView.class);
    target.receiverAddressInfoRl = Utils.findRequiredViewAsType(source, R.id.receiver_address_info_rl, "field 'receiverAddressInfoRl'", RelativeLayout.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.receiverMobileTv = Utils.findRequiredViewAsType(source, R.id.receiver_mobile_tv, "field 'receiverMobileTv'", TextView.class);
    target.receiverAddressTv = Utils.findRequiredViewAsType(source, R.id.receiver_address_tv, "field 'receiverAddressTv'", TextView.class);
    target.redeemGoodsInfoLl = Utils.findRequiredViewAsType(source, R.id.redeem_goods_info_ll, "field 'redeemGoodsInfoLl'", LinearLayout.class);
    target.redeemGoodsIv = Utils.findRequiredViewAsType(source, R.id.redeem_goods_iv, "field 'redeemGoodsIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsPointsTv = Utils.findRequiredViewAsType(source, R.id.goods_points_tv, "field 'goodsPointsTv'", TextView.class);
    target.goodsQuantityTv = Utils.findRequiredViewAsType(source, R.id.goods_quantity_tv, "field 'goodsQuantityTv'", TextView.class);
    target.goodsPointsRl = Utils.findRequiredViewAsType(source, R.id.goods_points_rl, "field 'goodsPointsRl'", RelativeLayout.class);
    target.sumPointsTv = Utils.findRequiredViewAsType(source, R.id.sum_points_tv, "field 'sumPointsTv'", TextView.class);
    // The layout must contain every container here as well as the text and image views inside
    // them, since each one is looked up on its own and none is optional.
    target.goodsInfoLl = Utils.findRequiredViewAsType(source, R.id.goods_info_ll, "field 'goodsInfoLl'", LinearLayout.class);
    target.rechargeInfoLl = Utils.findRequiredViewAsType(source, R.id.recharge_info_ll, "field 'rechargeInfoLl'", LinearLayout.class);
    target.rechargeInfoTv = Utils.findRequiredViewAsType(source, R.id.recharge_info_tv, "field 'rechargeInfoTv'", TextView.class);
    target.llFictitious = Utils.findRequiredViewAsType(source, R.id.ll_fictitious, "field 'llFictitious'", LinearLayout.class);
    target.orderInfoLl = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'orderInfoLl'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderCreateTimeTv'", TextView.class);
    target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'deliveryTimeTv'", TextView.class);
    target.receiveTimeTv = Utils.findRequiredViewAsType(source, R.id.receive_time_tv, "field 'receiveTimeTv'", TextView.class);
    target.tvOrderOperation = Utils.findRequiredViewAsType(source, R.id.tv_order_operation, "field 'tvOrderOperation'", TextView.class);
    target.orderCancelRl = Utils.findRequiredViewAsType(source, R.id.order_cancel_rl, "field 'orderCancelRl'", RelativeLayout.class);
    // mLoadLayout is typed as the app's own LoadingLayout, so the view with id load_layout must be
    // that class or a subclass of it.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must call this version, because this is the
   * code that clears the fields listed here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so the field can be nulled at once while the local
    // still reaches the activity for the clearing below.
    OrderDetailActivity target = this.target;
    // Guards against unbinding twice: the first call nulls this.target, so a second call finds
    // null here and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order, so the activity stops
    // holding references to the views. Any field added to the constructor needs a matching line
    // here.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.orderStatusTv = null;
    target.orderStatusIv = null;
    target.logisticsInfoRl = null;
    target.latestLogisticsInfoTv = null;
    target.logisticsTimeTv = null;
    target.receiverAddressInfoRl = null;
    target.receiverNameTv = null;
    target.receiverMobileTv = null;
    target.receiverAddressTv = null;
    target.redeemGoodsInfoLl = null;
    target.redeemGoodsIv = null;
    target.goodsNameTv = null;
    target.goodsPointsTv = null;
    target.goodsQuantityTv = null;
    target.goodsPointsRl = null;
    target.sumPointsTv = null;
    target.goodsInfoLl = null;
    target.rechargeInfoLl = null;
    target.rechargeInfoTv = null;
    target.llFictitious = null;
    target.orderInfoLl = null;
    target.orderNumberTv = null;
    target.orderCreateTimeTv = null;
    target.deliveryTimeTv = null;
    target.receiveTimeTv = null;
    target.tvOrderOperation = null;
    target.orderCancelRl = null;
    target.mLoadLayout = null;
  }
}
