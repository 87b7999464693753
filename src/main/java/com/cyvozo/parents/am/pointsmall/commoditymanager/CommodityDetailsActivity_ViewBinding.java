/*
 * Binds and unbinds the CommodityDetailsActivity view fields in the pattern ButterKnife uses. The
 * constructor looks up each view in the source view by id and assigns it to the matching field.
 * unbind() nulls those fields and forgets the target. recyclerView is not among them, because the
 * activity finds it itself.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
    private CommodityDetailsActivity target;

    @UiThread
    public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);

        target.rlDataInfo = Utils.findRequiredViewAsType(source, R.id.rl_data_info, "field 'rlDataInfo'", RelativeLayout.class);

        target.llPageError = Utils.findRequiredViewAsType(source, R.id.loadedError, "field 'llPageError'", LinearLayout.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llExchangeLeft = Utils.findRequiredViewAsType(source, R.id.ll_exchange_left, "field 'llExchangeLeft'", LinearLayout.class);
        // rlExchangeRight is declared as a plain View, so no class check is done here.
        target.rlExchangeRight = Utils.findRequiredView(source, R.id.rl_exchange_rigth, "field 'rlExchangeRight'");
        target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
        target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityDetailsActivity target = this.target;
        // unbind() may run only once per binding; a second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views; these fields must match
        // the ones assigned in the constructor.
        target.toolbarLeft = null;
        target.toolbarMid = null;

        target.rlDataInfo = null;

        target.llPageError = null;
        target.tvExchange = null;
        target.tvUnit = null;
        target.tvAllPoints = null;
        target.tvHint = null;
        target.llExchangeLeft = null;
        target.rlExchangeRight = null;
        target.llExchange = null;
        target.nestScrollView = null;
    }
}
