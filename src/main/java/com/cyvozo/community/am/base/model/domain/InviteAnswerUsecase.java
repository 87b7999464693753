/*
 * Sends answer invitations and fetches recommended users to invite through CommunityApi. The
 * invitation call subscribes the caller's Maybe observer, and the recommendation call subscribes a
 * Single observer for the list. Both register the resulting disposable with the UseCase base.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.datasource.CommunityApi;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityInviteAnswerPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityRecommendedUsersPost;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;

import java.util.ArrayList;

/**
 * 处理邀请回答
 */

public class InviteAnswerUsecase extends UseCase {

    public void inviteAnswer(CommunityInviteAnswerPost postData, BaseOfMaybeSubscribe<InviteModel> subscribe) {
        addDisposable(CommunityApi.inviteAnswer(postData).subscribeWith(subscribe));
    }

    public void recommendedUsers(CommunityRecommendedUsersPost postData, BaseOfSingleSubscribe<ArrayList<InviteModel>> subscribe) {
        addDisposable(CommunityApi.recommendedUsers(postData).subscribeWith(subscribe));
    }
}
