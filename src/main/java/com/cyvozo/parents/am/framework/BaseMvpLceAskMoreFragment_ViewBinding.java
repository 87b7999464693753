/*
 * Binds the list-screen views of BaseMvpLceAskMoreFragment from its root view: the
 * SwipeRefreshLayout, RecyclerView, no-data and error containers, and the refresh and no-data
 * buttons; unbind nulls the same six fields.
 */
package com.cyvozo.parents.am.framework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class BaseMvpLceAskMoreFragment_ViewBinding implements Unbinder {
  private BaseMvpLceAskMoreFragment target;

  @UiThread
  public BaseMvpLceAskMoreFragment_ViewBinding(BaseMvpLceAskMoreFragment target, View source) {
    this.target = target;

    // The SwipeRefreshLayout is looked up under the id contentView, so the layout must give that
    // id to a SwipeRefreshLayout or binding throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadNoData = Utils.findRequiredView(source, R.id.loadedNoData, "field 'loadNoData'");
    target.loadError = Utils.findRequiredView(source, R.id.loadedError, "field 'loadError'");
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btnNoData, "field 'btnNoData'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMvpLceAskMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a second call fail fast with
    // IllegalStateException.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.loadNoData = null;
    target.loadError = null;
    target.btnRefresh = null;
    target.btnNoData = null;
  }
}
