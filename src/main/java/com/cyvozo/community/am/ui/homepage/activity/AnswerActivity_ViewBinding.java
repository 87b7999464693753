/*
 * Connects an AnswerActivity to its layout: the constructor finds five required views in the
 * source view by id, checks their types and stores them in the activity's fields, and unbind
 * clears those fields again. The binding holds the activity in target until unbind runs.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name is used in that error message.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mDraftsNum = Utils.findRequiredViewAsType(source, R.id.drafts_num, "field 'mDraftsNum'", TextView.class);
    target.draftbox = Utils.findRequiredViewAsType(source, R.id.drafts_container, "field 'draftbox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mDraftsNum = null;
    target.draftbox = null;
  }
}
