/*
 * Loads the list of children's points and submits a draw of points from a child, reporting to a
 * ChildPointsView supplied at construction. Both requests go through NetworkWrapperAppLib, which
 * receives the subscriber; no scheduler is set in this class. Attachment is checked through
 * BasePresenter's isViewAttached(), but most updates go to the constructor's view. That view must
 * therefore be the one attached to the presenter for the checks to guard it.
 */
package com.cyvozo.parents.am.usercenter.mypoints.presenter;

import com.cyvozo.parents.am.apiservices.NetworkWrapperAppLib;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.cyvozo.parents.am.register.bean.ResponseBean;
import com.cyvozo.parents.am.usercenter.mypoints.model.MyChildPointsBean;
import com.cyvozo.parents.am.usercenter.mypoints.view.ChildPointsView;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.ArrayList;

public class ChildPointsPresenter extends BasePresenter<ChildPointsView> {
    /**
     * Held separately from BasePresenter's view. It is set once by the constructor and used for
     * the loading, content, data and success calls.
     */
    private ChildPointsView childPointsView;

    public ChildPointsPresenter(ChildPointsView childPointsView) {
        this.childPointsView = childPointsView;
    }

    /**
     * bRefresh is final so the anonymous subscriber can pass it on to showError. A successful list
     * first switches the view to content and then fills it with setData.
     */
    public void getChildPoints(final boolean bRefresh){
        childPointsView.showLoading(bRefresh);
        NetworkWrapperAppLib.getChildPoints(new ZMParentsSubscriber<ArrayList<MyChildPointsBean>>(){

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ArrayList<MyChildPointsBean> myChildPointsBean) throws Exception {
                if (isViewAttached()){
                    childPointsView.showContent();
                    childPointsView.setData(myChildPointsBean);
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }


            @Override
            protected void onFailed(Throwable e,boolean isNetWorkError) throws Exception {
                if (isViewAttached()){
                    // This path reaches the view through getView() rather than through the stored
                    // childPointsView field.
                    getView().showError(e,bRefresh);
                }
            }
        });
    }

    /**
     * The arguments are forwarded to NetworkWrapperAppLib.drawChildPoints in the same order:
     * mobile, points, password, childName. The same bRefresh flag goes to showLoading and to
     * showError.
     */
    public void drawChildPoints(String mobile,String points,String password,String childName,final boolean bRefresh){
        childPointsView.showLoading(bRefresh);
        NetworkWrapperAppLib.drawChildPoints(mobile, points,  password, childName,
                new ZMParentsSubscriber<ResponseBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            protected void onSuccess(ResponseBean responseBean) throws Exception {
                if (isViewAttached()){
                    childPointsView.showContent();
                    childPointsView.onDrawSuccess();
                }
            }

            @Override
            protected void onResponseCode(int code) {

            }

            // Returns true for every success message; what that return value changes is decided
            // inside ZMParentsSubscriber.
            @Override
            protected boolean onResponseSuccessMessage(String strMsg) {
                return true;
            }

            @Override
            protected void onFailed(Throwable e,boolean isNetWorkError) throws Exception {
                if (isViewAttached()){
                    childPointsView.showError(e,bRefresh);
                }
            }
        });
    }

}
