/*
 * Connects the user-center fragment's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each resource id under the given root view with Butter
 * Knife's findRequiredViewAsType, which fails with an exception naming the field when a view is
 * missing or of the wrong class, and stores the result straight into the fragment's field. unbind
 * reverses this by nulling the same fields, and may run only once per binding, after the
 * constructor.
 */
package com.cyvozo.parents.am.usercenter.firstpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set by the constructor and reset to null by unbind, so null means the
   * bindings were already cleared.
   */
  private UserCenterFragment target;

  /**
   * Must run on the main thread with source as the root view of the fragment's layout; each of the
   * 31 ids below has to be present in it, or construction throws at the first missing one.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // The quoted text only labels the field in the error message; keep it, the id and the view
    // class in step with the fragment's field declaration when adding or renaming a view.
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.nivUserInfo = Utils.findRequiredViewAsType(source, R.id.niv_user_info, "field 'nivUserInfo'", ItemView.class);
    target.nivExchangeCode = Utils.findRequiredViewAsType(source, R.id.niv_exchange_code, "field 'nivExchangeCode'", ItemView.class);
    target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_userCenter, "field 'llUserCenter'", LinearLayout.class);
    target.ivTaskDetail = Utils.findRequiredViewAsType(source, R.id.iv_task_detail, "field 'ivTaskDetail'", ImageView.class);
    target.ivPointDetail = Utils.findRequiredViewAsType(source, R.id.iv_point_detail, "field 'ivPointDetail'", ImageView.class);
    target.ivEvaluateDetail = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_detail, "field 'ivEvaluateDetail'", ImageView.class);
    target.ivIntroductionDetail = Utils.findRequiredViewAsType(source, R.id.iv_introduction_detail, "field 'ivIntroductionDetail'", ImageView.class);
    target.ivInviteDetail = Utils.findRequiredViewAsType(source, R.id.iv_invite_detail, "field 'ivInviteDetail'", ImageView.class);
    target.ivSettingDetail = Utils.findRequiredViewAsType(source, R.id.iv_setting_detail, "field 'ivSettingDetail'", ImageView.class);
    target.rlMyTask = Utils.findRequiredViewAsType(source, R.id.rl_mytask, "field 'rlMyTask'", RelativeLayout.class);
    target.rlMyPoint = Utils.findRequiredViewAsType(source, R.id.rl_mypoint, "field 'rlMyPoint'", RelativeLayout.class);
    target.rlMyEvluation = Utils.findRequiredViewAsType(source, R.id.rl_myevluation, "field 'rlMyEvluation'", RelativeLayout.class);
    target.rlInvitation = Utils.findRequiredViewAsType(source, R.id.rl_invitation, "field 'rlInvitation'", RelativeLayout.class);
    target.rlIntroduction = Utils.findRequiredViewAsType(source, R.id.rl_introduction, "field 'rlIntroduction'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    // Field and id names differ here, as with myLogin and ivIcon below: personInfo holds the view
    // with id rl_person_info.
    target.personInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'personInfo'", RelativeLayout.class);
    target.myLogin = Utils.findRequiredViewAsType(source, R.id.my_no_login, "field 'myLogin'", RelativeLayout.class);
    // Looked up as CircleImageView, so the layout's view with this id must be that class or a
    // subclass.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivIcon'", CircleImageView.class);
    target.tvPointValue = Utils.findRequiredViewAsType(source, R.id.tv_point_value, "field 'tvPointValue'", TextView.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    target.nivMyChild = Utils.findRequiredViewAsType(source, R.id.niv_my_child, "field 'nivMyChild'", ItemView.class);
    target.nivMyCourse = Utils.findRequiredViewAsType(source, R.id.niv_my_course, "field 'nivMyCourse'", ItemView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvNickName'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.tvMyQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_my_question_count, "field 'tvMyQuestionCount'", TextView.class);
    target.rlMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_info, "field 'rlMyInfo'", RelativeLayout.class);
    target.nivInformation = Utils.findRequiredViewAsType(source, R.id.niv_information, "field 'nivInformation'", ItemView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.tvMyQuestion = Utils.findRequiredViewAsType(source, R.id.tv_my_question, "field 'tvMyQuestion'", TextView.class);
    target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'ivUserLevel'", ImageView.class);
  }

  /**
   * CallSuper requires overrides to call this method too; otherwise the fragment keeps its view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling views, so a second call
    // finds null and throws IllegalStateException instead of silently repeating.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each of the 31 view references set by the constructor, so the views can be
    // garbage-collected while the fragment object lives on; a view added to the constructor needs
    // a matching line here.
    target.toolbarMid = null;
    target.nivUserInfo = null;
    target.nivExchangeCode = null;
    target.llUserCenter = null;
    target.ivTaskDetail = null;
    target.ivPointDetail = null;
    target.ivEvaluateDetail = null;
    target.ivIntroductionDetail = null;
    target.ivInviteDetail = null;
    target.ivSettingDetail = null;
    target.rlMyTask = null;
    target.rlMyPoint = null;
    target.rlMyEvluation = null;
    target.rlInvitation = null;
    target.rlIntroduction = null;
    target.rlSetting = null;
    target.personInfo = null;
    target.myLogin = null;
    target.ivIcon = null;
    target.tvPointValue = null;
    target.llFakeTitle = null;
    target.nivMyChild = null;
    target.nivMyCourse = null;
    target.tvNickName = null;
    target.tvAnswerCount = null;
    target.tvMyQuestionCount = null;
    target.rlMyInfo = null;
    target.nivInformation = null;
    target.tvMyAnswer = null;
    target.tvMyQuestion = null;
    target.ivUserLevel = null;
  }
}
