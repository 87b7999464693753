/*
 * Callbacks a screen implements to list learned subjects as LearnedSubjectBean items, report a
 * failed fetch, and show or hide a progress message.
 */
package com.cyvozo.parents.am.learninginfo.view;

import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;

import java.util.ArrayList;

/**
 * 所学科目列表信息
 *
 */
public interface SubjectView {

    /**
     *  将学过的所有科目显示出来
     * @param subjectList
     */
    void showSubject(ArrayList<LearnedSubjectBean> subjectList);

    /**
     * 获取科目列表信息失败
     */
    void getSubjectFail();

    void showProgress(String msg);

    void hideProgress();
}
