/*
 * LCE view over a list of InvitedModel: setMoreData takes a further list page and loadMoreError
 * reports that page's failure.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.InvitedModel;

import java.util.List;

public interface InviteView extends MvpLceView<List<InvitedModel>> {
    void setMoreData(List<InvitedModel> invitedModels);

    void loadMoreError();
}
