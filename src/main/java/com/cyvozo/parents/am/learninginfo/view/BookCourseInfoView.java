package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.model.BookCourseInfoModel;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * setData takes a BookCourseInfoModel.
 */
public interface BookCourseInfoView extends MvpLceView<BookCourseInfoModel> {

}
