/*
 * Binds SettingActivity's nine annotated view fields for ButterKnife: the constructor looks each
 * id up under the given root view and stores it on the activity, and unbind clears the same
 * fields. Each binding instance can be unbound only once, since unbind drops its activity
 * reference and throws if called again.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.ItemView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name goes into that error message.
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
        target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.niv_change_password, "field 'rlChangePassword'", ItemView.class);
        target.rlBindAliPay = Utils.findRequiredViewAsType(source, R.id.niv_bind_ali_pay, "field 'rlBindAliPay'", ItemView.class);
        target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.niv_feedback, "field 'rlFeedback'", ItemView.class);
        target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.niv_clear_cache, "field 'rlClearCache'", ItemView.class);
        target.rlAbout = Utils.findRequiredViewAsType(source, R.id.niv_about, "field 'rlAbout'", ItemView.class);
        target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.niv_address, "field 'rlAddress'", ItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The target is cleared before the fields, so a second unbind fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeft = null;
        target.toolbarMid = null;
        target.rlChangePassword = null;
        target.rlBindAliPay = null;
        target.rlFeedback = null;
        target.rlClearCache = null;
        target.rlAbout = null;
        target.btnLoginOut = null;
        target.rlAddress = null;
    }
}
