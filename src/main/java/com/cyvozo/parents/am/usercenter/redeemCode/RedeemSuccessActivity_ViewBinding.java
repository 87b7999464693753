/*
 * Connects RedeemSuccessActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id in source and fills the five fields. It attaches
 * DebouncingOnClickListeners to the back and watch views that call leftClick and
 * onTvRedeemButtonClicked. Those two views are kept so that unbind can detach their listeners.
 * unbind nulls the target's fields, removes both listeners and clears its own references; a second
 * call throws IllegalStateException.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class RedeemSuccessActivity_ViewBinding implements Unbinder {
    private RedeemSuccessActivity target;

    private View toolbarLeftView;
    private View tvWatchView;

    @UiThread
    public RedeemSuccessActivity_ViewBinding(final RedeemSuccessActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw when an id is absent from source; each description string
        // names the field, and the method where one is bound, for that error message.
        target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mToolbarMid'", TextView.class);
        // One lookup serves both the field and the click binding, so the listener sits on the same
        // view that is stored.
        View view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mToolbarLeft' and method 'leftClick'");
        target.mToolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
        toolbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mModelDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mModelDivision'");
        view = Utils.findRequiredView(source, R.id.tv_watch, "field 'mTvWatch' and method 'onTvRedeemButtonClicked'");
        target.mTvWatch = Utils.castView(view, R.id.tv_watch, "field 'mTvWatch'", TextView.class);
        tvWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRedeemButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarMid = null;
        target.mToolbarLeft = null;
        target.mRecyclerView = null;
        target.mModelDivision = null;
        target.mTvWatch = null;

        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        tvWatchView.setOnClickListener(null);
        tvWatchView = null;
    }
}
