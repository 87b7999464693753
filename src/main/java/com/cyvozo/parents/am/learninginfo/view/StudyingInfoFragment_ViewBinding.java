/*
 * Binds the fragment's single list to mRecyclerView, throwing if source has no RecyclerView under
 * that id, and nulls it again in unbind, which works only once.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class StudyingInfoFragment_ViewBinding implements Unbinder {
  private StudyingInfoFragment target;

  @UiThread
  public StudyingInfoFragment_ViewBinding(StudyingInfoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyingInfoFragment target = this.target;
    // Only the first unbind reaches the field, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
