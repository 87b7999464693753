/*
 * LCE view for AnswersModel that also takes a further page through setMoreData and its failure
 * through loadMoreError.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.AnswersModel;

public interface AnswersView extends MvpLceView<AnswersModel> {
    void setMoreData(AnswersModel data);

    void loadMoreError();
}
