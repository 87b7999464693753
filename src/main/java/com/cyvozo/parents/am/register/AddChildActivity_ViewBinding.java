/*
 * Wires AddChildActivity's annotated view fields. The constructor finds each view in the source
 * view by its id and stores it on the target, and unbind clears those fields again.
 */
package com.cyvozo.parents.am.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class AddChildActivity_ViewBinding implements Unbinder {
    private AddChildActivity target;

    @UiThread
    public AddChildActivity_ViewBinding(AddChildActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is absent or has the wrong type; the quoted field
        // name tells which field needed it.
        target.mTvWelcomeToParents = Utils.findRequiredViewAsType(source, R.id.welcome_to_parents_tv, "field 'mTvWelcomeToParents'", TextView.class);
        target.mTvWelcomeToParentsSmall = Utils.findRequiredViewAsType(source, R.id.welcome_to_parents_small_tv, "field 'mTvWelcomeToParentsSmall'", TextView.class);
        target.mTvHave = Utils.findRequiredViewAsType(source, R.id.add_child_tv_have, "field 'mTvHave'", TextView.class);
        target.mTvHaveNot = Utils.findRequiredViewAsType(source, R.id.add_child_tv_have_not, "field 'mTvHaveNot'", TextView.class);
        // The divider is only used as a plain View, so it is fetched without a type check.
        target.mDivision = Utils.findRequiredView(source, R.id.model_division, "field 'mDivision'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChildActivity target = this.target;
        // A second call to unbind throws, because the first call sets target to null before
        // releasing the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWelcomeToParents = null;
        target.mTvWelcomeToParentsSmall = null;
        target.mTvHave = null;
        target.mTvHaveNot = null;
        target.mDivision = null;
    }
}
