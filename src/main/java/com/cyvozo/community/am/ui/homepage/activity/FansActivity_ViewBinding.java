/*
 * Connects a FansActivity to its layout. The constructor fills the back image and list fields and
 * routes back taps to onClick, and unbind clears both fields and the listener. A missing or
 * wrongly typed view makes the constructor throw.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

/**
 * Binds the back image and the list of FansActivity; the back image goes to onClick.
 */
public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  private View viewBack;

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
    // Held only so that unbind can detach the listener from the same view.
    viewBack = view;
    // Debouncing drops a tap that follows too quickly on an earlier one, so the handler does not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mRecyclerView = null;

    // This must run after the fields are nulled, and it runs only once, because viewBack is then
    // set to null.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
