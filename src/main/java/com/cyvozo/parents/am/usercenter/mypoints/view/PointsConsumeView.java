/*
 * Load-content-error view whose content is a page of PointsConsumeModel rows. It adds no methods.
 */
package com.cyvozo.parents.am.usercenter.mypoints.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsConsumeModel;

import java.util.List;

public interface PointsConsumeView extends MvpLceView<List<PointsConsumeModel>> {
}
