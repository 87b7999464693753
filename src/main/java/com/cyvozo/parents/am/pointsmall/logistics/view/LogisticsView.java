/*
 * Loading-content-error view for logistics data, plus a requestCompleted callback the presenter
 * fires when a request ends.
 */
package com.cyvozo.parents.am.pointsmall.logistics.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsModel;

public interface LogisticsView extends MvpLceView<LogisticsModel> {
    void requestCompleted();
}
