/*
 * Fetches a list of redeem entries and feeds it to a RedeemListView through the loading, content
 * and error states. loadData shows the loading state, runs the request on the io scheduler and
 * handles the result on the main thread. A successful list is wrapped in a RedeemListModel and
 * shown. A non-success response code and a failure both end in showError, each carrying the same
 * bRefresh flag so the view knows which kind of load failed.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.presenter;

import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListModel;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListRealData;
import com.cyvozo.parents.am.usercenter.redeemCode.view.RedeemListView;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *点卡列表
 */
public class RedeemListPresenter extends BasePresenter<RedeemListView> {
    public void loadData(boolean bRefresh) {
        // This call comes before any attached check, so loadData needs a view attached at the
        // moment it is called.
        getView().showLoading(bRefresh);
        RetrofitManager.getInstance().
                createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .redeemList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ZMParentsSubscriber<List<RedeemListRealData>>() {
                    @Override
                    protected void onSuccess(List<RedeemListRealData> dataList) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            // The raw list is wrapped because the view's data type is
                            // RedeemListModel, not the list itself.
                            RedeemListModel redeemListModel = new RedeemListModel();
                            redeemListModel.setData(dataList);
                            getView().setData(redeemListModel);
                        }
                    }

                    @Override
                    protected void onResponseCode(int iResponseCode) {
                        // A response code reaching this callback is reported as an error built
                        // from a Throwable with an empty message, since there is no exception to
                        // pass on.
                        if (isViewAttached()) {
                            getView().showError(new Throwable(""), bRefresh);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e, boolean is) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
