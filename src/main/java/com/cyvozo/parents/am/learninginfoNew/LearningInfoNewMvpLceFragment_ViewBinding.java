/*
 * Binds the fragment's view fields to views in a given root by resource id, and clears them again
 * on unbind. The constructor fills all six fields at once. unbind must then be called exactly
 * once, and it nulls the same six fields so the fragment no longer holds its views.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LearningInfoNewMvpLceFragment_ViewBinding implements Unbinder {
    private LearningInfoNewMvpLceFragment target;

    @UiThread
    public LearningInfoNewMvpLceFragment_ViewBinding(LearningInfoNewMvpLceFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the source
        // view, so a layout lacking any of these ids fails here rather than at first use.
        target.mLoadedNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'mLoadedNoData'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNotLoginLayoutView = Utils.findRequiredView(source, R.id.ll_unlogin_info, "field 'mNotLoginLayoutView'");
        target.mNormalLayoutView = Utils.findRequiredView(source, R.id.rl_normal_info, "field 'mNormalLayoutView'");
        target.mNoCourseLayoutView = Utils.findRequiredView(source, R.id.rl_nocourse_info, "field 'mNoCourseLayoutView'");
        target.llFakeTitle = Utils.findRequiredView(source, R.id.ll_fake_title, "field 'llFakeTitle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningInfoNewMvpLceFragment target = this.target;
        // A second unbind call throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadedNoData = null;
        target.swipeRefreshLayout = null;
        target.mNotLoginLayoutView = null;
        target.mNormalLayoutView = null;
        target.mNoCourseLayoutView = null;
        target.llFakeTitle = null;
    }
}
