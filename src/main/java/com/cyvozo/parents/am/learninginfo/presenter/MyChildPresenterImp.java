/*
 * Drives a MyChildView through three child-account operations (listing, switching and unbinding),
 * each delegated to one MyChildModelImp instance with this presenter as the listener. Each request
 * shows a progress message first, and every success or failure callback hides it again. Successes
 * forward to showChildList, switchSuccess or unBindSuccess. Only a list failure notifies the view,
 * through getChildListFail; switch and unbind failures just clear the progress.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.cyvozo.parents.am.learninginfo.listener.OnGetMyChildListener;
import com.cyvozo.parents.am.learninginfo.listener.OnSwitchChildListener;
import com.cyvozo.parents.am.learninginfo.listener.OnUnBindChildListener;
import com.cyvozo.parents.am.learninginfo.model.MyChildModelImp;
import com.cyvozo.parents.am.learninginfo.view.MyChildView;

public class MyChildPresenterImp implements OnGetMyChildListener, OnSwitchChildListener, OnUnBindChildListener {

    private Context mContext;
    private MyChildView mMyChildView;
    private final MyChildModelImp mMyChildModel;


    public MyChildPresenterImp(Context context, MyChildView myChildView) {
        this.mContext = context;
        this.mMyChildView = myChildView;
        mMyChildModel = new MyChildModelImp();
    }

    public void getChildList() {

        mMyChildView.showProgress("正在获取孩子列表，请稍后...");
        mMyChildModel.getChildList(this);
    }

    /**
     * stuId is passed to the model as given, with no check for null or empty.
     */
    public void switchStudent(String stuId) {


        mMyChildView.showProgress("正在切换孩子，请稍后...");
        mMyChildModel.switchStudent(stuId, this);

    }

    public void unBindStudent(String stuId) {


        mMyChildView.showProgress("正在解绑孩子，请稍后...");
        mMyChildModel.unBindStudent(stuId, this);
    }

    @Override
    public void onGetMyChildSuccess(ChildListBean childListBean) {
        mMyChildView.hideProgress();
        mMyChildView.showChildList(childListBean);
    }


    /**
     * The view is told of the failure after hideProgress, so the progress indicator is gone before
     * any failure UI appears.
     */
    @Override
    public void onMyChildFailure() {
        mMyChildView.hideProgress();
        mMyChildView.getChildListFail();
    }

    @Override
    public void onSwitchChildSuccess() {
        mMyChildView.hideProgress();
        mMyChildView.switchSuccess();
    }

    @Override
    public void onSwitchFailure() {
        mMyChildView.hideProgress();
    }

    @Override
    public void onUnBindChildSuccess() {
        mMyChildView.hideProgress();
        mMyChildView.unBindSuccess();
    }

    @Override
    public void onUnBindFailure() {
        mMyChildView.hideProgress();
    }



}
