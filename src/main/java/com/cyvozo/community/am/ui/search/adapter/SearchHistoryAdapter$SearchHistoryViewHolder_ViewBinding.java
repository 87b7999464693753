/*
 * Binds the two views of a search-history row to its view holder and releases them again. The
 * constructor looks up each view by id in the inflated row. unbind nulls the holder's fields and
 * drops its own target, so a second unbind throws IllegalStateException.
 */
package com.cyvozo.community.am.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is of another
    // class, so item_search_history must contain both views.
    target.searchHistoryContentTv = Utils.findRequiredViewAsType(source, R.id.search_history_content_tv, "field 'searchHistoryContentTv'", TextView.class);
    target.searchHistoryIv = Utils.findRequiredViewAsType(source, R.id.search_history_iv, "field 'searchHistoryIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryContentTv = null;
    target.searchHistoryIv = null;
  }
}
