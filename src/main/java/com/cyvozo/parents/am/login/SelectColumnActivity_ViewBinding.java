/*
 * Binds the section selection screen's six views by id and clears them in unbind. A second unbind
 * throws because the stored target is already null.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class SelectColumnActivity_ViewBinding implements Unbinder {
  private SelectColumnActivity target;

  @UiThread
  public SelectColumnActivity_ViewBinding(SelectColumnActivity target, View source) {
    this.target = target;

    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    // The divider is looked up as a plain View, so a view of any type with this id is accepted.
    target.mDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mDivision'");
    target.mUserCityTv = Utils.findRequiredViewAsType(source, R.id.user_city_tv, "field 'mUserCityTv'", TextView.class);
    target.mSelectColumnTv = Utils.findRequiredViewAsType(source, R.id.select_column_tv, "field 'mSelectColumnTv'", TextView.class);
    // Each typed lookup throws if the id is absent from source or the view is not of the stated
    // class.
    target.mColumnRecyclerView = Utils.findRequiredViewAsType(source, R.id.column_list, "field 'mColumnRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail at the null check instead of clearing the
    // screen's fields a second time.
    this.target = null;

    target.toolbarRight = null;
    target.toolbarLeft = null;
    target.mDivision = null;
    target.mUserCityTv = null;
    target.mSelectColumnTv = null;
    target.mColumnRecyclerView = null;
  }
}
