/*
 * Connects an AgreeActivity to its inflated layout. The constructor looks up three views by id and
 * stores them in the activity's fields, and unbind clears those fields again. Each lookup throws
 * if a required view is missing or has the wrong class.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cyvozo.community.am.R;

/**
 * Binds the back image, the tab bar and the title of AgreeActivity; the back image goes to onClick.
 */
public class AgreeActivity_ViewBinding implements Unbinder {
  private AgreeActivity target;

  private View viewBack;

  @UiThread
  public AgreeActivity_ViewBinding(final AgreeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back, "field 'mBackImg'", ImageView.class);
    // Kept so that unbind can still remove the listener after the target reference has been
    // dropped.
    viewBack = view;
    // The debouncing listener ignores a repeat tap that arrives before the first tap is handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.frame_tab, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTabLayout = null;
    target.mTitle = null;

    // Removing the listener stops the view from calling onClick on a destroyed activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
