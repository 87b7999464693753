/*
 * Binds CommunityFragment's ivMenu field to the image view with id include. A missing view makes
 * binding throw. unbind clears the field and the target, and throws if called a second time.
 */
package com.cyvozo.community.am.ui.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

/**
 * Binds CommunityFragment's menu icon, which opens the left drawer.
 */
public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.include, "field 'ivMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so even a partial failure after this leaves the
    // binding marked as released.
    this.target = null;

    target.ivMenu = null;
  }
}
