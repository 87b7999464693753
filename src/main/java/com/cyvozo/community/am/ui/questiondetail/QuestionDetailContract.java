/*
 * Declares the MVP contract for the question detail screen. The View receives the built item list
 * through show, like failures with the affected item position, favourite failures with their
 * add-or-remove direction, answer paging states, and draft and delete outcomes. The Presenter adds
 * nothing beyond CorePresenter.
 */
package com.cyvozo.community.am.ui.questiondetail;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;

import java.util.List;

public interface QuestionDetailContract {

    interface View extends CoreContract.CoreView {

        void onAddLikeError(int itemPosition);

        void onRemoveLikeError(int itemPosition);

        void questionFavError(boolean addOrRemove);

        void show(boolean isLoadNew, CommunityQuestionDetail data, List<CommunityQuestionDetailMultiItem> items);

        void notifyUserInvite(int appendCount);

        void loadAnswerComplete();

        void loadAnswerEmpty();

        void loadAnswerMore();

        void hasDraftAnswer(boolean hasDraft);

        void deleteQuestion(boolean isSuccess);
    }

    interface Presenter extends CoreContract.CorePresenter {


    }
}
