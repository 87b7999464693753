/*
 * Connects the seven @BindView fields of AddressListActivity to views found by id under the given
 * root. Each lookup except the two plain View fields also checks the view's type, and passes the
 * field name for the error message if the id is absent. unbind clears the same fields and drops
 * the target reference.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadErrorView = Utils.findRequiredView(source, R.id.loadedError, "field 'loadErrorView'");
    target.loadNoDataView = Utils.findRequiredView(source, R.id.loadedNoData, "field 'loadNoDataView'");
    target.llContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddAddress = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.recyclerView = null;
    target.loadErrorView = null;
    target.loadNoDataView = null;
    target.llContentContainer = null;
  }
}
