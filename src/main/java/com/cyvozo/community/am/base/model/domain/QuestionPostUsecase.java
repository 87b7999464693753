/*
 * Sends question create, edit, delete, favourite and detail requests through CommunityApi, each
 * subscribing the caller's observer and registering the disposable with the UseCase base. It also
 * turns a CommunityQuestionDetail into a flat list of typed items. mapper builds the full list,
 * choosing rows by ownership, review state, deletion and whether the question was just posted.
 * mapperAnswer yields only answer rows. Item types are the integers passed to
 * CommunityQuestionDetailMultiItem.
 */
package com.cyvozo.community.am.base.model.domain;

import android.text.TextUtils;

import com.cyvozo.community.am.base.datasource.CommunityApi;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.FavouriteBean;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionDeletePost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEditPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailPost;
import com.cyvozo.community.am.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题提交
 */

public class QuestionPostUsecase extends UseCase {

    public void postQuestion(CommunityQuestionPost questionPost, BaseOfSingleSubscribe<Long> subscribleer) {
        addDisposable(CommunityApi.postQuestion(questionPost).subscribeWith(subscribleer));
    }

    public void editQuestion(CommunityQuestionEditPost questionPost, BaseOfSingleSubscribe<Long> subscribleer) {
        addDisposable(CommunityApi.editQuestion(questionPost).subscribeWith(subscribleer));
    }

    public void deleteQuestion(CommunityQuestionDeletePost postData, BaseOfMaybeSubscribe<String> maybeObserver) {
        addDisposable(CommunityApi.deleteQuestion(postData).subscribeWith(maybeObserver));
    }

    public void questionRemoveFav(FavouriteBean postData, BaseOfMaybeSubscribe<AgreeFavouriteBean> maybeObserver) {
        addDisposable(CommunityApi.questionRemoveFav(postData).subscribeWith(maybeObserver));
    }

    public void questionAddFav(FavouriteBean postData, BaseOfMaybeSubscribe<AgreeFavouriteBean> maybeObserver) {
        addDisposable(CommunityApi.questionAddFav(postData).subscribeWith(maybeObserver));
    }

    public void questionDetail(CommunityQuestionDetailPost postData, BaseOfSingleSubscribe<CommunityQuestionDetail> singleObserver) {
        addDisposable(CommunityApi.questionDetail(postData).subscribeWith(singleObserver));
    }

    /**
     * Wraps each answer as a type-13 item; a null or empty answer list gives an empty list, but
     * dto itself must be non-null.
     */
    public List<CommunityQuestionDetailMultiItem> mapperAnswer(CommunityQuestionDetail dto) {
        List<CommunityQuestionDetailMultiItem> list = new ArrayList<>();
        if (dto.answers != null && dto.answers.size() > 0) {
            for (int i = 0; i < dto.answers.size(); i++) {
                list.add(new CommunityQuestionDetailMultiItem(13, dto.answers.get(i)));
            }
        }
        return list;
    }

    private CommunityQuestionDetail.TotalCount getTotalCount(CommunityQuestionDetail dto) {
        CommunityQuestionDetail.TotalCount totalCount = new CommunityQuestionDetail.TotalCount();
        // Null counts become 0; for example, answerCounts null and favoriteCounts 4 give answer 0
        // and favorite 4.
        totalCount.answer = dto.answerCounts == null ? 0 : dto.answerCounts;
        totalCount.favorite = dto.favoriteCounts == null ? 0 : dto.favoriteCounts;
        return totalCount;
    }

    private boolean hasDesc(CommunityQuestionDetail dto) {
        return !TextUtils.isEmpty(dto.content);
    }

    /**
     * Example: an own question with isNewPost false, shown, with content and two answers gives
     * types 3, 5, 15, 13, 13; another user's question still under review gives only type 25.
     */
    public List<CommunityQuestionDetailMultiItem> mapper(boolean isNewPost, CommunityQuestionDetail dto) {
        Log.ii("isNewPost->" + isNewPost);
        List<CommunityQuestionDetailMultiItem> list = new ArrayList<>();
        // The owner always gets the content and sections rows, even while the question is not
        // shown.
        if (dto.questionOfNowUser) {
            Log.ii("是本人");
            //描述
            if (hasDesc(dto)) {
                list.add(new CommunityQuestionDetailMultiItem(3, dto.content));
            }
            list.add(new CommunityQuestionDetailMultiItem(5, dto.sections));
            CommunityQuestionDetail.TotalCount totalCount = getTotalCount(dto);
            // A just-posted question gets a type-7 row followed by 9 if shown or 27 if not, in
            // place of the type-15 counts row.
            if (isNewPost) {
                if (dto.shown) {
                    list.add(new CommunityQuestionDetailMultiItem(7, null));
                    list.add(new CommunityQuestionDetailMultiItem(9, ""));
                } else {
                    Log.ii("问题还在审核");
                    list.add(new CommunityQuestionDetailMultiItem(7, null));
                    list.add(new CommunityQuestionDetailMultiItem(27, ""));
                }
            } else {
                list.add(new CommunityQuestionDetailMultiItem(15, totalCount));
            }
            // The owner sees answers only when the question is shown; a deleted flag only logs
            // here, so a deleted own question still lists its answers.
            if (dto.shown) {
                if (dto.deleted) {
                    Log.ii("问题已删除");
                }
                if (dto.answers != null && dto.answers.size() > 0) {
                    for (int i = 0; i < dto.answers.size(); i++) {
                        list.add(new CommunityQuestionDetailMultiItem(13, dto.answers.get(i)));
                    }
                }
            }
        } else {
            Log.ii("非本人");
            // For other users, an unshown question yields a single type-25 item and a deleted one
            // a single type-19 item, with no content, sections or answers.
            if (dto.shown) {
                if (dto.deleted) {
                    Log.ii("问题已删除");
                    list.add(new CommunityQuestionDetailMultiItem(19, ""));
                } else {
                    //描述
                    if (hasDesc(dto)) {
                        list.add(new CommunityQuestionDetailMultiItem(3, dto.content));
                    }
                    list.add(new CommunityQuestionDetailMultiItem(5, dto.sections));
                    CommunityQuestionDetail.TotalCount totalCount = getTotalCount(dto);
                    list.add(new CommunityQuestionDetailMultiItem(15, totalCount));
                    if (dto.answers != null && dto.answers.size() > 0) {
                        for (int i = 0; i < dto.answers.size(); i++) {
                            list.add(new CommunityQuestionDetailMultiItem(13, dto.answers.get(i)));
                        }
                    }
                }
            } else {
                Log.ii("问题还在审核");
                list.add(new CommunityQuestionDetailMultiItem(25, ""));
            }
        }
        return list;
    }
}
