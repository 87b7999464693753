/*
 * Callbacks for a screen that adds a child: progress display, loading the grade list or failing
 * to, and the outcome of the add.
 */
package com.cyvozo.parents.am.register.view;

import com.cyvozo.parents.am.register.bean.GradeBean;

import java.util.ArrayList;

public interface AddChildInfoView {
    void showProgress(String msg);
    void hideProgress();
    void showGrade(ArrayList<GradeBean> beanArrayList);
    void getGradeFail();
    void addSuccess();
    void addFail();
}
