/*
 * Receives the results of LearnedSubjectModelImp.getSubject; response-code failures and transport
 * failures both collapse into the single argumentless onGetSubjectFailure.
 */
package com.cyvozo.parents.am.learninginfo.listener;

import com.cyvozo.parents.am.learninginfo.bean.LearnedSubjectBean;

import java.util.ArrayList;

public interface OnGetSubjectListener {
    void onGetSubjectSuccess(ArrayList<LearnedSubjectBean> learnedSubjectBean);
    void onGetSubjectFailure();
}
