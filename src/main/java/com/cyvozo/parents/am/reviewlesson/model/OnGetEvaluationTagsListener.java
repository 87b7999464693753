/*
 * Callbacks for both EvaluationModel requests; onGetTagsFailure reports failure of either the tag
 * fetch or the evaluation post.
 */
package com.cyvozo.parents.am.reviewlesson.model;

import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface OnGetEvaluationTagsListener {
    void onGetTagsSuccess(LinkedHashMap<String, ArrayList<String>> linkedHashMaps);

    void onPostEvaluationSuccess(EvaluationBean evaluationBean);

    void onGetTagsFailure();
}
