/*
 * Assigns NoCourseActivity's three TextView fields from the given view tree when constructed, and
 * sets them back to null in unbind.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class NoCourseActivity_ViewBinding implements Unbinder {
    private NoCourseActivity target;

    @UiThread
    public NoCourseActivity_ViewBinding(NoCourseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not a TextView.
        target.btnBookNow = Utils.findRequiredViewAsType(source, R.id.btn_book_now, "field 'btnBookNow'", TextView.class);
        target.tvTipInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_info1, "field 'tvTipInfo1'", TextView.class);
        target.tvTipInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_info2, "field 'tvTipInfo2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call hit the exception above.
        this.target = null;

        target.btnBookNow = null;
        target.tvTipInfo1 = null;
        target.tvTipInfo2 = null;
    }
}
