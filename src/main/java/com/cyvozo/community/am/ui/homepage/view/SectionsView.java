/*
 * Contract driven by SectionsPresenter: a plain LCE view over a list of SectionsModel, with no
 * paging methods.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.SectionsModel;

import java.util.List;

public interface SectionsView extends MvpLceView<List<SectionsModel>> {

}
