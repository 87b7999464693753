/*
 * Wires the four views of a Q&A message row into the matching fields of
 * QuestionAndAnswerAdapter.MessageViewHolder, and clears those fields again on unbind.
 */
package com.cyvozo.community.am.ui.messagecenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class QuestionAndAnswerAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private QuestionAndAnswerAdapter.MessageViewHolder target;

  @UiThread
  public QuestionAndAnswerAdapter$MessageViewHolder_ViewBinding(
      QuestionAndAnswerAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has a different type.
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
    target.messageDotTv = Utils.findRequiredViewAsType(source, R.id.message_dot_tv, "field 'messageDotTv'", TextView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'messageContentTv'", TextView.class);
    target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'messageTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAndAnswerAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.messageIv = null;
    target.messageDotTv = null;
    target.messageContentTv = null;
    target.messageTimeTv = null;
  }
}
