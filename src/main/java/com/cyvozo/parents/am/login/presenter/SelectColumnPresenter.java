package com.cyvozo.parents.am.login.presenter;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.login.model.SelectColumnModel;
import com.cyvozo.parents.am.login.view.SelectColumnView;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.ArrayList;

/**
 * Loads the column list and sends the followed ids. Response codes are left to the subscriber's
 * toast; a failed request reaches the view's showError.
 */
public class SelectColumnPresenter extends BasePresenter<SelectColumnView> {
    public void getSections() {
        NetworkWrapperAppLib.getSections(new ZMParentsSubscriber<ArrayList<SelectColumnModel>>() {
            @Override
            protected void onSuccess(ArrayList<SelectColumnModel> selectColumnModel) throws Exception {
                // getView() is used without a null check, so a view must still be attached when
                // the response arrives.
                getView().setData(selectColumnModel);
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                getView().showError(e, false);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * The whole id list goes out in one request. getView() again must not be null when the
     * answer or the failure arrives.
     */
    public void followSections(ArrayList<Long> followIds) {

        NetworkWrapperAppLib.followSections(followIds, new ZMParentsSubscriber<ResponseBean>() {
            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                getView().followSectionsSuccess();
            }

            @Override
            protected void onResponseCode(int code) {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                getView().showError(e, false);
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
