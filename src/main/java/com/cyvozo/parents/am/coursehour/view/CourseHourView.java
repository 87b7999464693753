/*
 * Load-content-error view contract for a CourseHourModel, adding no methods.
 */
package com.cyvozo.parents.am.coursehour.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.coursehour.model.CourseHourModel;

public interface CourseHourView extends MvpLceView<CourseHourModel> {
}
