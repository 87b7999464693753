/*
 * Binds the six annotated view fields of PersonalInfoActivity to views found by id under a source
 * view, and sets them back to null on unbind.
 */
package com.cyvozo.parents.am.usercenter.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field from the description string if the id is
    // missing or the view has a different type.
    target.mHeadRl = Utils.findRequiredViewAsType(source, R.id.info_head_rl, "field 'mHeadRl'", RelativeLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.mine_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mMyName = Utils.findRequiredViewAsType(source, R.id.niv_my_name, "field 'mMyName'", ItemView.class);
    target.mMyChild = Utils.findRequiredViewAsType(source, R.id.niv_my_child, "field 'mMyChild'", ItemView.class);
    target.mMyProfession = Utils.findRequiredViewAsType(source, R.id.niv_my_profession, "field 'mMyProfession'", ItemView.class);
    target.mMyEducation = Utils.findRequiredViewAsType(source, R.id.niv_my_education, "field 'mMyEducation'", ItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and the second call then
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadRl = null;
    target.mHeadIv = null;
    target.mMyName = null;
    target.mMyChild = null;
    target.mMyProfession = null;
    target.mMyEducation = null;
  }
}
