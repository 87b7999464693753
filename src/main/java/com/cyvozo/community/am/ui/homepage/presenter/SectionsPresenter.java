/*
 * Loads a user's sections in a single request and feeds them to a SectionsView through Mosby's
 * loading, content and error states. There is no paging: only userId is sent, and each success
 * replaces the view's data through setData.
 */
package com.cyvozo.community.am.ui.homepage.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.homepage.model.SectionsModel;
import com.cyvozo.community.am.ui.homepage.view.SectionsView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SectionsPresenter extends BasePresenter<SectionsView> {

    /**
     * Nothing happens unless a view is attached. pullToRefresh is final so that showError can
     * report it back along with the error.
     */
    public void getSectionsList(int userId, final boolean pullToRefresh) {
        if (isViewAttached()) {
            if (getView() != null) {
                getView().showLoading(pullToRefresh);
            }
            CommunityRetrofitManager.getInstance().getApi()
                    .getSectionsList(userId)
                    .compose(RxSchedulersHelper.observableSwitch())
                    .subscribe(new BaseCommunityObserver<List<SectionsModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSucceed(List<SectionsModel> sectionsModels) throws Exception {
                            if (getView() != null) {
                                getView().setData(sectionsModels);
                            }
                        }

                        @Override
                        protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                            return false;
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (getView() != null) {
                                getView().showError(e, pullToRefresh);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // When the stream finishes normally, switches the view to content
                            // after setData has run.
                            if (getView() != null) {
                                getView().showContent();
                            }
                        }

                        @Override
                        protected void onCodeError(CommunityHttpResponse httpResponse) throws Exception {
                            super.onCodeError(httpResponse);
                        }
                    });
        }
    }
}
