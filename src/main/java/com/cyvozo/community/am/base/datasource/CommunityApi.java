/*
 * Static entry points for community question, answer, invite, like and favourite requests. Each
 * method takes the shared Retrofit service from CommunityRetrofitManager and issues one call. It
 * then applies a scheduler transformer from RxSchedulersHelper and a filter transformer from
 * RxApiCompose; going by the types, the two together turn the CommunityHttpResponse<T> wrapper
 * into a stream of T. The question save, edit, detail and remove calls and the sub-section call
 * look up their URL at run time from CommunityStore by key, while the rest use fixed paths
 * declared on CommunityRetrofitApi. No request is sent until the caller subscribes to the returned
 * stream.
 */
package com.cyvozo.community.am.base.datasource;

import com.cyvozo.community.am.base.model.domain.RxApiCompose;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerPost;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.FavouriteBean;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionDeletePost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEditPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.question.model.SonSectionPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityAnswerLike;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityInviteAnswerPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailPost;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityRecommendedUsersPost;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityApi {

    /**
     * The key "query_son_section" must resolve in CommunityStore to the endpoint path, since the
     * interface method takes its URL only from that argument.
     */
    public static Single<List<CommunityQuestionSection>> querySonSection(SonSectionPost post) {
        return CommunityRetrofitManager.getInstance().getApi()
                .querySonSection(CommunityStore.getInstance().getRestPath("query_son_section"), post)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingle());
    }

    public static Single<Long> postQuestion(CommunityQuestionPost question) {
        return CommunityRetrofitManager.getInstance().getApi()
                .postQuestion(CommunityStore.getInstance().getRestPath("question_save"), question)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingle());
    }

    public static Single<Long> editQuestion(CommunityQuestionEditPost question) {
        return CommunityRetrofitManager.getInstance().getApi()
                .editQuestion(CommunityStore.getInstance().getRestPath("question_edit"), question)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingle());
    }

    /**
     * Uses filterOfSingleOfQuestion instead of filterOfSingle; it is the only method here with
     * that filter variant.
     */
    public static Single<CommunityQuestionDetail> questionDetail(CommunityQuestionDetailPost question) {
        return CommunityRetrofitManager.getInstance().getApi()
                .questionDetail(CommunityStore.getInstance().getRestPath("question_detail"), question)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingleOfQuestion());
    }


    /**
     * Goes through inviteAnswers, the Maybe declaration of the invite endpoint, so the result fits
     * the Maybe scheduler transformer and filterOfMaybe.
     */
    public static Maybe<InviteModel> inviteAnswer(CommunityInviteAnswerPost post) {
        return CommunityRetrofitManager.getInstance().getApi()
                .inviteAnswers(post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybe());
    }

    public static Single<ArrayList<InviteModel>> recommendedUsers(CommunityRecommendedUsersPost post) {
        return CommunityRetrofitManager.getInstance().getApi()
                .recommendedUsers(post)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingle());
    }

    /**
     * The path comes from the CommunityStore key "question_remove", like the other question calls
     * that use run-time paths.
     */
    public static Maybe<String> deleteQuestion(CommunityQuestionDeletePost post) {
        return CommunityRetrofitManager.getInstance().getApi()
                .deleteQuestion(CommunityStore.getInstance().getRestPath("question_remove"), post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybe());
    }

    /**
     * The favourite add and remove calls and the like add and remove calls all use
     * filterOfMaybeNoLoginRouter rather than filterOfMaybe.
     */
    public static Maybe<AgreeFavouriteBean> questionAddFav(FavouriteBean post) {
        return CommunityRetrofitManager.getInstance().getApi().questionAddFav(post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybeNoLoginRouter());
    }

    public static Maybe<AgreeFavouriteBean> questionRemoveFav(FavouriteBean post) {
        return CommunityRetrofitManager.getInstance().getApi().questionRemoveFav(post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybeNoLoginRouter());
    }

    public static Maybe<CommunityAnswerLike> answerAddLike(long id) {
        Map<String, Object> post = new HashMap<>();
        post.put("id", id);
        return CommunityRetrofitManager.getInstance().getApi().answerAddLike(post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybeNoLoginRouter());
    }

    /**
     * Removing a like posts to the community/answer/disagree endpoint with the same single-entry
     * id query map as answerAddLike.
     */
    public static Maybe<CommunityAnswerLike> answerRemoveLike(long id) {
        Map<String, Object> post = new HashMap<>();
        post.put("id", id);
        return CommunityRetrofitManager.getInstance().getApi().answerRemoveLike(post)
                .compose(RxSchedulersHelper.maybeSchedulersSwitch())
                .compose(RxApiCompose.filterOfMaybeNoLoginRouter());
    }


    /**
     * Unlike postQuestion, the answer endpoint path is fixed in the interface, so no
     * CommunityStore key is involved.
     */
    public static Single<Long> postAnswer(CommunityAnswerPost answer) {
        return CommunityRetrofitManager.getInstance().getApi().postAnswer(answer)
                .compose(RxSchedulersHelper.singleSwitch())
                .compose(RxApiCompose.filterOfSingle());
    }

}
