/*
 * Drives an answer-detail screen by turning user actions into API calls through a PresenterHelp
 * instance. That helper keys each call by a string, skips a call while an earlier one under the
 * same key is still running, and, when an Option is given, also skips it within the set interval
 * of the last accepted start. Comment paging is cursor based: a first page sent with lastId 0
 * seeds the cursor from its last comment, and each later page sends that cursor and moves it
 * forward. Switching answers resets the cursor and bumps a generation counter, so late pages for
 * the old answer are ignored.
 */
package com.cyvozo.community.am.ui.answerdetail.presenter;

import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailModel;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.answerdetail.model.CommentsCount;
import com.cyvozo.community.am.ui.answerdetail.model.Datum;
import com.cyvozo.community.am.ui.answerdetail.view.AnswerDetailView;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerDetailPresenter extends MvpBasePresenter<AnswerDetailView> {

    /**
     * One helper per presenter, so the running and interval checks only cover calls made by this
     * presenter, and detaching the view disposes its pending requests.
     */
    private PresenterHelp mPresenterHelp = new PresenterHelp();
    /**
     * Id of the last comment on the latest first page, recorded alongside the load-more cursor.
     */
    private long mRefreshCommentsLastId;
    /**
     * Cursor sent as lastId when loading more comments. It starts at 0, is seeded by a first page,
     * advanced by each later page, reset by changeToNextAnswer and overwritten by
     * onDeleteComments.
     */
    private long mMoreCommentsLastId;
    /**
     * Advanced each time the shown answer changes, so a load-more for an earlier answer is dropped.
     */
    private int mAnswerGeneration;

    /**
     * A refresh asks for page 1 with lastId 0 and replaces what the view shows; otherwise it asks
     * for 15 comments after the cursor and passes them to setData. The two branches use different
     * keys, so a load-more can overlap a refresh, but two refreshes cannot overlap each other.
     */
    public void loadData(final boolean bRefresh, final long id) {
        if (bRefresh) {
            Map<String, Object> parm = new HashMap();
            parm.put("answerId", id);
            parm.put("pageSize", 15);
            parm.put("pageNo", 1);
            parm.put("lastId", 0);
            mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().getAnswerDetail(parm), "community/answer/detail", this, bRefresh, new RequestCallback<AnswerDetailPureModel>() {
                @Override
                public void requestSuccess(boolean bRefresh, AnswerDetailPureModel data) {
                    getView().showContent();
                    AnswerDetailModel answerDetailModel = new AnswerDetailModel();
                    if (data != null) {
                        List<Datum> commentsList = data.getComments();
                        if (commentsList != null && commentsList.size() > 0) {
                            // The last comment of the page becomes the cursor; for example, a page
                            // ending with id 987 makes the next load-more send lastId 987. An
                            // empty list or a null id leaves both cursors unchanged.
                            Datum datum = commentsList.get(commentsList.size() - 1);
                            if (datum.getId() != null) {
                                mRefreshCommentsLastId = datum.getId();
                                mMoreCommentsLastId = mRefreshCommentsLastId;
                            }
                        }
                    }
                    answerDetailModel.setData(data);
                    getView().onRefreshResult(answerDetailModel);
                }

                @Override
                public void requestFail(boolean bRefresh, String msg) {
                    getView().showError(new Exception(msg), bRefresh);
                }

                @Override
                public void requestCompleted(boolean bRefresh) {
                    getView().requestCompleted(bRefresh);
                }
            });

        } else {
            // 获取更多
            Map<String, Object> parm = new HashMap();
            parm.put("answerId", id);
            parm.put("pageSize", 15);
            parm.put("lastId", mMoreCommentsLastId);
            final int generation = mAnswerGeneration;
            mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailCommentList(parm), "community/comments/queryListByAnswerId", this, bRefresh, new RequestCallback<List<Datum>>() {
                @Override
                public void requestSuccess(boolean bRefresh, List<Datum> commentsList) {
                    getView().showContent();
                    // A page sent at one generation and returned after changeToNextAnswer
                    // succeeded belongs to the previous answer. For example, a page sent at 3 and
                    // returned at 4 is neither shown nor allowed to move the cursor. The content
                    // state was already shown above, and requestCompleted still fires from the
                    // helper.
                    if (generation != mAnswerGeneration) {
                        return;
                    }
                    AnswerDetailModel answerDetailModel = new AnswerDetailModel();
                    AnswerDetailPureModel answerDetailPureModel = new AnswerDetailPureModel();
                    if (commentsList != null && commentsList.size() > 0) {
                        Datum datum = commentsList.get(commentsList.size() - 1);
                        if (datum.getId() != null) {
                            // Because the cursor moves only on a non-empty page, an empty page
                            // makes the next load-more repeat the same lastId.
                            mMoreCommentsLastId = datum.getId();
                        }
                    }
                    answerDetailPureModel.setComments(commentsList);
                    answerDetailModel.setData(answerDetailPureModel);
                    getView().setData(answerDetailModel);
                }

                @Override
                public void requestFail(boolean bRefresh, String msg) {
                    getView().showError(new Exception(msg), bRefresh);
                }

                @Override
                public void requestCompleted(boolean bRefresh) {
                    getView().requestCompleted(bRefresh);
                }
            });
        }
    }

    /**
     * 关注某人
     *
     * @param bRefresh
     * @param parm
     * @param requestCallback
     */
    public boolean focusAtSb(boolean bRefresh, Map<String, Object> parm, RequestCallback<Object> requestCallback) {
        // Returns false without touching the network when the follow key is busy or was last
        // accepted under 1500 ms ago. Unfollow uses the same key, so following and unfollowing
        // throttle each other.
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(1500);
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().focusUser(parm), "community/userFollow/followUser", this, bRefresh, requestCallback, option);
    }

    public boolean unfocusAtSb(boolean bRefresh, Map<String, Object> parm, RequestCallback<Object> requestCallback) {
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(1500);
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().unfocusUser(parm), "community/userFollow/followUser", this, bRefresh, requestCallback, option);
    }

    /**
     * 评论
     *
     * @param bRefresh
     * @param parm
     * @param requestCallback
     */
    public void comment(boolean bRefresh, Map<String, Object> parm, RequestCallback<CommentsCount> requestCallback) {
        // The key is fixed, so a second comment sent while one is in flight is skipped.
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailComment(parm), "community/comments/addComments", this, bRefresh, requestCallback);
    }

    /**
     * 回复评论
     *
     * @param bRefresh
     * @param parm
     * @param requestCallback
     */
    public void replyComment(boolean bRefresh, Map<String, Object> parm, RequestCallback<CommentsCount> requestCallback) {
        // The key is the comment path followed by "true" or "false", so replies are guarded apart
        // from comment and apart from each other by bRefresh.
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailComment(parm), "community/comments/addComments" + bRefresh, this, bRefresh, requestCallback);
    }

    /**
     * 删除回答、评论
     *
     * @param id
     * @param requestCallback
     */
    public void deleteAnswer(long id, RequestCallback<Object> requestCallback) {
        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().deleteAnswer(parm), "community/answer/remove", this, false, requestCallback);
    }

    public void deleteComment(long id, RequestCallback<CommentsCount> requestCallback) {
        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().deleteComment(parm), "community/comments/delComments", this, false, requestCallback);
    }

    /**
     * 点赞，取消赞
     *
     * @param id
     * @param requestCallback
     */
    public boolean zan(long id, RequestCallback<Object> requestCallback) {
        // zan and unzan share the agree key with 1500 ms spacing, so a like and an unlike inside
        // that window are not both sent; the boolean tells the caller which happened.
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(1500);

        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailZan(parm), "community/answer/agree", this, false, requestCallback, option);
    }

    public boolean unzan(long id, RequestCallback<Object> requestCallback) {
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(1500);

        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailUnZan(parm), "community/answer/agree", this, false, requestCallback, option);
    }

    /**
     * 评论点赞，取消赞
     *
     * @param id
     * @param parm
     * @param requestCallback
     */
    public boolean commentZan(long id, Map<String, Object> parm, RequestCallback<Object> requestCallback) {
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(500);
        // Appending the comment id gives each comment its own 500 ms window, shared by liking and
        // unliking that comment, while likes on different comments do not block each other.
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailCommentZan(parm), "community/comments/approvalComments" + id, this, false, requestCallback, option);
    }

    public boolean commentUnzan(long id, Map<String, Object> parm, RequestCallback<Object> requestCallback) {
        PresenterHelp.Option option = new PresenterHelp.Option();
        option.setDurationBetweenCall(500);
        return mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailCommentUnZan(parm), "community/comments/approvalComments" + id, this, false, requestCallback, option);
    }

    /**
     * 反对，取消反对
     *
     * @param id
     * @param requestCallback
     */
    public void against(long id, RequestCallback<Object> requestCallback) {
        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        // No Option is set for this key here, so oppose and its reversal, which share the key, are
        // guarded only while one is in flight.
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailAgainst(parm), "community/answer/oppose", this, false, requestCallback);
    }

    public void unagainst(long id, RequestCallback<Object> requestCallback) {
        Map<String, Object> parm = new HashMap();
        parm.put("id", id);
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().answerDetailUnAgainst(parm), "community/answer/oppose", this, false, requestCallback);
    }

    @Override
    public void attachView(AnswerDetailView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Mosby detaches first, then the helper disposes every pending subscription and forgets
        // its keys, so calls after reattaching start with no running state or interval history.
        super.detachView(retainInstance);
        if (mPresenterHelp != null) {
            mPresenterHelp.detachView();
        }
    }

    public void onDeleteComments(long mLastCommentID) {
        // Lets the caller set the load-more cursor directly, so the next load-more sends this id
        // as lastId.
        mMoreCommentsLastId = mLastCommentID;
    }

    /**
     * Loads the first page of another answer under its own key, so it does not collide with a
     * refresh in flight. The current content stays until success, and a failure only shows a
     * toast.
     */
    public void changeToNextAnswer(final long answerId) {
        Map<String, Object> parm = new HashMap();
        parm.put("answerId", answerId);
        parm.put("pageSize", 15);
        parm.put("pageNo", 1);
        parm.put("lastId", 0);
        mPresenterHelp.requestSimple(CommunityRetrofitManager.getInstance().getApi().getAnswerDetail(parm), "community/answer/detail" + "nextAnswer", this, false, new RequestCallback<AnswerDetailPureModel>() {
            @Override
            public void requestSuccess(boolean bRefresh, AnswerDetailPureModel data) {
                getView().showContent();
                AnswerDetailModel answerDetailModel = new AnswerDetailModel();
                // The generation is bumped on success, not on send. Load-more pages arriving while
                // this request is pending are still shown, but any arriving after it succeeds are
                // dropped.
                mAnswerGeneration++;
                // Cursors drop to 0 first, so an answer with no comments, or whose last comment
                // has no id, does not inherit the previous answer's cursor.
                mRefreshCommentsLastId = 0;
                mMoreCommentsLastId = 0;
                if (data != null) {
                    List<Datum> commentsList = data.getComments();
                    if (commentsList != null && commentsList.size() > 0) {
                        Datum datum = commentsList.get(commentsList.size() - 1);
                        if (datum.getId() != null) {
                            mRefreshCommentsLastId = datum.getId();
                            mMoreCommentsLastId = mRefreshCommentsLastId;
                        }
                    }
                }
                answerDetailModel.setData(data);
                getView().onClickNextAnswerSucceed(answerDetailModel, answerId);
            }

            @Override
            public void requestFail(boolean bRefresh, String msg) {
                // An empty message, including the null that PresenterHelp passes for a thrown
                // error, falls back to a fixed prompt.
                if(TextUtils.isEmpty(msg)){
                    ToastUtils.showToast("请检查网络");
                }else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void requestCompleted(boolean bRefresh) {
                getView().requestCompleted(bRefresh);
            }
        });
    }
}
