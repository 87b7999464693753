package com.cyvozo.community.am.ui.community.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;

/**
 * Error callbacks carry the article id and message, so the view can find which article's request
 * failed.
 */
public interface CommunityView extends MvpLceView<CommunityHomeModel> {
    void onSectionFollowSuccess(int section_id);

    void onCancelFollowSuccess(int section_id);

    void onLoadAnswerData(CommunityHomeModel.Answers answers);

    void onAddAgreeSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddAgreeError(long article_id, String msg);

    void onAddDisagreeSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddDisagreeError(long article_id, String msg);

    void onAddFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean);

    void onAddFavouriteError(long article_id, String msg);

    void onRemoveFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean);
    void onRemoveFavouriteError(long article_id, String msg);
}
