/*
 * Adds report outcome callbacks to the common MVP view: success carries no data, failure carries a
 * message.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.view;

import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackErrorModel;
import com.cyvozo.community.am.ui.answerdetail.view.CommonMvpView;

public interface FeedbackErrorView extends CommonMvpView<FeedbackErrorModel> {
    void requestReportSuccess();

    void requestReportError(String msg);

}
