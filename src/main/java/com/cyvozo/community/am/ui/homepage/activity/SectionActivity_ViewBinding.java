/*
 * Fills a SectionActivity's back image, title and list fields from its layout and clears them in
 * unbind. This binding sets no listeners. A missing or mismatched view makes the constructor throw
 * rather than leave a field null.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

/**
 * Binds the back image, the title and the list of SectionActivity.
 */
public class SectionActivity_ViewBinding implements Unbinder {
  private SectionActivity target;

  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target, View source) {
    this.target = target;

    // The field here is mImgBack, while QuestionsActivity uses mBackImg for the same id.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionActivity target = this.target;
    // Calling unbind again throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
