/*
 * Adds onNoData to the load-content-error view for empty charge-list results.
 */
package com.cyvozo.parents.am.coursehour.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;

public interface CourseChargeView extends MvpLceView<CourseChargeModel> {
    void onNoData();
}
