/*
 * Connects WelcomeActivity's three @BindView fields to views found by id under the given root,
 * throwing if any view is missing or has the wrong type. unbind clears the fields again, which is
 * why WelcomeActivity's countdown checks its text view for null.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.imgWel = Utils.findRequiredViewAsType(source, R.id.img_wel, "field 'imgWel'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.RlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'RlImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWel = null;
    target.tvCountDown = null;
    target.RlImg = null;
  }
}
