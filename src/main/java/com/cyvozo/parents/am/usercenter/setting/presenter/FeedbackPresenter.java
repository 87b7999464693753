/*
 * Connects the feedback screen to FeedbackModel: feedback shows a progress message and hands the
 * text to the model with this presenter as the listener. The listener callbacks hide the progress
 * before telling FeedbackView the result.
 */
package com.cyvozo.parents.am.usercenter.setting.presenter;

import android.content.Context;

import com.cyvozo.parents.am.usercenter.setting.listener.OnFeedbackListener;
import com.cyvozo.parents.am.usercenter.setting.model.FeedbackModel;
import com.cyvozo.parents.am.usercenter.setting.view.FeedbackView;

/**
 * 反馈
 */
public class FeedbackPresenter implements OnFeedbackListener {

    private Context mContext;
    private FeedbackView mFeedbackView;
    /**
     * Created once in the constructor and reused for every submission.
     */
    private final FeedbackModel mFeedbackModel;

    public FeedbackPresenter(Context context, FeedbackView feedbackView) {
        this.mContext = context;
        this.mFeedbackView = feedbackView;
        mFeedbackModel = new FeedbackModel();
    }

    public void feedback(String feedback) {
        mFeedbackView.showProgress("正在提交反馈信息，请稍后...");
        mFeedbackModel.feedback(feedback, this);
    }



    @Override
    public void onFeedbackSuccess() {
        mFeedbackView.hideProgress();
        mFeedbackView.feedbackSuccess();

    }

    @Override
    public void onFeedbackFail(boolean isNetWorkError) {
        mFeedbackView.hideProgress();
        // Every failure goes to feedbackNetError, and the flag tells network failures apart from
        // other failures.
        mFeedbackView.feedbackNetError(isNetWorkError);
    }

}
