/*
 * LCE view contract fixed to RemainCourseModel as its content type, with no methods of its own.
 */
package com.cyvozo.parents.am.coursehour.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.coursehour.model.RemainCourseModel;

public interface RemainCourseView extends MvpLceView<RemainCourseModel> {

}
