/*
 * Fills the view fields of a LearnedSubjectAdapter subject row and later clears them. The
 * constructor looks up each view by id under the row's root and keeps the holder. unbind nulls
 * those fields and the kept holder, so each binding can be undone once.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LearnedSubjectAdapter$SubjectViewHolder_ViewBinding implements Unbinder {
    private LearnedSubjectAdapter.SubjectViewHolder target;

    @UiThread
    public LearnedSubjectAdapter$SubjectViewHolder_ViewBinding(LearnedSubjectAdapter.SubjectViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
        // quoted field name only feeds that error message.
        target.tvSubjectTeacher = Utils.findRequiredViewAsType(source, R.id.tv_subject_teacher, "field 'tvSubjectTeacher'", TextView.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
        target.tvSubjectSum = Utils.findRequiredViewAsType(source, R.id.tv_subject_sum, "field 'tvSubjectSum'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvLearnPlan = Utils.findRequiredViewAsType(source, R.id.tv_learn_plan, "field 'tvLearnPlan'", TextView.class);
        // itemLine is declared as a plain View, so only its presence is checked, not its type.
        target.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnedSubjectAdapter.SubjectViewHolder target = this.target;
        // A second unbind finds the holder already cleared by the first and throws rather than
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvSubjectTeacher = null;
            target.tvSubjectName = null;
            target.tvSubjectSum = null;
            target.tvStartTime = null;
            target.tvLearnPlan = null;
            target.itemLine = null;
        }
    }
}
