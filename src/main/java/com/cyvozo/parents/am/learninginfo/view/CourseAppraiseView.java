/*
 * A Mosby load/content/error view contract whose setData receives a CourseAppraiseModel; it adds
 * no methods.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;

public interface CourseAppraiseView extends MvpLceView<CourseAppraiseModel> {

}
