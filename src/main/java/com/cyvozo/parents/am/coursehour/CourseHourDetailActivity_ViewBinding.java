/*
 * Adds the two toolbar text views of CourseHourDetailActivity on top of the list-screen views its
 * base binding finds in the same root. The parent constructor runs first, and unbind clears this
 * class's own fields before handing over to the parent's unbind.
 */
package com.cyvozo.parents.am.coursehour;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity_ViewBinding;

public class CourseHourDetailActivity_ViewBinding extends BaseMvpLceAskMoreActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so this class can detect its own repeated unbind.
   */
  private CourseHourDetailActivity target;

  @UiThread
  public CourseHourDetailActivity_ViewBinding(CourseHourDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseHourDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarMid = null;

    super.unbind();
  }
}
