/*
 * Fetches a user's question list from the community API and drives a QuestionsView through Mosby's
 * loading, content and error states. getQuestionsList serves a first load or a pull-to-refresh: it
 * shows loading, replaces the list through setData and reports failures through showError.
 * getMoreQuestionsList fetches a further page, appends it through setMoreData and reports failures
 * only through loadMoreError. Both send the same userId, pageSize and lastId map and register
 * their subscription through addDisposable.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.QuestionsModel;
import com.cyvozo.community.am.ui.homepage.view.QuestionsView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsPresenter extends BasePresenter<QuestionsView> {

    /**
     * Nothing is sent unless a view is attached. pullToRefresh is final so the callbacks can hand
     * it back to showError, matching the showLoading call. For example, getQuestionsList(7, 20, 0,
     * true) sends {userId=7, pageSize=20, lastId=0} and asks the view for its refresh-style
     * loading.
     */
    public void getQuestionsList(int userId, int pageSize, int lastId, final boolean pullToRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageSize", pageSize);
        map.put("lastId", lastId);
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi()
                    .getQuestionsList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<List<QuestionsModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSucceed(List<QuestionsModel> questionsModels) throws Exception {
                            // The view is checked again because the response arrives later, and
                            // getView() may no longer return a view by then.
                            if (getView() != null) {
                                getView().setData(questionsModels);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // super.onFailure runs first, and then the view's error state receives
                            // the same throwable.
                            super.onFailure(e, isNetWorkError);
                            if (getView() != null) {
                                getView().showError(e, pullToRefresh);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // When the stream finishes normally, this switches the view to content
                            // after onSucceed has filled it through setData.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
                            super.onCodeError(httpResponse);
                        }

                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            if (getView() != null) {
                                getView().showError(new Throwable(strMsg), pullToRefresh);
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * Used for paging: the request is the same but showLoading is not called, so the list already
     * on screen stays visible while the next page loads. lastId is sent exactly as the caller
     * passes it.
     */
    public void getMoreQuestionsList(int userId, int pageSize, int lastId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageSize", pageSize);
        map.put("lastId", lastId);
        if (isViewAttached()) {
            CommunityRetrofitManager.getInstance().getApi()
                    .getQuestionsList(map)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<List<QuestionsModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSucceed(List<QuestionsModel> questionsModels) throws Exception {
                            if (getView() != null) {
                                // Appends to the list, where getQuestionsList replaces it through
                                // setData.
                                getView().setMoreData(questionsModels);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            super.onFailure(e, isNetWorkError);
                            if (getView() != null) {
                                // Only loadMoreError is called, without the throwable, so the view
                                // is not switched into its LCE error state.
                                getView().loadMoreError();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }
                    });
        }
    }
}
