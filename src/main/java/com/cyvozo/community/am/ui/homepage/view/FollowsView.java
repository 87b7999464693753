/*
 * LCE view for FollowsModel that pages through setMoreData and loadMoreError. It also receives the
 * success and error callbacks of a follow-user action.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.FollowsModel;

public interface FollowsView extends MvpLceView<FollowsModel> {
    void setMoreData(FollowsModel data);

    void onFollUserError(Throwable e, boolean isNetWorkError);

    void onFollowUserSuccess();

    void loadMoreError();
}
