/*
 * Binds thirteen view fields of PointsMallActivity to views found by id under the given root.
 * There are six TextViews, a RecyclerView, an AppBarLayout and five views fetched without a type.
 * Every id must exist or construction throws. unbind nulls all thirteen, and a second unbind
 * throws.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class PointsMallActivity_ViewBinding implements Unbinder {
  private PointsMallActivity target;

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target, View source) {
    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    // Must be the support library's RecyclerView, as imported, or the typed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // These five are fetched untyped, so only their presence under source is checked, not their
    // class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llErrorTitle = Utils.findRequiredView(source, R.id.ll_error_title, "field 'llErrorTitle'");
    // loadErrorView is paired with id loadedError.
    target.loadErrorView = Utils.findRequiredView(source, R.id.loadedError, "field 'loadErrorView'");
    target.llPadding = Utils.findRequiredView(source, R.id.ll_padding, "field 'llPadding'");
    // The view with id app_bar_layout must be the design library's AppBarLayout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    // Drops the activity's references to the views of its layout.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.recyclerView = null;
    target.toolbarRight = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.viewLine = null;
    target.llTitle = null;
    target.llErrorTitle = null;
    target.loadErrorView = null;
    target.llPadding = null;
    target.appBarLayout = null;
  }
}
