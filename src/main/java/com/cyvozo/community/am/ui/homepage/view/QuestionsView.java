/*
 * Contract driven by QuestionsPresenter: setData replaces the list on a first load or refresh,
 * setMoreData appends the next page, and loadMoreError reports that page's failure.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.QuestionsModel;

import java.util.List;

public interface QuestionsView extends MvpLceView<List<QuestionsModel>> {
    void loadMoreError();

    void setMoreData(List<QuestionsModel> questionsModels);
}
