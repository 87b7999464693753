package com.cyvozo.parents.am.learninginfo.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

/**
 * Raw MvpLceView, so this interface fixes no model type for setData.
 */
public interface BookCourseInfoView extends MvpLceView {

}
