/*
 * Serves the city picker. It parses a bundled JSON asset into Province objects for the list, and
 * it uploads the chosen city and province. An upload first passes the choice to LocationManager
 * and then sends it to the updateUserArea endpoint. While the request runs, the subscription is
 * held in a CompositeDisposable. Success and errors are forwarded to the view only while it is
 * attached, and requestCompleted is called once the stream ends.
 */
package com.cyvozo.community.am.ui.citysetting.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.citysetting.model.CitySettingModel;
import com.cyvozo.community.am.ui.citysetting.model.Province;
import com.cyvozo.community.am.ui.citysetting.view.CitySettingView;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CitySettingPresenter extends BasePresenter<CitySettingView> {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Latest upload subscription, set in onSubscribe and removed from the composite in doFinally.
     */
    private Disposable mCurrRunningDisposable;
    private List<Province> mProvinceDatas;

    public List<Province> loadCityData(Context context) {
        Gson gson = new Gson();
        // The parsed list is also cached in mProvinceDatas before it is returned.
        mProvinceDatas = gson.fromJson(getTextFromAssets(context, "cityInfo.json"), new TypeToken<List<Province>>() {
        }.getType());
        return mProvinceDatas;
    }

    public static String getTextFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            result = new String(buffer, "utf-8");
            is.close();
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the initial result is returned in
            // place of an exception.
            e.printStackTrace();
        }
        return result;
    }

    public void uploadSelectCity(CityAndProvince cityAndProvince) {

        // Runs synchronously before the request is built, so it happens whatever the upload's
        // outcome.
        LocationManager.getInstance(null).intercept(cityAndProvince);

        CommunityRetrofitManager.getInstance().getApi().updateUserArea(cityAndProvince)
                .compose(RxSchedulersHelper.observableSwitch())
                .doFinally(new Action() {
                    // doFinally runs after success, error or disposal, so the subscription is
                    // released and the view's completion callback fires in each case.
                    @Override
                    public void run() throws Exception {
                        //清除掉正在运行的 Disposable
                        if (null != mCurrRunningDisposable) {
                            mCompositeDisposable.remove(mCurrRunningDisposable);
                        }
                        if (isViewAttached()) {
                            getView().requestCompleted();
                        }
                    }
                })
                .subscribeWith(new BaseCommunityObserver<CitySettingModel>() {

                    @Override
                    public void onSucceed(CitySettingModel citySettingModel) throws Exception {
                        if (isViewAttached()) {
                            getView().showContent();
                            getView().setData(citySettingModel);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before being added so doFinally can later remove this same
                        // subscription.
                        mCurrRunningDisposable = d;
                        //添加进集合
                        if (null != mCurrRunningDisposable) {
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(e, false);
                        }
                    }

                    // Nothing to do here; the finishing work lives in doFinally.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String msg, boolean isNetWorkErr) {
                        // Errors are reported to the view as an Exception carrying the message;
                        // errCode and isNetWorkErr are not used here.
                        if (isViewAttached()) {
                            getView().showError(new Exception(msg), false);
                        }
                        return false;
                    }
                });
    }
}
