/*
 * Results of GetTestModelImp: success delivers the evaluation list, while failure carries no
 * detail.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.listener;

import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;

import java.util.ArrayList;

public interface OnGetTestListener {

    void onGetTestSuccess(ArrayList<MyEvaluationBean> myEvaluationBean);

    void onGetTestFailure();

}
