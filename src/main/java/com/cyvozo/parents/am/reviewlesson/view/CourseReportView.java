/*
 * Mosby load-content-error view whose loaded content is a list of CourseReportBean items.
 */
package com.cyvozo.parents.am.reviewlesson.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReportBean;

import java.util.ArrayList;

public interface CourseReportView extends MvpLceView<ArrayList<CourseReportBean>> {
}
