/*
 * Connects the views of one child-list row to a ChildListAdapter.ChildViewHolder and later
 * releases them. The constructor looks up each view in the row by resource id, checks its type,
 * and stores it in the matching holder field. unbind sets those same fields back to null and may
 * run only once per binding.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;

public class ChildListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that is being filled. unbind sets it to null, which marks this binding as cleared.
   */
  private ChildListAdapter.ChildViewHolder target;

  @UiThread
  public ChildListAdapter$ChildViewHolder_ViewBinding(ChildListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if source has no view with this id or the view
    // is of another type. The quoted text names the field in that error.
    target.tvChildHead = Utils.findRequiredViewAsType(source, R.id.child_head_iv, "field 'tvChildHead'", CircleImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildNewBind = Utils.findRequiredViewAsType(source, R.id.tv_new_bind, "field 'tvChildNewBind'", TextView.class);
    target.tvChildDescription = Utils.findRequiredViewAsType(source, R.id.tv_child_description, "field 'tvChildDescription'", TextView.class);
    target.cbChildCheck = Utils.findRequiredViewAsType(source, R.id.child_cb_select, "field 'cbChildCheck'", CheckBox.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.ivIsCurrent = Utils.findRequiredViewAsType(source, R.id.iv_child_iscurrent, "field 'ivIsCurrent'", ImageView.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    target.childItemLine = Utils.findRequiredView(source, R.id.child_item_line, "field 'childItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildListAdapter.ChildViewHolder target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails at the check above.
    this.target = null;

    target.tvChildHead = null;
    target.tvChildName = null;
    target.tvChildNewBind = null;
    target.tvChildDescription = null;
    target.cbChildCheck = null;
    target.rlContent = null;
    target.ivIsCurrent = null;
    target.childItemLine = null;
  }
}
