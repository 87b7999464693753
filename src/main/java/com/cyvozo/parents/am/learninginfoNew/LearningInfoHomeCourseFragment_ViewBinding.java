/*
 * Binds the course fragment's list and error view from its root view by resource id, and nulls
 * both fields on unbind. Butter Knife's required lookups fail when an id is absent; unbind clears
 * the target first, so calling it twice throws.
 */
package com.cyvozo.parents.am.learninginfoNew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LearningInfoHomeCourseFragment_ViewBinding implements Unbinder {
  private LearningInfoHomeCourseFragment target;

  @UiThread
  public LearningInfoHomeCourseFragment_ViewBinding(LearningInfoHomeCourseFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRecyclerView'", RecyclerView.class);
    // errorView is looked up as a plain View, not cast to a subtype.
    target.errorView = Utils.findRequiredView(source, R.id.errorView, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningInfoHomeCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.errorView = null;
  }
}
