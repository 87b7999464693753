/*
 * Loads invite candidates and sends answer invitations for a question, reporting the results to an
 * attached InviteView. getMyFriends and getRecommendedUsers build the same paging map (pageSize,
 * pageNo, questionId) and differ only in the API method they call. Both hand the returned
 * ArrayList of InviteModel to the same setData, so the view's callback alone does not say which
 * list arrived. inviteAnswer posts a CommunityInviteAnswerPost and reports the outcome through
 * onInviteSuccess or onInviteFail. Every request is composed with
 * RxSchedulersHelper.observableSwitch before subscribing, and every callback checks the view again
 * because it may have detached while the request was running.
 */
package com.cyvozo.community.am.ui.questiondetail;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityInviteAnswerPost;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.ui.questiondetail.view.InviteView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InvitePresenter extends BasePresenter<InviteView> {

    /**
     * Loading is shown only when isRefresh is true, so a paging call such as pageNo 2 with
     * isRefresh false loads without it. A failure calls showError(null, false) whatever the code
     * or errMsg, so the server message never reaches the view.
     */
    public void getMyFriends(int pageSize, int pageNo, long questionId, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("questionId", questionId);
        if (!(getView() == null) && isRefresh) {
            getView().showLoading(true);
        }
        CommunityRetrofitManager.getInstance()
                .getApi()
                .getMyFriends(params)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ArrayList<InviteModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(ArrayList<InviteModel> inviteModel) throws Exception {
                        // The list is passed to setData as received, including an empty list, so
                        // the view decides how an empty page is shown.
                        if (getView() != null) {
                            getView().setData(inviteModel);
                        }
                    }

                    @Override
                    protected boolean onHandlerErr(int code, String errMsg, boolean isParseError) {
                        if (isViewAttached()) {
                            InvitePresenter.this.getView().showError(null, false);
                        }
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request shape, loading rule and callbacks as getMyFriends, but it calls the
     * recommended-users endpoint. Its result goes to the same setData.
     */
    public void getRecommendedUsers(int pageSize, int pageNo, long questionId, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("questionId", questionId);
        if (!(getView() == null) && isRefresh) {
            getView().showLoading(true);
        }
        CommunityRetrofitManager.getInstance()
                .getApi()
                .getRecommendedUsers(params)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ArrayList<InviteModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(ArrayList<InviteModel> inviteModel) throws Exception {
                        if (getView() != null) {
                            getView().setData(inviteModel);
                        }
                    }

                    @Override
                    protected boolean onHandlerErr(int code, String errMsg, boolean isParseError) {
                        if (isViewAttached()) {
                            InvitePresenter.this.getView().showError(null, false);
                        }
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * beInvited and questionId are copied into the post body as given, with no loading state
     * shown. The returned InviteModel is not read: only success or failure reaches the view.
     */
    public void inviteAnswer(int beInvited, long questionId) {
        CommunityInviteAnswerPost post = new CommunityInviteAnswerPost();
        post.beInvited = beInvited;
        post.questionId = questionId;
        CommunityRetrofitManager.getInstance()
                .getApi()
                .inviteAnswer(post)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<InviteModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(InviteModel inviteModel) throws Exception {
                        if (getView() != null) {
                            getView().onInviteSuccess();
                        }
                    }

                    @Override
                    protected boolean onHandlerErr(int code, String errMsg, boolean isParseError) {
                        // Every error code ends in onInviteFail, and the view learns nothing about
                        // the cause.
                        if (isViewAttached()) {
                            InvitePresenter.this.getView().onInviteFail();
                        }
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
