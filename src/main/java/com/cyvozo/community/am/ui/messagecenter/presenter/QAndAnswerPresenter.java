/*
 * Loads one page of message-center entries and marks single entries as read. Both requests go
 * through the shared community API, with their parameters packed into a map. Results go back to
 * the attached QAndAnswerView: a page lands in setData, a list failure in showError, and a read
 * request ends in onReadSuccess or onReadFail. Each callback checks for a view first, so a
 * response that arrives with no view attached is dropped.
 */
package com.cyvozo.community.am.ui.messagecenter.presenter;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.base.view.BasePresenter;
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;
import com.cyvozo.community.am.ui.messagecenter.view.QAndAnswerView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QAndAnswerPresenter extends BasePresenter<QAndAnswerView> {
    //获取消息列表
    public void getMessageList(int pageSize, String lastId,boolean loadingview) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("lastId", lastId);
        // The loading state is shown only when the caller asks for it, and Mosby reads the true
        // argument as pull-to-refresh.
        if (getView() != null&&loadingview) {
            getView().showLoading(true);
        }
        CommunityRetrofitManager.getInstance().getApi().getMessageList(map).compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ArrayList<QAndAnswerModel>>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if (isViewAttached()) {
                            // Mosby's showError takes an error and a pull-to-refresh flag; here
                            // null and false are passed, so the view gets no detail about why
                            // loading failed.
                            getView().showError(null, false);
                        }
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(ArrayList<QAndAnswerModel> qAndAnswerModel) throws Exception {
                        if (getView() != null) {
                            // The received list goes to the view unchanged, so an empty page still
                            // reaches setData.
                            getView().setData(qAndAnswerModel);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //标记消息已读
    public void readMessage(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        CommunityRetrofitManager.getInstance().getApi().readMessage(map).compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<QAndAnswerModel>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        if (isViewAttached()) {
                            getView().onReadFail();
                        }
                        return true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(QAndAnswerModel qAndAnswerModel) throws Exception {
                        if (getView() != null) {
                            getView().onReadSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
