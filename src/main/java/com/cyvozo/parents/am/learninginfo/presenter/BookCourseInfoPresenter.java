/*
 * Presenter bound to a BookCourseInfoView through BasePresenter, with no behaviour of its own
 * beyond the base class.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.view.BookCourseInfoView;
import com.zenvevio.lib.common.base.BasePresenter;

public class BookCourseInfoPresenter extends BasePresenter<BookCourseInfoView> {

    public BookCourseInfoPresenter() {
        super();
    }
}
