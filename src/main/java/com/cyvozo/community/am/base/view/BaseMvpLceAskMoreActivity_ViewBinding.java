/*
 * Fills the three view fields that BaseMvpLceAskMoreActivity reads, taking each view from source,
 * and clears them again on unbind.
 */
package com.cyvozo.community.am.base.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class BaseMvpLceAskMoreActivity_ViewBinding implements Unbinder {
  private BaseMvpLceAskMoreActivity target;

  @UiThread
  public BaseMvpLceAskMoreActivity_ViewBinding(BaseMvpLceAskMoreActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source; the quoted text names the field in the
    // error raised when it is absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadError = Utils.findRequiredView(source, R.id.loadedError, "field 'loadError'");
    target.loadNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'loadNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMvpLceAskMoreActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadError = null;
    target.loadNoData = null;
  }
}
