/*
 * Response wrapper whose data payload is typed as a FeedbackPureModel.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.model;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;

public class FeedbackErrorModel extends CommunityHttpResponse<FeedbackPureModel> {
}
