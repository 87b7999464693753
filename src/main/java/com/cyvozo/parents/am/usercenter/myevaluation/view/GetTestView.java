/*
 * Callbacks a test-list screen implements so a presenter can show and hide progress and deliver
 * the loaded list or a failure.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.view;

import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;

import java.util.ArrayList;

public interface GetTestView {
    void showProgress(String msg);

    void hideProgress();

    void getTestSuccess(ArrayList<MyEvaluationBean> myEvaluationBeanArrayList);
    void getTestFail();
}
