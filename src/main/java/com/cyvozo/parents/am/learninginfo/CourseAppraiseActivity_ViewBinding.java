/*
 * Adds the two toolbar text views to the base activity's binding. The super constructor binds the
 * base views first. unbind clears this class's fields and then calls super.unbind(), so the base
 * fields are released too.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity_ViewBinding;

public class CourseAppraiseActivity_ViewBinding extends BaseMvpLceAskMoreActivity_ViewBinding {
  private CourseAppraiseActivity target;

  @UiThread
  public CourseAppraiseActivity_ViewBinding(CourseAppraiseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAppraiseActivity target = this.target;
    // A second call stops here, before super.unbind() would run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMid = null;
    target.toolbarLeft = null;

    super.unbind();
  }
}
