/*
 * Response wrapper for answer detail, whose data stays an untyped Object.
 */
package com.cyvozo.community.am.ui.answerdetail.model;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;

public class AnswerDetailModel extends CommunityHttpResponse<Object> {
}
