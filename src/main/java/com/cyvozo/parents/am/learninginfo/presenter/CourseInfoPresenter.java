/*
 * Presenter bound to a CourseInfoView through BasePresenter, exposing a getCourseInfo entry point
 * that takes a loading-view flag.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.view.CourseInfoView;
import com.zenvevio.lib.common.base.BasePresenter;

public class CourseInfoPresenter extends BasePresenter<CourseInfoView> {

    public CourseInfoPresenter() {
        super();
    }

    public void getCourseInfo(final boolean bUseLoadingView) {

    }
}
