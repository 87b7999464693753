/*
 * MVP view contract for the community home screen: it takes Mosby's load-content-error callbacks
 * for a CommunityHomeModel, plus callbacks for the results of following a section, loading
 * answers, and agree, disagree and favourite actions. Each action has a success callback that
 * carries the bean and an error callback.
 */
package com.cyvozo.community.am.ui.community.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;

/**
 * Error callbacks carry the error code and message.
 */
public interface CommunityView extends MvpLceView<CommunityHomeModel> {
    void onSectionFollowSuccess(int section_id);

    void onCancelFollowSuccess(int section_id);

    /**
     * Takes a loaded block of answers on its own, apart from the whole home model.
     */
    void onLoadAnswerData(CommunityHomeModel.Answers answers);

    void onAddAgreeSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddAgreeError(long errCode, String msg);

    void onAddDisagreeSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddDisagreeError(long errCode, String msg);

    void onAddFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddFavouriteError(long errCode, String msg);

    void onRemoveFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean);
    void onRemoveFavouriteError(long errCode, String msg);
}
