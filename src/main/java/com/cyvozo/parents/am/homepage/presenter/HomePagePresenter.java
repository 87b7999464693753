/*
 * Fetches the home page payload and pages of top topic articles through the Retrofit API service,
 * running each request on the io scheduler and delivering its result on the Android main thread.
 * Each callback first checks isViewAttached, because the view can detach while a request is in
 * flight, and then forwards the result or error to HomePageView.
 */
package com.cyvozo.parents.am.homepage.presenter;

import android.content.Context;

import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.homepage.view.HomePageView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.log.Log;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePagePresenter extends BasePresenter<HomePageView> {


    /**
     * Takes a Context but does not keep it.
     */
    public HomePagePresenter(Context context) {
    }

    public void loadHomepageData(final boolean bRefresh) {
        // Called before any attachment check, so the view must be attached when loadHomepageData
        // runs; the same bRefresh flag is later passed to showError.
        getView().showLoading(bRefresh);
        RetrofitManager
                .getInstance()
                .createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getHomePageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<HomePageBean>() {
                    @Override
                    protected void onSuccess(HomePageBean homePageBean) throws Exception {
                        if (isViewAttached()) {
                            // Switches the view to content before handing it the bean.
                            getView().showContent();
                            getView().setData(homePageBean);
                        }
                    }

                    // Response codes are ignored here, unlike in MainActivityPresenter, which
                    // reports them as failures.
                    @Override
                    protected void onResponseCode(int code) {
                    }

                    @Override
                    protected boolean onResponseMessage(String strMsg) {
                        // The result comes from the view's handleReloadErrMsg; once the view has
                        // detached, this returns true without touching it.
                        return isViewAttached() ? getView().handleReloadErrMsg(strMsg) : true;
                    }


                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().showError(e, bRefresh);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void loadInformListData(int pageNo) {
        HashMap<String, String> parmMap = new HashMap<String, String>();
        // The page number travels as a string under the pageNo key; it is only logged and sent,
        // not checked.
        parmMap.put("pageNo",Integer.toString(pageNo));
        Log.d("debug", "page=" + pageNo);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getParentsInformationList(parmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<List<HomePageBean.TopTopic>>() {
                    @Override
                    protected void onSuccess(List<HomePageBean.TopTopic> infoList) throws Exception {
                        if (isViewAttached()) {
                            // The list goes to the view as received, with no filtering or paging
                            // logic here.
                            getView().loadParentsInformationSuccess(infoList);
                        }
                    }

                    @Override
                    protected void onResponseCode(int code) {

                    }

                    @Override
                    protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isViewAttached()) {
                            getView().loadParentsInformationError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
