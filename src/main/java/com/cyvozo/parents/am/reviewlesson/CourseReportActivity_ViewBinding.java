/*
 * Connects the report screen's views to fields of a CourseReportActivity, and later disconnects
 * them. The constructor looks up each view in the given root by resource id through ButterKnife's
 * Utils and stores it in the matching activity field. unbind() sets those same fields back to null
 * and drops the activity reference. The two calls pair once: construction fills the fields, one
 * unbind() clears them, and a second unbind() throws.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.XLHRatingBar;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;

public class CourseReportActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is null after unbind(), and that is how a repeated
     * unbind() is detected.
     */
    private CourseReportActivity target;

    /**
     * Must run on the UI thread. Every lookup is required: if an id is missing from source, or the
     * view found is not of the given class, ButterKnife throws an IllegalStateException whose
     * message uses the quoted field description. So source must be the inflated report layout.
     */
    @UiThread
    public CourseReportActivity_ViewBinding(CourseReportActivity target, View source) {
        // Kept so that unbind() can later clear the same activity's fields.
        this.target = target;

        // Toolbar texts: middle, left and right.
        target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        // reportTitle1 to reportTitle5 follow their report_title_N ids. reportTitle6 and
        // reportTitle7 are bound to student_evaluation_tv and parent_evaluation_tv, so renaming
        // either of those layout ids means changing these lines.
        target.reportTitle1 = Utils.findRequiredViewAsType(source, R.id.report_title_1, "field 'reportTitle1'", TextView.class);
        target.reportTitle2 = Utils.findRequiredViewAsType(source, R.id.report_title_2, "field 'reportTitle2'", TextView.class);
        target.reportTitle3 = Utils.findRequiredViewAsType(source, R.id.report_title_3, "field 'reportTitle3'", TextView.class);
        target.reportTitle4 = Utils.findRequiredViewAsType(source, R.id.report_title_4, "field 'reportTitle4'", TextView.class);
        target.reportTitle5 = Utils.findRequiredViewAsType(source, R.id.report_title_5, "field 'reportTitle5'", TextView.class);
        target.reportTitle6 = Utils.findRequiredViewAsType(source, R.id.student_evaluation_tv, "field 'reportTitle6'", TextView.class);
        target.reportTitle7 = Utils.findRequiredViewAsType(source, R.id.parent_evaluation_tv, "field 'reportTitle7'", TextView.class);
        // Section containers of the report. Each LinearLayout field takes the id of the same name,
        // except teacherRemarkLl, which is bound to teacher_remark.
        target.lessonKnowledgeLl = Utils.findRequiredViewAsType(source, R.id.lesson_knowledge_ll, "field 'lessonKnowledgeLl'", LinearLayout.class);
        target.reportKnowledgeLl = Utils.findRequiredViewAsType(source, R.id.report_knowledge_ll, "field 'reportKnowledgeLl'", LinearLayout.class);
        target.reportCourseLl = Utils.findRequiredViewAsType(source, R.id.report_course_ll, "field 'reportCourseLl'", LinearLayout.class);
        target.speechAnalysisLl = Utils.findRequiredViewAsType(source, R.id.speech_analysis_ll, "field 'speechAnalysisLl'", LinearLayout.class);
        target.reportHomeworkLl = Utils.findRequiredViewAsType(source, R.id.report_homework_ll, "field 'reportHomeworkLl'", LinearLayout.class);
        target.teacherEvaluationLl = Utils.findRequiredViewAsType(source, R.id.teacher_evaluation_ll, "field 'teacherEvaluationLl'", LinearLayout.class);
        // Student state, key point and remark texts.
        target.studentStateTv = Utils.findRequiredViewAsType(source, R.id.student_state_tv, "field 'studentStateTv'", TextView.class);
        target.studentKeyPointTv = Utils.findRequiredViewAsType(source, R.id.student_key_point_tv, "field 'studentKeyPointTv'", TextView.class);
        target.studentRemarkTv = Utils.findRequiredViewAsType(source, R.id.student_remark_tv, "field 'studentRemarkTv'", TextView.class);
        target.teacherRemarkLl = Utils.findRequiredViewAsType(source, R.id.teacher_remark, "field 'teacherRemarkLl'", LinearLayout.class);
        target.reportTeacherLl = Utils.findRequiredViewAsType(source, R.id.report_teacher_ll, "field 'reportTeacherLl'", LinearLayout.class);
        target.studentEvaluationLl = Utils.findRequiredViewAsType(source, R.id.student_evaluation_ll, "field 'studentEvaluationLl'", LinearLayout.class);
        target.reportStudentLl = Utils.findRequiredViewAsType(source, R.id.report_student_ll, "field 'reportStudentLl'", LinearLayout.class);
        // Lesson header texts: subject name, teacher name, style, time, and the to_review_tv text.
        target.toEvaluation = Utils.findRequiredViewAsType(source, R.id.to_evaluation, "field 'toEvaluation'", TextView.class);
        target.subjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'subjectNameTv'", TextView.class);
        target.subjectTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.subject_teacher_name_tv, "field 'subjectTeacherNameTv'", TextView.class);
        target.subjectStyleTv = Utils.findRequiredViewAsType(source, R.id.subject_style_tv, "field 'subjectStyleTv'", TextView.class);
        target.subjectTimeTv = Utils.findRequiredViewAsType(source, R.id.subject_time_tv, "field 'subjectTimeTv'", TextView.class);
        target.toReviewTv = Utils.findRequiredViewAsType(source, R.id.to_review_tv, "field 'toReviewTv'", TextView.class);
        // Online and offline time texts. Their ids carry a student_ prefix the field names lack,
        // and realOffOnlineTv is bound to student_real_off_line_time_tv.
        target.courseLengthTv = Utils.findRequiredViewAsType(source, R.id.course_length_tv, "field 'courseLengthTv'", TextView.class);
        target.planOnlineTv = Utils.findRequiredViewAsType(source, R.id.student_plan_online_time_tv, "field 'planOnlineTv'", TextView.class);
        target.realOnlineTv = Utils.findRequiredViewAsType(source, R.id.student_real_online_time_tv, "field 'realOnlineTv'", TextView.class);
        target.planOffLineTv = Utils.findRequiredViewAsType(source, R.id.student_plan_off_line_time_tv, "field 'planOffLineTv'", TextView.class);
        target.realOffOnlineTv = Utils.findRequiredViewAsType(source, R.id.student_real_off_line_time_tv, "field 'realOffOnlineTv'", TextView.class);
        // Speaking-time texts. The first id uses the plural students_ while the field is
        // studentSpeakTimeTv.
        target.studentSpeakTimeTv = Utils.findRequiredViewAsType(source, R.id.students_speak_time_tv, "field 'studentSpeakTimeTv'", TextView.class);
        target.teacherSpeakTimeTv = Utils.findRequiredViewAsType(source, R.id.teacher_speak_time_tv, "field 'teacherSpeakTimeTv'", TextView.class);
        // Homework and lesson texts: score, style, correct and error questions, lesson time,
        // teacher comments and work details.
        target.workScoreTv = Utils.findRequiredViewAsType(source, R.id.work_score_tv, "field 'workScoreTv'", TextView.class);
        target.workStyleTv = Utils.findRequiredViewAsType(source, R.id.work_style_tv, "field 'workStyleTv'", TextView.class);
        target.correctQuestionsTv = Utils.findRequiredViewAsType(source, R.id.correct_questions_tv, "field 'correctQuestionsTv'", TextView.class);
        target.errorQuestionsTv = Utils.findRequiredViewAsType(source, R.id.error_questions_tv, "field 'errorQuestionsTv'", TextView.class);
        target.lessonTimeTv = Utils.findRequiredViewAsType(source, R.id.lesson_time_tv, "field 'lessonTimeTv'", TextView.class);
        target.teacherCommentsTv = Utils.findRequiredViewAsType(source, R.id.teacher_comments_tv, "field 'teacherCommentsTv'", TextView.class);
        target.workDetailsTv = Utils.findRequiredViewAsType(source, R.id.work_details_tv, "field 'workDetailsTv'", TextView.class);
        // Both rating bars are typed as the project's XLHRatingBar, so the layout must use that
        // class for these ids or the typed lookup throws.
        target.studentRatingBar = Utils.findRequiredViewAsType(source, R.id.student_score_rating_bar, "field 'studentRatingBar'", XLHRatingBar.class);
        target.parentRatingBar = Utils.findRequiredViewAsType(source, R.id.parent_score_rating_bar, "field 'parentRatingBar'", XLHRatingBar.class);
        // Parent evaluation texts, plus the two RelativeLayouts bound to parent_un_evaluation_rl
        // and parent_evaluation_rl. parent_evaluationLl keeps the underscore name the activity
        // declares.
        target.parentEvaluationTagsTv = Utils.findRequiredViewAsType(source, R.id.parents_evaluation_tags_tv, "field 'parentEvaluationTagsTv'", TextView.class);
        target.parentEvaluationTv = Utils.findRequiredViewAsType(source, R.id.parents_evaluation_tv, "field 'parentEvaluationTv'", TextView.class);
        target.parentUnEvaluationRl = Utils.findRequiredViewAsType(source, R.id.parent_un_evaluation_rl, "field 'parentUnEvaluationRl'", RelativeLayout.class);
        target.parentEvaluationRl = Utils.findRequiredViewAsType(source, R.id.parent_evaluation_rl, "field 'parentEvaluationRl'", RelativeLayout.class);
        target.parent_evaluationLl = Utils.findRequiredViewAsType(source, R.id.parent_evaluation_ll, "field 'parent_evaluationLl'", LinearLayout.class);
        // mLoadLayout must be the project's LoadingLayout class. contentLl is the content
        // container.
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the views are still cleared
        // through the copy.
        CourseReportActivity target = this.target;
        // A second call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so the binding stops holding the activity and any later call
        // hits the check above.
        this.target = null;

        // Drops every view reference the constructor set, in the same order. A field added to the
        // constructor needs a matching line here.
        target.toolbarMid = null;
        target.toolbarLeft = null;
        target.toolbarRight = null;
        target.reportTitle1 = null;
        target.reportTitle2 = null;
        target.reportTitle3 = null;
        target.reportTitle4 = null;
        target.reportTitle5 = null;
        target.reportTitle6 = null;
        target.reportTitle7 = null;
        target.lessonKnowledgeLl = null;
        target.reportKnowledgeLl = null;
        target.reportCourseLl = null;
        target.speechAnalysisLl = null;
        target.reportHomeworkLl = null;
        target.teacherEvaluationLl = null;
        target.studentStateTv = null;
        target.studentKeyPointTv = null;
        target.studentRemarkTv = null;
        target.teacherRemarkLl = null;
        target.reportTeacherLl = null;
        target.studentEvaluationLl = null;
        target.reportStudentLl = null;
        target.toEvaluation = null;
        target.subjectNameTv = null;
        target.subjectTeacherNameTv = null;
        target.subjectStyleTv = null;
        target.subjectTimeTv = null;
        target.toReviewTv = null;
        target.courseLengthTv = null;
        target.planOnlineTv = null;
        target.realOnlineTv = null;
        target.planOffLineTv = null;
        target.realOffOnlineTv = null;
        target.studentSpeakTimeTv = null;
        target.teacherSpeakTimeTv = null;
        target.workScoreTv = null;
        target.workStyleTv = null;
        target.correctQuestionsTv = null;
        target.errorQuestionsTv = null;
        target.lessonTimeTv = null;
        target.teacherCommentsTv = null;
        target.workDetailsTv = null;
        target.studentRatingBar = null;
        target.parentRatingBar = null;
        target.parentEvaluationTagsTv = null;
        target.parentEvaluationTv = null;
        target.parentUnEvaluationRl = null;
        target.parentEvaluationRl = null;
        target.parent_evaluationLl = null;
        target.mLoadLayout = null;
        target.contentLl = null;
    }
}
