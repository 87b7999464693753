/*
 * Connects MyChildInfoActivity's nine bound fields, the avatar image and eight ItemView rows, to
 * views found under a given root, and clears them again. The constructor looks up each id under
 * source and casts it to the field's declared type. unbind nulls every field it set and may be
 * called only once per binding.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;

public class MyChildInfoActivity_ViewBinding implements Unbinder {
  private MyChildInfoActivity target;

  @UiThread
  public MyChildInfoActivity_ViewBinding(MyChildInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent under
    // source or the view's type doesn't match, so a layout change that drops or retypes a view
    // fails here.
    target.mIvChildHead = Utils.findRequiredViewAsType(source, R.id.child_head_iv, "field 'mIvChildHead'", CircleImageView.class);
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.niv_child_name, "field 'mChildName'", ItemView.class);
    target.mChildGrade = Utils.findRequiredViewAsType(source, R.id.niv_child_grade, "field 'mChildGrade'", ItemView.class);
    target.mChildSex = Utils.findRequiredViewAsType(source, R.id.niv_child_sex, "field 'mChildSex'", ItemView.class);
    target.mChildPhone = Utils.findRequiredViewAsType(source, R.id.niv_child_phone, "field 'mChildPhone'", ItemView.class);
    target.mChildEmail = Utils.findRequiredViewAsType(source, R.id.niv_child_email, "field 'mChildEmail'", ItemView.class);
    target.mChildCity = Utils.findRequiredViewAsType(source, R.id.niv_child_city, "field 'mChildCity'", ItemView.class);
    target.mChildSchool = Utils.findRequiredViewAsType(source, R.id.niv_child_school, "field 'mChildSchool'", ItemView.class);
    target.mChildWishSchool = Utils.findRequiredViewAsType(source, R.id.niv_child_wish_school, "field 'mChildWishSchool'", ItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so later callbacks such as a Glide image
    // arrival must check them before use.
    target.mIvChildHead = null;
    target.mChildName = null;
    target.mChildGrade = null;
    target.mChildSex = null;
    target.mChildPhone = null;
    target.mChildEmail = null;
    target.mChildCity = null;
    target.mChildSchool = null;
    target.mChildWishSchool = null;
  }
}
