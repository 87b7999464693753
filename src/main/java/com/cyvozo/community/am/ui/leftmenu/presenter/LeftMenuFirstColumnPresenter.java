/*
 * Fetches the first-level column list for a CityAndProvince from the community API and pushes the
 * result to the attached view. The CompositeDisposable also acts as an in-flight guard:
 * onSubscribe registers the running request, and doFinally removes it and calls requestCompleted,
 * so only one load runs at a time. A successful list is wrapped in a LeftMenuFirstColumnModel
 * before setData. Each error path calls showError with the caller's bRefresh flag. detachView
 * clears the composite, which disposes any running request.
 */
package com.cyvozo.community.am.ui.leftmenu.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.model.FirstColumn;
import com.cyvozo.community.am.ui.leftmenu.model.LeftMenuFirstColumnModel;
import com.cyvozo.community.am.ui.leftmenu.view.LeftMenuFirstColumnView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;

/**
 * 左侧菜单一级栏目数据加载逻辑
 */

public class LeftMenuFirstColumnPresenter extends MvpBasePresenter<LeftMenuFirstColumnView> {
    /**
     * Holds at most the one running request; its size is what loadData checks before starting
     * another.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Kept so doFinally can remove exactly this subscription from the composite.
     */
    private Disposable mCurrRunningDisposable;

    public void loadData(final boolean bRefresh, CityAndProvince cityAndProvince) {
        // A size of zero means no request is registered; while one is in flight, further calls are
        // ignored rather than queued.
        if (mCompositeDisposable != null && mCompositeDisposable.size() <= 0) {
            CommunityRetrofitManager.getInstance().getApi().getLeftMenuColumns(cityAndProvince)
                    .compose(RxSchedulersHelper.<CommunityHttpResponse<List<FirstColumn>>>observableSimpler())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Removing the finished subscription brings the composite back to size
                            // zero, which reopens the guard for the next loadData.
                            if (mCurrRunningDisposable != null) {
                                mCompositeDisposable.remove(mCurrRunningDisposable);
                            }
                            // doFinally also runs when detachView disposes the request, so the
                            // view check keeps a detached view from being touched.
                            if (isViewAttached()) {
                                getView().requestCompleted();
                            }
                        }
                    })
                    .subscribeWith(new BaseCommunityObserver<List<FirstColumn>>() {

                        @Override
                        public void onSucceed(List<FirstColumn> data) throws Exception {
                            if (isViewAttached()) {
                                getView().showContent();
                                // The view takes the response model type, so the bare list is put
                                // back into a model before being handed over.
                                LeftMenuFirstColumnModel model = new LeftMenuFirstColumnModel();
                                model.setData(data);
                                getView().setData(model);
                            }
                        }

                        @Override
                        protected void onCodeError(CommunityHttpResponse zimHttpResponse) throws Exception {
                            // The super call runs first, then the error state is shown without a
                            // throwable.
                            super.onCodeError(zimHttpResponse);
                            if (isViewAttached()) {
                                getView().showError(null, bRefresh);
                            }
                        }

                        @Override
                        protected boolean onHandlerErr(int nErrCode, String strErrMessage, boolean needHandler) {
                            if (isViewAttached()) {
                                getView().showError(null, bRefresh);
                            }
                            // Passes needHandler back unchanged, so the decision on further
                            // handling stays with the base observer.
                            return needHandler;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base handling runs first; the throwable is then passed on so the
                            // view can show it.
                            super.onError(e);
                            if (isViewAttached()) {
                                getView().showError(e, bRefresh);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering here, before any data arrives, is what blocks concurrent
                            // loads and lets detachView dispose the request.
                            mCurrRunningDisposable = d;
                            if (mCurrRunningDisposable != null) {
                                mCompositeDisposable.add(d);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mCompositeDisposable != null){
            // clear disposes and empties the composite, so the size check lets a later loadData
            // start again after reattaching.
            mCompositeDisposable.clear();
        }
    }
}
