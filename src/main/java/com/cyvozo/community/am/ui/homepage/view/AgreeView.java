/*
 * LCE view for AgreeModel that also takes a further page through setMoreData and its failure
 * through loadMoreError.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.AgreeModel;

public interface AgreeView extends MvpLceView<AgreeModel> {
    void setMoreData(AgreeModel data);

    void loadMoreError();
}
