/*
 * Load-content-error view whose content is a page of PointsIncrementModel rows, with no extra
 * methods.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsIncrementModel;

import java.util.List;

public interface PointsIncrementView extends MvpLceView<List<PointsIncrementModel>> {
}
