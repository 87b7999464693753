/*
 * Connects RedeemCodeActivity's annotated fields to views found under the source view and routes
 * clicks on the left toolbar, right toolbar and redeem button to leftClick, onViewClicked and
 * onTvRedeemButtonClicked. The constructor has to run before the activity uses any of those
 * fields. unbind reverses everything, and a second call throws IllegalStateException.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class RedeemCodeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RedeemCodeActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View toolbarLeftView;

  private View toolbarRightView;

  private View tvRedeemButtonView;

  @UiThread
  public RedeemCodeActivity_ViewBinding(final RedeemCodeActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or has the wrong type; the
    // quoted text names the field in that error.
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mToolbarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mToolbarLeft' and method 'leftClick'");
    target.mToolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    toolbarLeftView = view;
    // Debouncing listeners ignore a repeated click that arrives before clicks are re-enabled, so a
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mToolbarRight' and method 'onViewClicked'");
    target.mToolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'mToolbarRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEtRedeem = Utils.findRequiredViewAsType(source, R.id.et_redeem, "field 'mEtRedeem'", EditText.class);
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_redeem_button, "field 'mTvRedeemButton' and method 'onTvRedeemButtonClicked'");
    target.mTvRedeemButton = Utils.castView(view, R.id.tv_redeem_button, "field 'mTvRedeemButton'", TextView.class);
    tvRedeemButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRedeemButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target and sets it to null before clearing anything, so a second unbind fails
    // fast.
    RedeemCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarMid = null;
    target.mToolbarLeft = null;
    target.mToolbarRight = null;
    target.mEtRedeem = null;
    target.mTvErrorHint = null;
    target.mTvRedeemButton = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    tvRedeemButtonView.setOnClickListener(null);
    tvRedeemButtonView = null;
  }
}
