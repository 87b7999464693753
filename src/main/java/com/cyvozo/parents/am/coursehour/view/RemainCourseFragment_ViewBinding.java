/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout and
 * clears them again on unbind. Each lookup fails at once if its id is absent or the view has
 * another type, so a layout change shows up when the view is bound, not on first use. unbind may
 * run only once per binding.
 */
package com.cyvozo.parents.am.coursehour.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class RemainCourseFragment_ViewBinding implements Unbinder {
    private RemainCourseFragment target;

    @UiThread
    public RemainCourseFragment_ViewBinding(RemainCourseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the cast fails, and the quoted
        // field name goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rlCourseBanner = Utils.findRequiredViewAsType(source, R.id.course_banner, "field 'rlCourseBanner'", RelativeLayout.class);
        target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
        target.rlSeeChargeRecord = Utils.findRequiredViewAsType(source, R.id.rl_see_charge_record, "field 'rlSeeChargeRecord'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemainCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so a second unbind call fails at the
        // null check above.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.rlCourseBanner = null;
        target.tvCourseNum = null;
        target.tvCourseType = null;
        target.rlSeeChargeRecord = null;
    }
}
