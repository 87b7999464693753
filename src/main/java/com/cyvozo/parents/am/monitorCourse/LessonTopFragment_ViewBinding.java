/*
 * Binds the top fragment's lesson-type text and back icon by id. unbind clears both fields once,
 * so the fragment's views can be released.
 */
package com.cyvozo.parents.am.monitorCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class LessonTopFragment_ViewBinding implements Unbinder {
    private LessonTopFragment target;

    @UiThread
    public LessonTopFragment_ViewBinding(LessonTopFragment target, View source) {
        this.target = target;

        target.mLessonType = Utils.findRequiredViewAsType(source, R.id.lesson_type, "field 'mLessonType'", TextView.class);
        target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", ImageView.class);
    }

    /**
     * Clearing the target first makes a second unbind throw instead of running again.
     */
    @CallSuper
    @Override
    public void unbind() {
        LessonTopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLessonType = null;
        target.mGoBack = null;
    }
}
