/*
 * Connects ModifyInfoActivity's annotated fields to views found in a source view and routes clicks
 * on the back and save views to its onClick. The constructor fills every field and attaches
 * listeners, and unbind reverses both. The two view fields keep the clickable views so their
 * listeners can still be removed after the activity's fields are nulled.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View view2131820715;

  private View view2131820751;

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
    view2131820715 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_info, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_info, "field 'mSaveBtn'", TextView.class);
    view2131820751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'mEditText'", EditText.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mClearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTitleText = null;
    target.mSaveBtn = null;
    target.mEditText = null;
    target.mClearImg = null;

    // Detaching the listeners stops the views from holding the activity through them.
    view2131820715.setOnClickListener(null);
    view2131820715 = null;
    view2131820751.setOnClickListener(null);
    view2131820751 = null;
  }
}
