/*
 * Empty payload type; the report response exposes no fields here.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback.model;

public class FeedbackPureModel {
}
