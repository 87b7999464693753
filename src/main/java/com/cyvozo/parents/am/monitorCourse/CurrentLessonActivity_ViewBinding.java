/*
 * Wires the lesson activity's views into its fields and routes clicks from six views to the
 * activity's single onViewClicked method. The constructor looks up each required id in the source
 * view and assigns the typed result to a field of the target. Where an id is clickable, it also
 * installs a debouncing listener and keeps the view so its listener can be removed later. unbind
 * reverses all of this once and refuses a second call. The target must therefore have each listed
 * field and onViewClicked(View) accessible from this package.
 */
package com.cyvozo.parents.am.monitorCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class CurrentLessonActivity_ViewBinding implements Unbinder {
    private CurrentLessonActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach them; four of them
     * (exit, right, and the two lesson-list views) are never stored on the target.
     */
    private View viewFlWhiteboard;
    private View viewFlLeft;
    private View viewImgExit;
    private View viewFlRight;
    private View viewGoLessonList;
    private View viewGoLessonList2;

    /**
     * Every lookup is required: a missing id or a view of the wrong type makes the library throw,
     * and the quoted text names the field or method involved.
     */
    @UiThread
    public CurrentLessonActivity_ViewBinding(final CurrentLessonActivity target, View source) {
        this.target = target;

        target.topFramlayout = Utils.findRequiredViewAsType(source, R.id.current_top_framlayout, "field 'topFramlayout'", FrameLayout.class);
        target.mWhiteboardFramlayout = Utils.findRequiredViewAsType(source, R.id.whiteboard_framlayout, "field 'mWhiteboardFramlayout'", FrameLayout.class);
        target.bottomFramlayout = Utils.findRequiredViewAsType(source, R.id.current_bottom_framlayout, "field 'bottomFramlayout'", FrameLayout.class);
        // fl_whiteboard is both a field of the target and a click source, so it is fetched as a
        // plain View first and then cast to RelativeLayout for the field.
        View view = Utils.findRequiredView(source, R.id.fl_whiteboard, "field 'rlVideoLayout' and method 'onViewClicked'");
        target.rlVideoLayout = Utils.castView(view, R.id.fl_whiteboard, "field 'rlVideoLayout'", RelativeLayout.class);
        viewFlWhiteboard = view;
        // Each listener passes the clicked view to the same target method, which must tell the
        // sources apart, for example by id; debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same two-step pattern as the whiteboard view, cast here to FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_left, "field 'frameLayoutLeft' and method 'onViewClicked'");
        target.frameLayoutLeft = Utils.castView(view, R.id.fl_left, "field 'frameLayoutLeft'", FrameLayout.class);
        viewFlLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views below are display-only: they are assigned to the target with no listener attached.
        target.fLVideo = Utils.findRequiredViewAsType(source, R.id.webrtc_call_framelayout, "field 'fLVideo'", FrameLayout.class);
        target.fLVideoInner = Utils.findRequiredViewAsType(source, R.id.webrtc_call_framelayout_inner, "field 'fLVideoInner'", FrameLayout.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacherName'", TextView.class);
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLessonName'", TextView.class);
        target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tv_lesson_type, "field 'tvLessonType'", TextView.class);
        target.tvLessonDate = Utils.findRequiredViewAsType(source, R.id.tv_lesson_date, "field 'tvLessonDate'", TextView.class);
        target.tvLessonDuration = Utils.findRequiredViewAsType(source, R.id.tv_lesson_duration, "field 'tvLessonDuration'", TextView.class);
        target.tvLessonContent = Utils.findRequiredViewAsType(source, R.id.tv_lesson_content_value, "field 'tvLessonContent'", TextView.class);
        target.leftDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_left_default, "field 'leftDefaultImg'", ImageView.class);
        target.rightDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_right_default, "field 'rightDefaultImg'", ImageView.class);
        target.mGoCourseLayout = Utils.findRequiredViewAsType(source, R.id.go_courses_list_layout, "field 'mGoCourseLayout'", LinearLayout.class);
        target.mLessonStatus = Utils.findRequiredViewAsType(source, R.id.lesson_status, "field 'mLessonStatus'", TextView.class);
        target.lessonContentTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_lesson_content_title, "field 'lessonContentTitleLayout'", RelativeLayout.class);
        target.mGoCourseLayout2 = Utils.findRequiredViewAsType(source, R.id.go_courses_list_layout2, "field 'mGoCourseLayout2'", LinearLayout.class);
        // Click-only views: no target field is set, only the listener, and the view is remembered
        // for unbind.
        view = Utils.findRequiredView(source, R.id.img_exit, "method 'onViewClicked'");
        viewImgExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_right, "method 'onViewClicked'");
        viewFlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_lesson_list, "method 'onViewClicked'");
        viewGoLessonList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_lesson_list2, "method 'onViewClicked'");
        viewGoLessonList2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the target first, so a second call fails instead of touching views that were already
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        CurrentLessonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the view hierarchy.
        target.topFramlayout = null;
        target.mWhiteboardFramlayout = null;
        target.bottomFramlayout = null;
        target.rlVideoLayout = null;
        target.frameLayoutLeft = null;
        target.fLVideo = null;
        target.fLVideoInner = null;
        target.tvTeacherName = null;
        target.tvLessonName = null;
        target.tvLessonType = null;
        target.tvLessonDate = null;
        target.tvLessonDuration = null;
        target.tvLessonContent = null;
        target.leftDefaultImg = null;
        target.rightDefaultImg = null;
        target.mGoCourseLayout = null;
        target.mLessonStatus = null;
        target.lessonContentTitleLayout = null;
        target.mGoCourseLayout2 = null;

        // Listeners capture the target, so detaching them stops the views from keeping the
        // activity reachable.
        viewFlWhiteboard.setOnClickListener(null);
        viewFlWhiteboard = null;
        viewFlLeft.setOnClickListener(null);
        viewFlLeft = null;
        viewImgExit.setOnClickListener(null);
        viewImgExit = null;
        viewFlRight.setOnClickListener(null);
        viewFlRight = null;
        viewGoLessonList.setOnClickListener(null);
        viewGoLessonList = null;
        viewGoLessonList2.setOnClickListener(null);
        viewGoLessonList2 = null;
    }
}
