/*
 * Contract for an answer detail screen: beyond the load, content and error states, it receives
 * refreshed data and the next answer along with its id.
 */
package com.cyvozo.community.am.ui.answerdetail.view;

import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailModel;

public interface AnswerDetailView extends CommonMvpView<AnswerDetailModel> {
    /**
     * 刷新
     *
     * @param answerDetailModel
     */
    void onRefreshResult(AnswerDetailModel answerDetailModel);

    /**
     * 下一条
     */
    void onClickNextAnswerSucceed(AnswerDetailModel answerDetailModel, long answerId);
}
