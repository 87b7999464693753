/*
 * Binds nine view fields of AddressEditActivity to views found by id under the given root, and
 * nulls them on unbind. Eight of the lookups also check the widget type. rlZone is fetched as a
 * plain View, so any view with id rl_zone satisfies it. Any missing id makes construction throw. A
 * second unbind throws because target is nulled first.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
    this.target = target;

    // Each of these lookups throws if its id is absent under source or the view found is not the
    // named class.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvZoneDetail = Utils.findRequiredViewAsType(source, R.id.tv_zone_detail, "field 'tvZoneDetail'", TextView.class);
    target.rlSelectZone = Utils.findRequiredViewAsType(source, R.id.rl_select_zone, "field 'rlSelectZone'", RelativeLayout.class);
    // This lookup is untyped: the field takes the view as found, so only its presence is checked
    // here.
    target.rlZone = Utils.findRequiredView(source, R.id.rl_zone, "field 'rlZone'");
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the check above rejects any later unbind.
    this.target = null;

    // Drops the activity's references to the views of its layout.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.tvSave = null;
    target.etName = null;
    target.etMobile = null;
    target.tvZoneDetail = null;
    target.rlSelectZone = null;
    target.rlZone = null;
    target.etAddress = null;
  }
}
