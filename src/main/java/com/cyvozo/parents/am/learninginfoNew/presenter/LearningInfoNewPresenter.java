/*
 * Loads the top-level model for the learning-feedback module and drives the view through the
 * loading, content or error, and completed states. loadData shows loading, asks
 * getLearningInfoNewModel on the io scheduler, and handles the result on the main thread. Unlike
 * the two home presenters, this one keeps no Subscription. Each callback relies on isViewAttached
 * alone.
 */
package com.cyvozo.parents.am.learninginfoNew.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;
import com.cyvozo.parents.am.learninginfoNew.view.LearningInfoNewView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学习反馈 模块入口
 **/
public class LearningInfoNewPresenter extends MvpBasePresenter<LearningInfoNewView> {


    /**
     * bRefresh reaches both showLoading and showError, so the view can tell a refresh from a first
     * load. The Subscription from the call below is not stored, so a second call leaves the first
     * request running.
     */
    public void loadData(final boolean bRefresh) {
        if (isViewAttached()) {
            getView().showLoading(bRefresh);
        }
        
        
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getLearningInfoNewModel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<LearningInfoNewModel>() {
                    @Override
                    protected void onSuccess(LearningInfoNewModel learningInfoNewModel) throws Exception {

                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(learningInfoNewModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {

                        if (isViewAttached()) {
                            // The code becomes the Throwable's message. For example, code 500
                            // gives the message "500", whereas the home presenters pass an empty
                            // message.
                            getView().showError(new Throwable(""+code), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        // As in the other presenters, requestCompleted is called here because
                        // onCompleted does not follow an error.
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                            getView().requestCompleted();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().requestCompleted();
                        }
                    }
                });

    }
}
