/*
 * Binds a CropActivity's back button, save button and CropView from its layout by id, each
 * required to exist and to have the expected type. unbind then nulls those three fields. The
 * activity stays referenced in target until unbind runs, and a second unbind call throws
 * IllegalStateException.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oginotihiro.cropview.CropView;
import com.cyvozo.community.am.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", TextView.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'mCropView'", CropView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mImgBack = null;
    target.mSaveBtn = null;
    target.mCropView = null;
  }
}
