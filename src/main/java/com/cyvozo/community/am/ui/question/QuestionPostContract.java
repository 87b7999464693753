/*
 * Pairs the question-posting screen's view with its presenter. The view both renders state
 * (sections, drafts, edit values, inserted image URLs, upload and permission status) and hands
 * back what the user typed. The presenter reads those values when it builds a post or a draft, and
 * its interface adds nothing beyond the core contract.
 */
package com.cyvozo.community.am.ui.question;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.ui.question.model.CommunityEditQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;

import java.util.ArrayList;
import java.util.List;

public interface QuestionPostContract {

    interface View extends CoreContract.CoreView {
        void refresh(boolean value);

        void show(List<CommunityQuestionSection> communityColumns);

        void showError(Throwable e);

        void insertImageUrl(String url);

        void permissionGranted(boolean value);

        String getQuestionTitle();

        String getQuestionContent();

        void uploading(boolean uploading);

        /**
         * Returned as ids; the presenter sends them in posts and stores them as JSON in drafts.
         */
        ArrayList<Long> getQuestionSections();

        void onNextFragment();

        void onAddPhoto();

        void onAddCamera();

        void enablePost(boolean value);

        void showDraftQuestion(CommunityQuestion draftQuestion);

        void showEditContent(CommunityEditQuestion communityEditQuestion);

        String getQuestionProvince();

        String getQuestionCity();

        void onIncognitoChange();

    }

    interface Presenter extends CoreContract.CorePresenter {

    }
}
