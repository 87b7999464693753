/*
 * Callback for a tapped course row, given that row's entry and its adapter position.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;

public interface CourseAppraiseItemClickListener {
    void appraiseItemClick( CourseAppraiseModel.LearnedCourseDetail item, int position);
}
