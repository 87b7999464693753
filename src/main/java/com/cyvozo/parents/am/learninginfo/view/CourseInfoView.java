package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.model.CourseInfoModel;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * setData takes a CourseInfoModel.
 */
public interface CourseInfoView extends MvpLceView<CourseInfoModel> {

}
