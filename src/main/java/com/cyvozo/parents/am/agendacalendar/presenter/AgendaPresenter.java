/*
 * Fetches the course agenda for one year and month and moves the attached AgendaView through its
 * loading, content and error states. loadCourseAgenda builds the query map and shows loading. It
 * then runs the request on an IO thread and delivers the outcome on the Android main thread
 * through a ZMParentsSubscriber. The response can arrive after the view has gone, so both result
 * callbacks check isViewAttached before touching it. The refresh flag given to showLoading is
 * passed back to showError for the same request.
 */
package com.cyvozo.parents.am.agendacalendar.presenter;

import com.cyvozo.parents.am.agendacalendar.bean.AgendaModel;
import com.cyvozo.parents.am.agendacalendar.view.AgendaView;
import com.cyvozo.parents.am.parentsapiservices.ZMParemtsAmApiInterface;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgendaPresenter extends BasePresenter<AgendaView> {
    public AgendaPresenter() {

    }

    /**
     * 加载指定年月的课程日程数据
     */
    public void loadCourseAgenda(int nYear, int nMonth, boolean bRefesh) {
        Map<String, String> parms = new HashMap<>();
        parms.put("year", nYear + "");
        // The month is zero-padded to two digits only for 1 to 9: month 3 is sent as "03" and 12
        // as "12", while 0 or a negative value falls to the else branch unchanged.
        if(0 < nMonth && nMonth < 10)
            parms.put("month", "0" + nMonth);
        else
            parms.put("month", nMonth + "");

        // getView is called here before any attachment check, so this method expects a view to be
        // attached when it is called.
        getView().showLoading(bRefesh);  //显示加载框
        RetrofitManager.getInstance().createParentsAmApiService(ZMParemtsAmApiInterface.class)
                .getCourseAgenda(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZMParentsSubscriber<List<AgendaModel>>() {
                               // Completion and response codes are ignored; only onSuccess and
                               // onFailed change the view.
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               protected void onResponseCode(int code) {

                               }

                               @Override
                               protected void onSuccess(List<AgendaModel> agendaModelList) throws Exception {
                                   if (isViewAttached()) {
                                       getView().showContent();
                                       getView().setData(agendaModelList);
                                   }
                               }

                               @Override
                               protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                                   if (isViewAttached()) {
                                       getView().showError(e, bRefesh);
                                   }
                               }
                           }
                );
    }
}
