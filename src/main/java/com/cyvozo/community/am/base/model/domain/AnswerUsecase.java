/*
 * Adds or removes a like on an answer by id through CommunityApi, subscribing the caller's Maybe
 * observer and registering the resulting disposable with the UseCase base.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.datasource.CommunityApi;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityAnswerLike;

public class AnswerUsecase extends UseCase {

    public void answerRemoveLike(long answerId, BaseOfMaybeSubscribe<CommunityAnswerLike> subscribeer) {
        addDisposable(CommunityApi.answerRemoveLike(answerId).subscribeWith(subscribeer));
    }

    public void answerAddLike(long answerId, BaseOfMaybeSubscribe<CommunityAnswerLike> subscribeer) {
        addDisposable(CommunityApi.answerAddLike(answerId).subscribeWith(subscribeer));
    }
}
