/*
 * Finds the failure screen's required views, assigns them to its fields, and routes taps on the
 * invite image and the "exchange more" text to its two handlers. Calling unbind reverses this: it
 * clears the fields and removes both listeners, and a second call throws.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ExchangeFailedActivity_ViewBinding implements Unbinder {
  private ExchangeFailedActivity target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View view2131820964;

  private View view2131820966;

  @UiThread
  public ExchangeFailedActivity_ViewBinding(final ExchangeFailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.iv_invite_friend, "field 'ivInviteFriend' and method 'onInviteClick'");
    target.ivInviteFriend = Utils.castView(view, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    view2131820964 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInviteClick();
      }
    });
    target.tvFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason, "field 'tvFailedReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_more, "method 'onViewClicked'");
    view2131820966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to TextView to match onViewClicked's parameter type.
        target.onViewClicked(Utils.castParam(clickedView, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeFailedActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInviteFriend = null;
    target.tvFailedReason = null;

    view2131820964.setOnClickListener(null);
    view2131820964 = null;
    view2131820966.setOnClickListener(null);
    view2131820966 = null;
  }
}
