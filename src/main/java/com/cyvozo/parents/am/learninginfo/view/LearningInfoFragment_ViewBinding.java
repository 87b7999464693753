/*
 * Binds the forty-four views of a LearningInfoFragment layout to the fragment's fields and clears
 * them again, as a ButterKnife Unbinder. The constructor looks each id up once in the inflated
 * source view and writes the result straight into the fragment, so every bound field must be
 * reachable from this package. unbind may be called at most once. It drops the fragment reference
 * first and then nulls each field, so the views are no longer referenced from the fragment.
 */
package com.cyvozo.parents.am.learninginfo.view;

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

public class LearningInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It doubles as the bound state: non-null between construction and
   * unbind, null afterwards.
   */
  private LearningInfoFragment target;

  /**
   * Must run on the main thread after source holds the inflated layout. Each required lookup
   * throws IllegalStateException if the id is absent or, for the typed lookups, if the view is not
   * of the given class. The quoted field name only feeds that message.
   */
  @UiThread
  public LearningInfoFragment_ViewBinding(LearningInfoFragment target, View source) {
    this.target = target;

    // Bound as plain View with no cast, so this field accepts whatever widget the layout uses for
    // this id.
    target.llLearningInformation = Utils.findRequiredView(source, R.id.ll_learningInformation, "field 'llLearningInformation'");
    // CircleImageView is the project's own view class; the layout must use that class for this id
    // or binding fails here.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'imageInvite'", ImageView.class);
    target.llMyTest = Utils.findRequiredViewAsType(source, R.id.ll_my_test, "field 'llMyTest'", LinearLayout.class);
    target.llCourseSchedule = Utils.findRequiredViewAsType(source, R.id.ll_course_schedule, "field 'llCourseSchedule'", LinearLayout.class);
    target.llCourseAnalyse = Utils.findRequiredViewAsType(source, R.id.ll_course_analyse, "field 'llCourseAnalyse'", LinearLayout.class);
    target.llCoursePlan = Utils.findRequiredViewAsType(source, R.id.ll_course_plan, "field 'llCoursePlan'", LinearLayout.class);
    target.llCourseMonitor = Utils.findRequiredViewAsType(source, R.id.ll_course_monitor, "field 'llCourseMonitor'", LinearLayout.class);
    target.llHomeworkAnalyse = Utils.findRequiredViewAsType(source, R.id.ll_homework_analyse, "field 'llHomeworkAnalyse'", LinearLayout.class);
    // Lookups are by resource id, not by field name: tvSbjectNum reads tv_subject_num. Renaming a
    // field therefore means changing it here and in unbind, not in the layout.
    target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
    target.tvSbjectNum = Utils.findRequiredViewAsType(source, R.id.tv_subject_num, "field 'tvSbjectNum'", TextView.class);
    target.tvSwitchChild = Utils.findRequiredViewAsType(source, R.id.tv_switch_child, "field 'tvSwitchChild'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // tv_grade and tv_info_cnt are also ids in the history-course binding. Each binding searches
    // only its own source view, so the shared ids do not clash.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvStudyAge = Utils.findRequiredViewAsType(source, R.id.tv_study_age, "field 'tvStudyAge'", TextView.class);
    target.tvStudyRatio = Utils.findRequiredViewAsType(source, R.id.tv_study_ratio, "field 'tvStudyRatio'", TextView.class);
    target.tvSubjectRatio = Utils.findRequiredViewAsType(source, R.id.tv_subject_ratio, "field 'tvSubjectRatio'", TextView.class);
    target.tvTimeRatio = Utils.findRequiredViewAsType(source, R.id.tv_time_ratio, "field 'tvTimeRatio'", TextView.class);
    target.ivSwitchIcon = Utils.findRequiredViewAsType(source, R.id.iv_switch_icon, "field 'ivSwitchIcon'", ImageView.class);
    target.llSwitchChild = Utils.findRequiredViewAsType(source, R.id.ll_switch_child, "field 'llSwitchChild'", LinearLayout.class);
    target.llUnLoginInfo = Utils.findRequiredViewAsType(source, R.id.ll_unlogin_info, "field 'llUnLoginInfo'", LinearLayout.class);
    target.rlChildInfo = Utils.findRequiredViewAsType(source, R.id.rl_child_info, "field 'rlChildInfo'", RelativeLayout.class);
    target.ivHeadDefault = Utils.findRequiredViewAsType(source, R.id.iv_head_default, "field 'ivHeadDefault'", ImageView.class);
    target.llStudyAge = Utils.findRequiredViewAsType(source, R.id.ll_study_age, "field 'llStudyAge'", LinearLayout.class);
    target.llStudySubject = Utils.findRequiredViewAsType(source, R.id.ll_study_subject, "field 'llStudySubject'", LinearLayout.class);
    target.llStudyHour = Utils.findRequiredViewAsType(source, R.id.ll_study_hour, "field 'llStudyHour'", LinearLayout.class);
    target.llAddChild = Utils.findRequiredViewAsType(source, R.id.ll_add_child, "field 'llAddChild'", LinearLayout.class);
    target.llNumberContainer = Utils.findRequiredViewAsType(source, R.id.ll_number_container, "field 'llNumberContainer'", LinearLayout.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'ivInfoIcon'", ImageView.class);
    target.tvInfCnt = Utils.findRequiredViewAsType(source, R.id.tv_info_cnt, "field 'tvInfCnt'", TextView.class);
    target.rlNoDataInfo = Utils.findRequiredViewAsType(source, R.id.rl_nodata_info, "field 'rlNoDataInfo'", RelativeLayout.class);
    target.llDataDetail = Utils.findRequiredViewAsType(source, R.id.ll_data_detail, "field 'llDataDetail'", LinearLayout.class);
    // Each of these pairs (tv_zone_info2 with tv_zone_info, tv_class_desc2 with tv_class_desc)
    // uses two separate ids, and both must exist in the layout.
    target.tvZonfInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_zone_info2, "field 'tvZonfInfo2'", TextView.class);
    target.tvZonfInfo = Utils.findRequiredViewAsType(source, R.id.tv_zone_info, "field 'tvZonfInfo'", TextView.class);
    target.tvClassDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_class_desc2, "field 'tvClassDesc2'", TextView.class);
    target.tvClassDesc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tvClassDesc'", TextView.class);
    target.llStudyingStudentInfo = Utils.findRequiredViewAsType(source, R.id.ll_studying_student_info, "field 'llStudyingStudentInfo'", LinearLayout.class);
    target.llNumInfo = Utils.findRequiredViewAsType(source, R.id.ll_num_info, "field 'llNumInfo'", LinearLayout.class);
    target.llNumInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_num_info2, "field 'llNumInfo2'", LinearLayout.class);
    target.rlLearningDetail = Utils.findRequiredViewAsType(source, R.id.rl_learning_detail, "field 'rlLearningDetail'", RelativeLayout.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    target.llNumberContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_number_container2, "field 'llNumberContainer2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningInfoFragment target = this.target;
    // Guards against a second call: after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment.
    this.target = null;

    // Nulls the same forty-four fields the constructor set. A field added there must be added here
    // too, or its view stays referenced after unbind.
    target.llLearningInformation = null;
    target.mIvHead = null;
    target.imageInvite = null;
    target.llMyTest = null;
    target.llCourseSchedule = null;
    target.llCourseAnalyse = null;
    target.llCoursePlan = null;
    target.llCourseMonitor = null;
    target.llHomeworkAnalyse = null;
    target.tvTimeNum = null;
    target.tvSbjectNum = null;
    target.tvSwitchChild = null;
    target.tvName = null;
    target.tvCity = null;
    target.tvGrade = null;
    target.tvStudyAge = null;
    target.tvStudyRatio = null;
    target.tvSubjectRatio = null;
    target.tvTimeRatio = null;
    target.ivSwitchIcon = null;
    target.llSwitchChild = null;
    target.llUnLoginInfo = null;
    target.rlChildInfo = null;
    target.ivHeadDefault = null;
    target.llStudyAge = null;
    target.llStudySubject = null;
    target.llStudyHour = null;
    target.llAddChild = null;
    target.llNumberContainer = null;
    target.rlInfo = null;
    target.ivInfoIcon = null;
    target.tvInfCnt = null;
    target.rlNoDataInfo = null;
    target.llDataDetail = null;
    target.tvZonfInfo2 = null;
    target.tvZonfInfo = null;
    target.tvClassDesc2 = null;
    target.tvClassDesc = null;
    target.llStudyingStudentInfo = null;
    target.llNumInfo = null;
    target.llNumInfo2 = null;
    target.rlLearningDetail = null;
    target.llFakeTitle = null;
    target.llNumberContainer2 = null;
  }
}
