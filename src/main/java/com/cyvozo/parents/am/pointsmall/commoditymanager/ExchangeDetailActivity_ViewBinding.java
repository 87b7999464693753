/*
 * Binds twenty-two view fields of ExchangeDetailActivity and routes clicks on four views to its
 * onViewClicked. The four are the address container, the no-child layout, and tv_sub and tv_add,
 * which have no field. Each listener is a ButterKnife DebouncingOnClickListener that passes the
 * clicked view through. The four click views are kept in private fields so unbind can detach their
 * listeners after nulling the activity's fields.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  private ExchangeDetailActivity target;

  /**
   * These hold the four click views only so unbind can reach them. The activity has no field for
   * tv_sub or tv_add.
   */
  private View viewLlAddressContainer;
  private View viewTvSub;
  private View viewLlNoChild;
  private View viewTvAdd;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    // Reused for each click-bound lookup, so the same view can be stored, given a listener and,
    // where a field exists, cast.
    View view;
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPointsValue = Utils.findRequiredViewAsType(source, R.id.tv_points_value, "field 'tvPointsValue'", TextView.class);
    target.ivCourseImage = Utils.findRequiredViewAsType(source, R.id.iv_course_image, "field 'ivCourseImage'", ImageView.class);
    target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
    // Untyped lookup of id rl_exchange_rigth. Only the view's presence is checked.
    target.rlExchangeRight = Utils.findRequiredView(source, R.id.rl_exchange_rigth, "field 'rlExchangeRight'");
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverMobile = Utils.findRequiredViewAsType(source, R.id.tv_receiver_mobile, "field 'tvReceiverMobile'", TextView.class);
    target.tvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tv_addr_detail, "field 'tvAddrDetail'", TextView.class);
    target.tvSelectAddr = Utils.findRequiredViewAsType(source, R.id.tv_select_addr, "field 'tvSelectAddr'", TextView.class);
    // The view is fetched untyped first, for the listener and the private field. castView then
    // throws if the same view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_address_container, "field 'llAddressContainer' and method 'onViewClicked'");
    target.llAddressContainer = Utils.castView(view, R.id.ll_address_container, "field 'llAddressContainer'", LinearLayout.class);
    viewLlAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlErrInfo = Utils.findRequiredViewAsType(source, R.id.rl_err_info, "field 'rlErrInfo'", RelativeLayout.class);
    target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvErrorHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.llChildInfo = Utils.findRequiredViewAsType(source, R.id.ll_child_info, "field 'llChildInfo'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_child, "field 'llNoChild' and method 'onViewClicked'");
    // Cast to RelativeLayout, so the view with id ll_no_child must be a RelativeLayout.
    target.llNoChild = Utils.castView(view, R.id.ll_no_child, "field 'llNoChild'", RelativeLayout.class);
    viewLlNoChild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddChild = Utils.findRequiredViewAsType(source, R.id.tv_add_child, "field 'tvAddChild'", TextView.class);
    // Binds a method only: the view gets a listener, and the activity gets no field.
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.tvCourseName = null;
    target.tvUnit = null;
    target.tvPointsValue = null;
    target.ivCourseImage = null;
    target.tvAllPoints = null;
    target.rlExchangeRight = null;
    target.tvExchange = null;
    target.tvReceiverName = null;
    target.tvReceiverMobile = null;
    target.tvAddrDetail = null;
    target.tvSelectAddr = null;
    target.llAddressContainer = null;
    target.rlErrInfo = null;
    target.tvErrorHint = null;
    target.tvHint = null;
    target.etNum = null;
    target.llChildInfo = null;
    target.recyclerView = null;
    target.llNoChild = null;
    target.tvAddChild = null;

    // Each stored view loses its listener, so a click after unbind no longer reaches the activity.
    // The binding then drops the view itself.
    viewLlAddressContainer.setOnClickListener(null);
    viewLlAddressContainer = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
    viewLlNoChild.setOnClickListener(null);
    viewLlNoChild = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
