/*
 * Binds the banner and the two text views of LearnedCourseFragment from the inflated layout, on
 * top of the base fragment's bindings, and clears them again on unbind.
 */
package com.cyvozo.parents.am.coursehour.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment_ViewBinding;

public class LearnedCourseFragment_ViewBinding extends BaseMvpLceAskMoreFragment_ViewBinding {
    private LearnedCourseFragment target;

    @UiThread
    public LearnedCourseFragment_ViewBinding(LearnedCourseFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is missing from the layout or has
        // another view type, naming the field in its message.
        target.rlCourseBanner = Utils.findRequiredViewAsType(source, R.id.course_banner, "field 'rlCourseBanner'", RelativeLayout.class);
        target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    }

    @Override
    public void unbind() {
        LearnedCourseFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // With target cleared first, a second unbind throws IllegalStateException instead of
        // clearing the fields twice.
        this.target = null;

        target.rlCourseBanner = null;
        target.tvCourseNum = null;
        target.tvCourseType = null;

        super.unbind();
    }
}
