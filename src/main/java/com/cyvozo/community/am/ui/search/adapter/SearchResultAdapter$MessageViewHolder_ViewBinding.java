/*
 * Looks up the five views of a search-result row by id and assigns them to MessageViewHolder, with
 * the title typed as EmphasisTextView. unbind nulls all five fields and clears the target, so
 * calling it twice throws IllegalStateException.
 */
package com.cyvozo.community.am.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.search.view.emphasisview.EmphasisTextView;

public class SearchResultAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.MessageViewHolder target;

  @UiThread
  public SearchResultAdapter$MessageViewHolder_ViewBinding(
      SearchResultAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // The title lookup is typed, so search_title_tv in the layout must be an EmphasisTextView or
    // the lookup throws.
    target.searchTitleTv = Utils.findRequiredViewAsType(source, R.id.search_title_tv, "field 'searchTitleTv'", EmphasisTextView.class);
    target.searchDesTv = Utils.findRequiredViewAsType(source, R.id.search_des_tv, "field 'searchDesTv'", TextView.class);
    target.browsingVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_read_cnt, "field 'browsingVolumeTv'", TextView.class);
    target.tvAppraiseCnt = Utils.findRequiredViewAsType(source, R.id.tv_appraise_cnt, "field 'tvAppraiseCnt'", TextView.class);
    target.tvStoreCnt = Utils.findRequiredViewAsType(source, R.id.tv_store_cnt, "field 'tvStoreCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks the binding as spent, and any later unbind
    // call fails fast.
    this.target = null;

    target.searchTitleTv = null;
    target.searchDesTv = null;
    target.browsingVolumeTv = null;
    target.tvAppraiseCnt = null;
    target.tvStoreCnt = null;
  }
}
