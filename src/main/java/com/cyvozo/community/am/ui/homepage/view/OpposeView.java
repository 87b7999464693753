/*
 * LCE view for OpposeModel that also takes a further page through setMoreData and its failure
 * through loadMoreError.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.OpposeModel;

public interface OpposeView extends MvpLceView<OpposeModel> {
    void setMoreData(OpposeModel data);

    void loadMoreError();
}
