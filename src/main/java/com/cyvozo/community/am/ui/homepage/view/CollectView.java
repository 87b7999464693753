/*
 * LCE view for CollectModel that also takes a further page through setMoreData and its failure
 * through loadMoreError.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.CollectModel;

public interface CollectView extends MvpLceView<CollectModel> {
    void setMoreData(CollectModel data);

    void loadMoreError();
}
