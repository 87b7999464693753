/*
 * Contract between the answer-editing screen and its presenter. The presenter drives the View
 * through these callbacks and reads the typed title and content back from it. The Presenter adds
 * nothing beyond the core presenter methods.
 */
package com.cyvozo.community.am.ui.answer;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;

public interface AnswerPostContract {
    interface View extends CoreContract.CoreView{
        void permissionGranted(boolean isGranted);
        void showDraftOver20Dialog();
        String getQuestionTitle();
        String getAnswerContent();
        void onFinished();
        void showError(Throwable throwable);
        void enablePost(boolean isEnabled);
        void insertImageUrl(String url);
        void uploading(boolean isUploading);
        void initTitle(String title);
        void initAnswerContent(String answerContent);
        void showDraft(CommunityAnswer communityAnswer);
    }
    interface Presenter extends CoreContract.CorePresenter{

    }
}
