/*
 * Binds the six views of a child-points row into the fields of a
 * ChildPointsAdapter.MyChildPointsViewHolder and clears them again. The constructor looks up each
 * view by id in the given source view and assigns it cast to the field's type; a missing view or a
 * view of the wrong type fails there, and the message names the field. unbind nulls the same six
 * fields and may run only once per binding.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ChildPointsAdapter$MyChildPointsViewHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a later unbind checks for that.
   */
  private ChildPointsAdapter.MyChildPointsViewHolder target;

  @UiThread
  public ChildPointsAdapter$MyChildPointsViewHolder_ViewBinding(
      ChildPointsAdapter.MyChildPointsViewHolder target, View source) {
    this.target = target;

    target.childTotalPointsTv = Utils.findRequiredViewAsType(source, R.id.child_total_points_tv, "field 'childTotalPointsTv'", TextView.class);
    target.childNameTv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'childNameTv'", TextView.class);
    target.withdrawAllTv = Utils.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
    target.withdrawErrorTv = Utils.findRequiredViewAsType(source, R.id.with_draw_error, "field 'withdrawErrorTv'", TextView.class);
    target.withdrawNowBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_now_btn, "field 'withdrawNowBtn'", Button.class);
    target.childPointsEt = Utils.findRequiredViewAsType(source, R.id.child_points_et, "field 'childPointsEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPointsAdapter.MyChildPointsViewHolder target = this.target;
    // A second unbind on the same binding object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder is released even though the view fields are reset
    // afterwards.
    this.target = null;

    target.childTotalPointsTv = null;
    target.childNameTv = null;
    target.withdrawAllTv = null;
    target.withdrawErrorTv = null;
    target.withdrawNowBtn = null;
    target.childPointsEt = null;
  }
}
