/*
 * Connects a GetTestView to a GetTestModelImp. getTest shows a progress message and asks the model
 * to load the test list, passing this presenter as the model's callback. The model then answers
 * through onGetTestSuccess or onGetTestFailure. Each of these hides the progress before handing
 * the list, or the failure, on to the view.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.presenter;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.myevaluation.listener.OnGetTestListener;
import com.cyvozo.parents.am.usercenter.myevaluation.model.GetTestModelImp;
import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;
import com.cyvozo.parents.am.usercenter.myevaluation.view.GetTestView;

import java.util.ArrayList;

public class GetTestPresenterImp implements OnGetTestListener {

    private Context mContext;
    private final GetTestModelImp mGetTestModel;
    private GetTestView mGetTestView;

    public GetTestPresenterImp(Context context, GetTestView getTestView) {
        mContext = context;
        mGetTestView = getTestView;
        mGetTestModel = new GetTestModelImp();
    }

    public void getTest() {
        mGetTestView.showProgress("正在获取测试列表，请稍后...");
        mGetTestModel.getTest(this);
    }

    @Override
    public void onGetTestSuccess(ArrayList<MyEvaluationBean> myEvaluationBean) {
        mGetTestView.hideProgress();
        mGetTestView.getTestSuccess(myEvaluationBean);
    }

    @Override
    public void onGetTestFailure() {
        mGetTestView.hideProgress();
        mGetTestView.getTestFail();
    }
}
