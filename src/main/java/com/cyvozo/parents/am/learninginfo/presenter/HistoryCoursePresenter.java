/*
 * Presenter bound to a HistoryCourseView through BasePresenter, with no behaviour of its own
 * beyond the base class.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.view.HistoryCourseView;
import com.zenvevio.lib.common.base.BasePresenter;

public class HistoryCoursePresenter extends BasePresenter<HistoryCourseView> {

    public HistoryCoursePresenter() {
        super();
    }

}
