/*
 * Connects the five views of one invite row to the holder's fields, looking each one up by id in
 * the inflated row and casting it to its expected widget type. unbind later clears those fields
 * and the stored target, so the holder no longer points at the row's views.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;

public class InviteAnswerAdapter$InviteViewHolder_ViewBinding implements Unbinder {
  private InviteAnswerAdapter.InviteViewHolder target;

  @UiThread
  public InviteAnswerAdapter$InviteViewHolder_ViewBinding(InviteAnswerAdapter.InviteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the row layout lacks the id
    // or the view has another type.
    target.inviteIv = Utils.findRequiredViewAsType(source, R.id.invite_iv, "field 'inviteIv'", ImageView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.tvInviteName = Utils.findRequiredViewAsType(source, R.id.invite_name_tv, "field 'tvInviteName'", TextView.class);
    target.tvInviteDesName = Utils.findRequiredViewAsType(source, R.id.invite_des_tv, "field 'tvInviteDesName'", TextView.class);
    target.tvInviteAnswer = Utils.findRequiredViewAsType(source, R.id.invite_answer_tv, "field 'tvInviteAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAnswerAdapter.InviteViewHolder target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteIv = null;
    target.levelIv = null;
    target.tvInviteName = null;
    target.tvInviteDesName = null;
    target.tvInviteAnswer = null;
  }
}
