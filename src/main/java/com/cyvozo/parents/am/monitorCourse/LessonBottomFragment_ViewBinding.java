/*
 * Binds the bottom fragment's clock text and fullscreen icon by id. unbind clears both fields
 * once, so the fragment's views can be released.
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

public class LessonBottomFragment_ViewBinding implements Unbinder {
    private LessonBottomFragment target;

    @UiThread
    public LessonBottomFragment_ViewBinding(LessonBottomFragment target, View source) {
        this.target = target;

        target.mClassTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'mClassTime'", TextView.class);
        target.mFullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'mFullscreen'", ImageView.class);
    }

    /**
     * Clearing the target first makes a second unbind throw instead of running again.
     */
    @CallSuper
    @Override
    public void unbind() {
        LessonBottomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassTime = null;
        target.mFullscreen = null;
    }
}
