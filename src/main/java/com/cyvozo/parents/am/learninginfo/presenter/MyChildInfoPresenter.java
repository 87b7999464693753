/*
 * Requests the current child's information from MyChildModelImp and shows it in a MyChildInfoView,
 * acting as the model's callback listener. getChildInfo shows a progress message and passes this
 * presenter to the model, which later calls back onGetMyChildInfoSuccess or onMyChildInfoFailure.
 * Both callbacks hide the progress, and only the success callback shows data.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import android.content.Context;

import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;
import com.cyvozo.parents.am.learninginfo.listener.OnGetMyChildInfoListener;
import com.cyvozo.parents.am.learninginfo.model.MyChildModelImp;
import com.cyvozo.parents.am.learninginfo.view.MyChildInfoView;

public class MyChildInfoPresenter implements OnGetMyChildInfoListener {

    private Context mContext;
    private MyChildInfoView mMyChildInfoView;
    private final MyChildModelImp mMyChildModel;


    public MyChildInfoPresenter(Context context, MyChildInfoView MyChildInfoView) {
        this.mContext = context;
        this.mMyChildInfoView = MyChildInfoView;
        mMyChildModel = new MyChildModelImp();
    }

    public void getChildInfo() {

        mMyChildInfoView.showProgress("正在获取孩子信息，请稍后...");
        mMyChildModel.getChildInfo(this);
    }

    @Override
    public void onGetMyChildInfoSuccess(ChildInfoBean childInfoBean) {
        mMyChildInfoView.hideProgress();
        mMyChildInfoView.showChildInfo(childInfoBean);
    }

    @Override
    public void onMyChildInfoFailure() {
        mMyChildInfoView.hideProgress();
    }
}
