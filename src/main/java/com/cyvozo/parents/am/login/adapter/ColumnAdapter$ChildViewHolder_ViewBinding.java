/*
 * Binds the three child views of a ChildViewHolder from its inflated row view and clears them
 * again on unbind. The constructor looks up each view by id and checks its type with
 * findRequiredViewAsType. unbind nulls the stored target first, so a second unbind throws
 * IllegalStateException.
 */
package com.cyvozo.parents.am.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ColumnAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ColumnAdapter.ChildViewHolder target;

  @UiThread
  public ColumnAdapter$ChildViewHolder_ViewBinding(ColumnAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.columnIv = Utils.findRequiredViewAsType(source, R.id.column_iv, "field 'columnIv'", ImageView.class);
    target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.column_name_tv, "field 'tvColumnName'", TextView.class);
    target.cbColumnCheck = Utils.findRequiredViewAsType(source, R.id.column_cb_select, "field 'cbColumnCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnIv = null;
    target.tvColumnName = null;
    target.cbColumnCheck = null;
  }
}
