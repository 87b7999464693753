/*
 * Callbacks for evaluation screens: tags arrive as an insertion-ordered map of keys to string
 * lists, a submitted evaluation returns an EvaluationBean, and progress can be shown or hidden.
 */
package com.cyvozo.parents.am.reviewlesson.view;

import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface EvaluationView {
    void getTagsSuccess(LinkedHashMap<String, ArrayList<String>> listLinkedHashMap);

    void evaluationSuccess(EvaluationBean evaluationBean);

    void showProgress(String s);

    void hideProgress();
}
