/*
 * Binds OpposeFragment's single RecyclerView from the inflated layout and throws if
 * oppose_recycler is missing. unbind nulls the field again and throws if it is called a second
 * time.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class OpposeFragment_ViewBinding implements Unbinder {
  private OpposeFragment target;

  @UiThread
  public OpposeFragment_ViewBinding(OpposeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.oppose_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpposeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
