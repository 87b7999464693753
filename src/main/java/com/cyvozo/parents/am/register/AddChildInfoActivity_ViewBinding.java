/*
 * Connects AddChildInfoActivity's seven annotated view fields. The constructor finds each one by
 * id in the source view and assigns it, typed as EditText or TextView where the field needs that
 * type. unbind sets the same fields back to null. Each lookup carries the field's name, so a
 * missing or mistyped view can be traced to the field that required it.
 */
package com.cyvozo.parents.am.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class AddChildInfoActivity_ViewBinding implements Unbinder {
    private AddChildInfoActivity target;

    @UiThread
    public AddChildInfoActivity_ViewBinding(AddChildInfoActivity target, View source) {
        this.target = target;

        // The divider is only used as a plain View, so it is looked up without a type check.
        target.mDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mDivision'");
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.child_info_et_name, "field 'mEtName'", EditText.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.child_info_tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvWeakSubject = Utils.findRequiredViewAsType(source, R.id.child_info_tv_weak_subject, "field 'mTvWeakSubject'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.child_info_tv_city, "field 'mTvCity'", TextView.class);
        target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.add_child_info_btn, "field 'mBtnFinish'", TextView.class);
        target.mAddToBind = Utils.findRequiredViewAsType(source, R.id.add_to_bind, "field 'mAddToBind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChildInfoActivity target = this.target;
        // Unbinding twice throws, since the first call clears target before it releases the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDivision = null;
        target.mEtName = null;
        target.mTvGrade = null;
        target.mTvWeakSubject = null;
        target.mTvCity = null;
        target.mBtnFinish = null;
        target.mAddToBind = null;
    }
}
