/*
 * Binds the fragment's flIntroduction field to the FrameLayout with id fl_introduction under the
 * given root view, and nulls it again on unbind. The binding keeps a reference to the fragment
 * until unbind, and a second unbind throws.
 */
package com.cyvozo.parents.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class IntroductionFragment_ViewBinding implements Unbinder {
  private IntroductionFragment target;

  @UiThread
  public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view is not a
    // FrameLayout. The message names the field.
    target.flIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'flIntroduction'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a repeated unbind() hit the check above and
    // throw, rather than run twice.
    this.target = null;

    target.flIntroduction = null;
  }
}
