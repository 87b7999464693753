/*
 * Binds nine view fields of CommodityExchangeTypeActivity under the given root. These are the two
 * toolbar TextViews, a SlidingTabLayout and a ViewPager, an untyped loadedError view, a
 * ProgressBar, two Buttons and a LinearLayout. Every lookup is required, so the layout must carry
 * all nine ids. unbind nulls them in the same order.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CommodityExchangeTypeActivity_ViewBinding implements Unbinder {
  private CommodityExchangeTypeActivity target;

  @UiThread
  public CommodityExchangeTypeActivity_ViewBinding(CommodityExchangeTypeActivity target, View source) {
    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    // mSlidingTabLayout is paired with id commodity_sliding_tab. That view must be a
    // SlidingTabLayout from the flyco tablayout library.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.commodity_sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Fetched untyped, so whatever view carries id loadedError is assigned.
    target.loadError = Utils.findRequiredView(source, R.id.loadedError, "field 'loadError'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    // llLoadedNoData is paired with id loadedNoData, and that view must be a LinearLayout.
    target.llLoadedNoData = Utils.findRequiredViewAsType(source, R.id.loadedNoData, "field 'llLoadedNoData'", LinearLayout.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btnNoData, "field 'btnNoData'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityExchangeTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    // Drops the activity's references to the views of its layout.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.mSlidingTabLayout = null;
    target.viewpager = null;
    target.loadError = null;
    target.loadingView = null;
    target.btnRefresh = null;
    target.llLoadedNoData = null;
    target.btnNoData = null;
  }
}
