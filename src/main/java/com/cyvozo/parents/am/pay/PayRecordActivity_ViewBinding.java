/*
 * Extends BaseMvpLceAskMoreActivity_ViewBinding with PayRecordActivity's two toolbar TextViews.
 * The super constructor binds the base fields first, and then these two are looked up by id under
 * the same root.
 */
package com.cyvozo.parents.am.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreActivity_ViewBinding;

public class PayRecordActivity_ViewBinding extends BaseMvpLceAskMoreActivity_ViewBinding {
  private PayRecordActivity target;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  public void unbind() {
    PayRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarMid = null;

    // This class's fields are cleared before super.unbind(), the reverse of the constructor's
    // order.
    super.unbind();
  }
}
