/*
 * Connects the course review screen's views to fields of a CourseReviewActivity, and clears them
 * again. The constructor looks up each id in the given root view and assigns the view to the
 * activity. unbind() nulls the same fields and its own activity reference, so it can run only
 * once.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;

public class CourseReviewActivity_ViewBinding implements Unbinder {
    private CourseReviewActivity target;

    /**
     * Must run on the UI thread. Each lookup throws IllegalStateException, naming the quoted
     * field, when the id is absent or a typed lookup finds the wrong class.
     */
    @UiThread
    public CourseReviewActivity_ViewBinding(CourseReviewActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // Looked up without a class argument, so no type check is made for course_review_list
        // here.
        target.courseReviewList = Utils.findRequiredView(source, R.id.course_review_list, "field 'courseReviewList'");
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.rlSubject = Utils.findRequiredViewAsType(source, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
        target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
        target.rlSeries = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rlSeries'", RelativeLayout.class);
        target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
        target.rlLessonTime = Utils.findRequiredViewAsType(source, R.id.rl_lesson_time, "field 'rlLessonTime'", RelativeLayout.class);
        target.lyCategory = Utils.findRequiredViewAsType(source, R.id.ly_category, "field 'lyCategory'", LinearLayout.class);
        // The list is a SuperRecyclerView from the com.malinskiy library, so the layout must use
        // that class at this id.
        target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.loadingEmpty = Utils.findRequiredViewAsType(source, R.id.loading_empty, "field 'loadingEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Same once-only pattern: keep a local copy, reject a second call, null the reference,
        // then clear each field bound above.
        CourseReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.courseReviewList = null;
        target.searchContent = null;
        target.rlContent = null;
        target.tvSubject = null;
        target.rlSubject = null;
        target.tvSeries = null;
        target.rlSeries = null;
        target.tvLessonTime = null;
        target.rlLessonTime = null;
        target.lyCategory = null;
        target.mSuperRecyclerView = null;
        target.imgSearch = null;
        target.loadingEmpty = null;
    }
}
