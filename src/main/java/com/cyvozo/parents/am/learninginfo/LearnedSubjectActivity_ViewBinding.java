/*
 * Connects the views of LearnedSubjectActivity to its @BindView fields, and clears those fields
 * again when unbind is called.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class LearnedSubjectActivity_ViewBinding implements Unbinder {
  private LearnedSubjectActivity target;

  @UiThread
  public LearnedSubjectActivity_ViewBinding(LearnedSubjectActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
    // another type. The quoted field name appears in that error.
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
    target.reservationNewLessonBtn = Utils.findRequiredViewAsType(source, R.id.reservation_new_lesson_btn, "field 'reservationNewLessonBtn'", Button.class);
    target.learnedSubjectRl = Utils.findRequiredViewAsType(source, R.id.learned_subject_rl, "field 'learnedSubjectRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnedSubjectActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
    target.mLoadLayout = null;
    target.reservationNewLessonBtn = null;
    target.learnedSubjectRl = null;
  }
}
