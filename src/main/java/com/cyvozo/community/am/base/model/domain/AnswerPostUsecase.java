/*
 * Passes an answer to CommunityApi and returns its Single of Long unsubscribed, so the caller
 * subscribes and keeps the disposable.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.datasource.CommunityApi;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerPost;

import io.reactivex.Single;

public class AnswerPostUsecase extends UseCase {
    public Single<Long> postAnswer(CommunityAnswerPost item) {
        return CommunityApi.postAnswer(item);
    }
}
