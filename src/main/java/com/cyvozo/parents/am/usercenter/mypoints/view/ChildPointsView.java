/*
 * Load-content-error view that shows a list of MyChildPointsBean entries, with one extra callback
 * for when a draw succeeds.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyChildPointsBean;

import java.util.ArrayList;

public interface ChildPointsView extends MvpLceView<ArrayList<MyChildPointsBean>> {

    void onDrawSuccess();
}
