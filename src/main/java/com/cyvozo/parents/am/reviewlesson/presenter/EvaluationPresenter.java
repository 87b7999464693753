/*
 * Connects EvaluationView to EvaluationModel for loading evaluation tags and posting an
 * evaluation. Each request first shows a progress message and passes this presenter as the
 * listener. Every callback hides that progress, and success also forwards the tags or the posted
 * EvaluationBean to the view.
 */
package com.cyvozo.parents.am.reviewlesson.presenter;

import android.content.Context;

import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;
import com.cyvozo.parents.am.reviewlesson.model.EvaluationModel;
import com.cyvozo.parents.am.reviewlesson.model.OnGetEvaluationTagsListener;
import com.cyvozo.parents.am.reviewlesson.view.EvaluationView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EvaluationPresenter implements OnGetEvaluationTagsListener{

    private final EvaluationModel mEvaluationModel;
    private Context mContext;
    private EvaluationView mEvaluationView;

    public EvaluationPresenter(Context context, EvaluationView evaluationView) {
        mContext = context;
        mEvaluationView = evaluationView;
        mEvaluationModel = new EvaluationModel();
    }

    //获取标签
    public void getTags(){
        // The progress message is shown before the request starts, so the callback's hideProgress
        // has something to close.
        mEvaluationView.showProgress("正在获取标签，请稍后...");
        mEvaluationModel.getEvaluationTags(this);
    }

    //上传评价
    public void postEvaluation(String lessonUid, String content, String tagDescription, String lessonComment, String classTypes){
        mEvaluationView.showProgress("正在评价，请稍后...");
        mEvaluationModel.postEvaluation(lessonUid,content,tagDescription,lessonComment,classTypes,this);
    }

    @Override
    public void onGetTagsSuccess(LinkedHashMap<String, ArrayList<String>> linkedHashMaps) {
        mEvaluationView.hideProgress();
        mEvaluationView.getTagsSuccess(linkedHashMaps);
    }

    @Override
    public void onPostEvaluationSuccess(EvaluationBean evaluationBean) {
        mEvaluationView.hideProgress();
        mEvaluationView.evaluationSuccess(evaluationBean);
    }

    @Override
    public void onGetTagsFailure() {
        mEvaluationView.hideProgress();
    }


}
