/*
 * Load-content-error view contract whose content is a CourseHourDetailModel, adding nothing.
 */
package com.cyvozo.parents.am.coursehour.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.coursehour.model.CourseHourDetailModel;

public interface CourseHourDetailView extends MvpLceView<CourseHourDetailModel> {
}
