/*
 * LCE view for FansModel that pages through setMoreData and loadMoreError. It also receives the
 * success and error callbacks of a follow-user action.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.homepage.model.FansModel;

public interface FansView extends MvpLceView<FansModel> {
    void setMoreData(FansModel data);

    void onFollUserError(Throwable e, boolean isNetWorkError);

    void onFollowUserSuccess();

    void loadMoreError();
}
