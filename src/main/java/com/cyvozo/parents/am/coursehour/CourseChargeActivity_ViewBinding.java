/*
 * Looks up the course-charge screen's views by id in the given root and stores them in
 * CourseChargeActivity's fields, then clears those fields again in unbind. Each lookup uses
 * ButterKnife's required-view helpers, which throw if an id is missing or the view has the wrong
 * type, naming the quoted field in the message. The binding keeps its target until unbind, and a
 * second unbind is rejected.
 */
package com.cyvozo.parents.am.coursehour;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.parents.am.R;

public class CourseChargeActivity_ViewBinding implements Unbinder {
  private CourseChargeActivity target;

  @UiThread
  public CourseChargeActivity_ViewBinding(CourseChargeActivity target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.charge_sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    // loadError is bound as a plain View, so unlike the other fields it gets no type check.
    target.loadError = Utils.findRequiredView(source, R.id.loadedError, "field 'loadError'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.llLoadedNoData = Utils.findRequiredViewAsType(source, R.id.loadedNoData, "field 'llLoadedNoData'", LinearLayout.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btnNoData, "field 'btnNoData'", Button.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChargeActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewpager = null;
    target.loadError = null;
    target.loadingView = null;
    target.llLoadedNoData = null;
    target.btnNoData = null;
    target.btnRefresh = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
  }
}
