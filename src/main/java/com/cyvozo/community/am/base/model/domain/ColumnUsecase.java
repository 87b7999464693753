/*
 * Fetches child sections for a section request from CommunityApi, subscribing the caller's Single
 * observer and registering the disposable with the UseCase base.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.datasource.CommunityApi;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.question.model.SonSectionPost;

import java.util.List;

public class ColumnUsecase extends UseCase {

    public void getSonSection(SonSectionPost postData, BaseOfSingleSubscribe<List<CommunityQuestionSection>> subscribeer) {
        addDisposable(CommunityApi.querySonSection(postData).subscribeWith(subscribeer));
    }
}
