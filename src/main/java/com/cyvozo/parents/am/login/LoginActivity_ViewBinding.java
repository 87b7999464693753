/*
 * Fills a LoginActivity's view fields from a root view, then later clears them. The constructor
 * looks up each view by id in the given source and stores it in the activity field of the same
 * name. unbind() sets those same fields back to null. The constructor must run on the UI thread
 * against a layout that contains every id it asks for. unbind() may run only once per instance,
 * because it drops the saved target and a second call throws.
 */
package com.cyvozo.parents.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.EditTextDel;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is kept until unbind() so that method can reach the
     * same fields, and set to null there to mark this binding as cleared.
     */
    private LoginActivity target;

    /**
     * Each lookup uses Butter Knife's required-view helper, which throws when the id is missing
     * from source; the quoted field name is what shows up in that error. Lookups run in the order
     * written, so fields before a failing one are already assigned when the exception leaves the
     * constructor.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // The typed helper also casts the found view to the given class. A view of another type
        // carrying this id therefore fails here, during binding, rather than at first use in the
        // activity.
        target.mLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mLeft'", ImageView.class);
        target.privacyPolicyProLl = Utils.findRequiredViewAsType(source, R.id.privacy_policy_pro_ll, "field 'privacyPolicyProLl'", RelativeLayout.class);
        target.mLoginMobileEt = Utils.findRequiredViewAsType(source, R.id.login_et_mobile, "field 'mLoginMobileEt'", EditTextDel.class);
        target.mLoginNextLl = Utils.findRequiredViewAsType(source, R.id.login_next_ll, "field 'mLoginNextLl'", LinearLayout.class);
        target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
        target.mLoginNextBtn = Utils.findRequiredViewAsType(source, R.id.login_next_btn, "field 'mLoginNextBtn'", TextView.class);
        target.mLoginPasswordLl = Utils.findRequiredViewAsType(source, R.id.login_password_ll, "field 'mLoginPasswordLl'", LinearLayout.class);
        target.mLoginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'mLoginPasswordEt'", EditTextDel.class);
        target.mLoginCheckEye = Utils.findRequiredViewAsType(source, R.id.login_check_eye, "field 'mLoginCheckEye'", CheckBox.class);
        target.mPasswordLoginBtn = Utils.findRequiredViewAsType(source, R.id.password_login_btn, "field 'mPasswordLoginBtn'", TextView.class);
        target.mToCodeLoginTv = Utils.findRequiredViewAsType(source, R.id.to_code_login_tv, "field 'mToCodeLoginTv'", TextView.class);
        target.mForgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
        target.mToForgetPassword = Utils.findRequiredViewAsType(source, R.id.login_to_forget_password, "field 'mToForgetPassword'", TextView.class);
        target.mLoginPasswordErrorTv = Utils.findRequiredViewAsType(source, R.id.login_password_error_tv, "field 'mLoginPasswordErrorTv'", TextView.class);
        target.mLoginCodeLl = Utils.findRequiredViewAsType(source, R.id.login_code_ll, "field 'mLoginCodeLl'", LinearLayout.class);
        target.mEtLoginCode = Utils.findRequiredViewAsType(source, R.id.vf_login_et_code, "field 'mEtLoginCode'", EditTextDel.class);
        target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.login_tv_get_code, "field 'mTvGetCode'", TextView.class);
        target.mCodeError = Utils.findRequiredViewAsType(source, R.id.login_code_error_tv, "field 'mCodeError'", TextView.class);
        target.mToPasswordLoginTv = Utils.findRequiredViewAsType(source, R.id.to_password_login_tv, "field 'mToPasswordLoginTv'", TextView.class);
        target.mCodeLoginBtn = Utils.findRequiredViewAsType(source, R.id.code_login_btn, "field 'mCodeLoginBtn'", TextView.class);
        target.mLoginRegisterLl = Utils.findRequiredViewAsType(source, R.id.login_register_ll, "field 'mLoginRegisterLl'", LinearLayout.class);
        target.mEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'mEtRegisterCode'", EditTextDel.class);
        target.mRegisterCodeError = Utils.findRequiredViewAsType(source, R.id.register_code_error_tv, "field 'mRegisterCodeError'", TextView.class);
        // This uses the untyped lookup, so any view with this id is accepted and stored as a plain
        // View. The other two error-line fields below are looked up the same way.
        target.mRegisterCodeErrorLine = Utils.findRequiredView(source, R.id.register_code_error_line, "field 'mRegisterCodeErrorLine'");
        target.mEtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'mEtRegisterPassword'", EditTextDel.class);
        target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.register_password_error_tv, "field 'mPasswordError'", TextView.class);
        target.mPasswordErrorLine = Utils.findRequiredView(source, R.id.register_password_error_line, "field 'mPasswordErrorLine'");
        target.mRegisterGetCode = Utils.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'mRegisterGetCode'", TextView.class);
        target.mEtLoginInviteMobile = Utils.findRequiredViewAsType(source, R.id.login_et_inviter_mobile, "field 'mEtLoginInviteMobile'", EditTextDel.class);
        target.loginInviterMobileLl = Utils.findRequiredViewAsType(source, R.id.login_inviter_mobile_ll, "field 'loginInviterMobileLl'", LinearLayout.class);
        target.mInviteError = Utils.findRequiredViewAsType(source, R.id.register_invite_error_tv, "field 'mInviteError'", TextView.class);
        target.mInviteErrorLine = Utils.findRequiredView(source, R.id.register_invite_error_line, "field 'mInviteErrorLine'");
        target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterBtn'", TextView.class);
        target.mCheckEyes = Utils.findRequiredViewAsType(source, R.id.register_check_eye, "field 'mCheckEyes'", CheckBox.class);
        target.mToPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.register_privacy_policy, "field 'mToPrivacyPolicy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so from this point any further unbind() call reaches
        // the exception above.
        this.target = null;

        // These resets mirror the constructor's assignments one for one. A field added to the
        // constructor needs a matching line here, or it keeps its view after unbinding.
        target.mLeft = null;
        target.privacyPolicyProLl = null;
        target.mLoginMobileEt = null;
        target.mLoginNextLl = null;
        target.mLoginTitle = null;
        target.mLoginNextBtn = null;
        target.mLoginPasswordLl = null;
        target.mLoginPasswordEt = null;
        target.mLoginCheckEye = null;
        target.mPasswordLoginBtn = null;
        target.mToCodeLoginTv = null;
        target.mForgetPasswordTv = null;
        target.mToForgetPassword = null;
        target.mLoginPasswordErrorTv = null;
        target.mLoginCodeLl = null;
        target.mEtLoginCode = null;
        target.mTvGetCode = null;
        target.mCodeError = null;
        target.mToPasswordLoginTv = null;
        target.mCodeLoginBtn = null;
        target.mLoginRegisterLl = null;
        target.mEtRegisterCode = null;
        target.mRegisterCodeError = null;
        target.mRegisterCodeErrorLine = null;
        target.mEtRegisterPassword = null;
        target.mPasswordError = null;
        target.mPasswordErrorLine = null;
        target.mRegisterGetCode = null;
        target.mEtLoginInviteMobile = null;
        target.loginInviterMobileLl = null;
        target.mInviteError = null;
        target.mInviteErrorLine = null;
        target.mRegisterBtn = null;
        target.mCheckEyes = null;
        target.mToPrivacyPolicy = null;
    }
}
