/*
 * Shows the report for one lesson and lets the parent replay, share or rate it. initView reads the
 * lesson id, wires the clicks, subscribes to the RxBus and asks the presenter for the report,
 * whose outcome is drawn by the CourseReportView callbacks showLoading, showError and setData.
 * setData reads report sections by fixed list index and hides each section that comes back empty.
 * It also stores lesson fields that the share, replay and evaluation handlers read later.
 * onActivityResult redraws the parent rating after EvaluationActivity returns, and onDestroy ends
 * the RxBus subscription.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.query.Update;
import com.umeng.socialize.UMShareAPI;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.XLHRatingBar;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.ReviewLessonTable;
import com.cyvozo.parents.am.framework.BaseMvpShareActivity;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseStatus;
import com.cyvozo.parents.am.reviewlesson.bean.CourseReportBean;
import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;
import com.cyvozo.parents.am.reviewlesson.presenter.CourseReportPresenter;
import com.cyvozo.parents.am.reviewlesson.view.CourseReportView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.play.ReviewLessonActivity;
import com.zenvevio.lib.play.bean.DownFileBean;
import com.zenvevio.lib.play.bean.VideoSource;
import com.zenvevio.lib.videoplayer.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 课程报告页面
 */
public class CourseReportActivity extends BaseMvpShareActivity<CourseReportView, CourseReportPresenter>
        implements View.OnClickListener,LoadingLayout.onReloadListener, CourseReportView {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.subject_name_tv)
    TextView subjectNameTv;
    @BindView(R.id.subject_teacher_name_tv)
    TextView subjectTeacherNameTv;
    @BindView(R.id.subject_style_tv)
    TextView subjectStyleTv;
    @BindView(R.id.subject_time_tv)
    TextView subjectTimeTv;
    @BindView(R.id.to_review_tv)
    TextView toReviewTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.report_title_1)
    TextView reportTitle1;
    @BindView(R.id.lesson_knowledge_ll)
    LinearLayout lessonKnowledgeLl;
    @BindView(R.id.report_title_2)
    TextView reportTitle2;
    @BindView(R.id.course_length_tv)
    TextView courseLengthTv;
    @BindView(R.id.student_plan_online_time_tv)
    TextView planOnlineTv;
    @BindView(R.id.student_real_online_time_tv)
    TextView realOnlineTv;
    @BindView(R.id.student_plan_off_line_time_tv)
    TextView planOffLineTv;
    @BindView(R.id.student_real_off_line_time_tv)
    TextView realOffOnlineTv;
    @BindView(R.id.report_title_3)
    TextView reportTitle3;
    @BindView(R.id.students_speak_time_tv)
    TextView studentSpeakTimeTv;
    @BindView(R.id.teacher_speak_time_tv)
    TextView teacherSpeakTimeTv;
    @BindView(R.id.report_title_4)
    TextView reportTitle4;
    @BindView(R.id.work_score_tv)
    TextView workScoreTv;
    @BindView(R.id.work_details_tv)
    TextView workDetailsTv;
    @BindView(R.id.work_style_tv)
    TextView workStyleTv;
    @BindView(R.id.correct_questions_tv)
    TextView correctQuestionsTv;
    @BindView(R.id.error_questions_tv)
    TextView errorQuestionsTv;
    @BindView(R.id.lesson_time_tv)
    TextView lessonTimeTv;
    @BindView(R.id.teacher_comments_tv)
    TextView teacherCommentsTv;
    @BindView(R.id.report_title_5)
    TextView reportTitle5;
    @BindView(R.id.student_state_tv)
    TextView studentStateTv;
    @BindView(R.id.student_key_point_tv)
    TextView studentKeyPointTv;
    @BindView(R.id.student_remark_tv)
    TextView studentRemarkTv;
    @BindView(R.id.teacher_remark)
    LinearLayout teacherRemarkLl;
    @BindView(R.id.student_evaluation_tv)
    TextView reportTitle6;
    @BindView(R.id.student_score_rating_bar)
    XLHRatingBar studentRatingBar;
    @BindView(R.id.parent_evaluation_tv)
    TextView reportTitle7;
    @BindView(R.id.parents_evaluation_tv)
    TextView parentEvaluationTv;
    @BindView(R.id.parents_evaluation_tags_tv)
    TextView parentEvaluationTagsTv;
    @BindView(R.id.parent_evaluation_rl)
    RelativeLayout parentEvaluationRl;
    @BindView(R.id.parent_un_evaluation_rl)
    RelativeLayout parentUnEvaluationRl;
    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    @BindView(R.id.to_evaluation)
    TextView toEvaluation;
    @BindView(R.id.teacher_evaluation_ll)
    LinearLayout teacherEvaluationLl;
    @BindView(R.id.student_evaluation_ll)
    LinearLayout studentEvaluationLl;
    @BindView(R.id.parent_evaluation_ll)
    LinearLayout parent_evaluationLl;
    @BindView(R.id.parent_score_rating_bar)
    XLHRatingBar parentRatingBar;
    @BindView(R.id.report_student_ll)
    LinearLayout reportStudentLl;
    @BindView(R.id.report_homework_ll)
    LinearLayout reportHomeworkLl;
    @BindView(R.id.report_course_ll)
    LinearLayout reportCourseLl;
    @BindView(R.id.speech_analysis_ll)
    LinearLayout speechAnalysisLl;
    @BindView(R.id.report_knowledge_ll)
    LinearLayout reportKnowledgeLl;
    @BindView(R.id.report_teacher_ll)
    LinearLayout reportTeacherLl;

    /**
     * Starts as the "lessonId" intent extra, possibly null, and setData then replaces it with the
     * report's own id; reloads and the appraise-status event use whichever value is current.
     */
    private String lessonId;
    /**
     * Filled by setData from the share section; setData shows the toolbar share button only when
     * this is non-empty.
     */
    private String shareUrl;
    /**
     * Filled by setData from the homework section; the work-details click does nothing while it is
     * empty.
     */
    private String homeworkReportUrl;

    /**
     * Copied from the lesson-info section in setData and forwarded as extras to
     * EvaluationActivity.
     */
    private String subjectName, subjectTeacherName, subjectStyle, subjectStartTime, subjectEndTime;
    /**
     * Null until setData runs; while it is null, toReview does nothing even after permission is
     * granted.
     */
    private VideoSource mVideoSource;
    /**
     * Lesson uid from the lesson-info section, sent to both EvaluationActivity and
     * ReviewLessonActivity.
     */
    private String lessonUId;
    /**
     * Kept so onDestroy can end the RxBus listener started in initSubscription.
     */
    private Subscription rxSubscription;

    /**
     * Created on the first showLoading call and reused after that; showError and setData dismiss
     * it only if it is showing.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set only from the "evaluation" extra returned to onActivityResult.
     */
    private EvaluationBean parentEvaluationBean;

    /**
     * Reassigned for every inflated row in the two init helpers, so it holds only the most
     * recently added row.
     */
    private View courseReportView;

    /**
     * Student name from the share section, used in the share title; before setData runs the
     * concatenation would print "null".
     */
    private String studentName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_report;
    }

    /**
     * Order matters: the LoadingLayout gets its config and reload listener before any request can
     * fail, and lessonId is read before it is handed to the presenter. A missing extra sends a
     * null id.
     */
    @Override
    public void initView() {
        mLoadLayout.setLoadingConfig(new LoadingConfig.Builder().builder());
        mLoadLayout.setOnReloadListener(this);

        if (getIntent() != null){
            lessonId = getIntent().getStringExtra("lessonId");
        }
        toolbarMid.setText(getString(R.string.lesson_report));
        toolbarLeft.setBackground(getResources().getDrawable(R.mipmap.back_btn));
        initListener();
        // Subscribing before the report request means download events are recorded while the page
        // loads.
        initSubscription();
        getPresenter().getCourseReport(lessonId,false);
    }

    /**
     * Listens to every RxBus event but acts only on DownFileBean objects; any other type,
     * including the CourseAppraiseStatus this class sends, is ignored. When a bean has a non-empty
     * lessonUid and a row exists, percent is overwritten with currentValue if that is non-empty.
     * When no row exists, one is inserted with percent "0", so the first event's own value is not
     * stored. Example: events "40" then "55" for a new uid leave percent "0", then "55". Events
     * with an empty lessonUid are skipped.
     */
    private void initSubscription() {
        //RxBus监听
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof DownFileBean) {
                    int coursePos = ((DownFileBean) object).coursePos;

                    if (object != null){
                        if (!StringUtils.isEmpty(((DownFileBean) object).lessonUid)){
                            ReviewLessonTable dbLesson =  DbUtils.getReviewLesson(((DownFileBean) object).lessonUid);
                            if ( dbLesson != null){
                                if (!StringUtils.isEmpty(((DownFileBean) object).currentValue)){
                                    if(new Update(ReviewLessonTable.class).set("percent = ?", ((DownFileBean) object).currentValue).where("lessonUid = ?",((DownFileBean) object).lessonUid) != null){
                                        // Runs the ActiveAndroid update that sets percent on every
                                        // ReviewLessonTable row whose lessonUid matches the
                                        // event's uid.
                                        new Update(ReviewLessonTable.class).set("percent = ?", ((DownFileBean) object).currentValue).where("lessonUid = ?",((DownFileBean) object).lessonUid).execute();
                                    }
                                }
                            }else {
                                ReviewLessonTable data = new ReviewLessonTable();
                                data.lessonUid = ((DownFileBean) object).lessonUid;
                                data.percent = "0";
                                data.save();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public CourseReportPresenter createPresenter(){
        return new CourseReportPresenter();
    }

    @Override
    public void initListener() {
        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        toolbarLeft.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        toEvaluation.setOnClickListener(this);
        toReviewTv.setOnClickListener(this);
        workDetailsTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {

    }

    /**
     * Dispatches on view id. Back finishes the page; share, replay and evaluate each log a
     * StatisticalBurialAgent event before acting; work details opens WebViewActivity through the
     * "webUrl" extra only when homeworkReportUrl is non-empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right:
                StatisticalBurialAgent.onEvent(this, "study_kechengbaogao_fengxiang");
                // Builds the share card from values stored by setData: shareUrl and a title with
                // studentName. setData makes this button visible only when shareUrl is non-empty.
                beginShareDialog(new ShareBean(
                        shareUrl,
                        "",
                        "邀您查看【 " + studentName + " 同学 】的课程报告",
                        "掌门一对一，学习超给力",
                        "parent_share_lesson_report"));
                
                break;
            case R.id.work_details_tv:
                if (!StringUtils.isEmpty(homeworkReportUrl)) {
                    Intent intentHomeWork = new Intent();
                    intentHomeWork.setClass(this, WebViewActivity.class);
                    intentHomeWork.putExtra("webUrl", homeworkReportUrl);
                    startActivity(intentHomeWork);
                }
                break;
            case R.id.to_review_tv:
                StatisticalBurialAgent.onEvent(this, "study_kechengbaogao_kechenghuifang");
                toReview();

                break;
            case R.id.to_evaluation:
                StatisticalBurialAgent.onEvent(this, "study_kechengbaogao_kechengpingjia");
                // Forwards the lesson fields stored by setData. onActivityResult does not check
                // the request code 50002; it reacts to result code 50001 instead.
                Intent intent = new Intent(this,EvaluationActivity.class);
                intent.putExtra("lessonUId",lessonUId);
                intent.putExtra("lessonName",subjectName);
                intent.putExtra("teacherName",subjectTeacherName);
                intent.putExtra("lessonType",subjectStyle);
                intent.putExtra("startTime",subjectStartTime);
                intent.putExtra("endTime",subjectEndTime);
                startActivityForResult(intent, 50002);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage read and write permission first; a denial only shows a toast. Once granted,
     * the player is chosen by the size of the video URL list. One URL is passed as the intent data
     * with the single VIEW action. Several are passed as the "uri_list" string array with
     * VIEW_LIST, so three URLs give an array of length three. A null or empty list opens
     * ReviewLessonActivity with the lesson uid, the whole VideoSource, percent "0" and empty
     * strings for the other extras.
     */
    private void toReview() {
        String[] permissons = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        requestRunPermisssion(permissons, new BaseAppCompatActivity.PermissionListener() {
            @Override
            public void onGranted() {
                if (mVideoSource != null){
                    ArrayList<String> videoStringList = mVideoSource.getVideoUrl();
                    if (videoStringList != null && videoStringList.size() > 0) {
                        Intent intent = new Intent(CourseReportActivity.this, PlayerActivity.class);
                        if (videoStringList.size() == 1){
                            // Single files do not use playlist mode.
                            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                            String uri = videoStringList.get(0);
                            intent.setData(Uri.parse(uri));
                        } else {
                            intent.setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");
                            Bundle bundle = new Bundle();
                            bundle.putStringArray("uri_list",
                                    videoStringList.toArray(new String[videoStringList.size()]));
                            intent.putExtras(bundle);
                        }
                        // Set for both PlayerActivity branches, but not for the
                        // ReviewLessonActivity branch.
                        intent.putExtra("extra_no_net_show_dialog", true);
                        startActivity(intent);
                    } else {
                        Intent intentReview = new Intent(CourseReportActivity.this, ReviewLessonActivity.class);
                        intentReview.putExtra("filepercent", "0");
                        intentReview.putExtra("lessonUId", lessonUId);
                        intentReview.putExtra("startTime", "");
                        intentReview.putExtra("subject", "");
                        intentReview.putExtra("lessonType", "");
                        intentReview.putExtra("teacherName", "");
                        intentReview.putExtra("videoSource", mVideoSource);
                        startActivity(intentReview);
                    }

                }

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastDialog.showToast(CourseReportActivity.this, "不好意思，没有打开存储权限");
            }
        });
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Content stays hidden until setData makes it visible again, so a failed request never
        // shows old or empty fields.
        contentLl.setVisibility(View.GONE);
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, "正在请求数据，请稍后...");
        }
        mProgressDialog.show();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The error status lets the LoadingLayout call onReload, which repeats the same request.
        mLoadLayout.setStatus(LoadingLayout.STATUS_ERROR);
        if (mProgressDialog != null){
            if (mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Needs at least nine entries, or a get call throws IndexOutOfBoundsException, and each index
     * has a fixed role. Indexes 0 to 6 are knowledge points, course timing, speech durations,
     * homework, teacher evaluation, student evaluation and parent evaluation. Index 7 is lesson
     * info and index 8 is sharing. Every section except the parent one is shown or hidden from its
     * own content, so its visibility is set again on each call.
     */
    @Override
    public void setData(ArrayList<CourseReportBean> data) {
        contentLl.setVisibility(View.VISIBLE);
        mLoadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        if (mProgressDialog != null){
            if (mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }
        //课程信息
        CourseReportBean.Content titleContent = data.get(7).getContent();

        // Replaces the intent extra, so later reloads and the appraise broadcast use the id
        // returned by the report.
        lessonId = titleContent.getId() + "";
        subjectName = titleContent.getSubject();
        subjectTeacherName = titleContent.getTeacherName();
        subjectStyle = titleContent.getType();
        subjectStartTime = titleContent.getStartTimeString();
        subjectEndTime = titleContent.getEndTimeString();
        lessonUId = titleContent.getUid();
        mVideoSource = titleContent.getVideoSource();

        subjectNameTv.setText(subjectName);
        subjectTeacherNameTv.setText(subjectTeacherName);
        subjectStyleTv.setText(subjectStyle);
        subjectTimeTv.setText(subjectStartTime + " - " + subjectEndTime);

        // The replay link is visible only when the client state equals "3". Because equals is
        // called on the literal, a null state also hides it.
        if (!"3".equals(titleContent.getClientState())) {
            toReviewTv.setVisibility(View.GONE);
        } else {
            toReviewTv.setVisibility(View.VISIBLE);
        }

        //分享
        CourseReportBean.Content shareContent = data.get(8).getContent();
        shareUrl = shareContent.getShareUrl();
        if (StringUtils.isEmpty(shareUrl)){
            toolbarRight.setVisibility(View.GONE);
        }else {
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setBackground(getResources().getDrawable(R.mipmap.register_icon_reprint));
        }

        studentName = shareContent.getStuName();

        //知识点部分
        CourseReportBean.Content knowledgePointContent = data.get(0).getContent();
        // A null or empty knowledge list hides the whole knowledge block, so its title is not set
        // either.
        if (knowledgePointContent.getCsItemList() == null || knowledgePointContent.getCsItemList().size() <= 0) {
            reportKnowledgeLl.setVisibility(View.GONE);
        } else {
            reportKnowledgeLl.setVisibility(View.VISIBLE);
            reportTitle1.setText(data.get(0).getTitle());
            initKnowledgePoint(lessonKnowledgeLl, knowledgePointContent);


        }

        //课程详情
        CourseReportBean.Content courseDetailContent = data.get(1).getContent();
        // A lesson duration of 0 hides the timing block. Otherwise each actual start and end time
        // is followed by its situation text, wrapped in a font tag that Html.fromHtml renders in
        // color.
        if (courseDetailContent.getLessonDuring() != 0){
            reportCourseLl.setVisibility(View.VISIBLE);
            reportTitle2.setText(data.get(1).getTitle());

            courseLengthTv.setText("课程时长：" + courseDetailContent.getLessonDuring() + "分钟");
            planOnlineTv.setText("学生计划上课时间：" + courseDetailContent.getLesStartTime());
            realOnlineTv.setText(Html.fromHtml("学生实际上课时间：" + courseDetailContent.getLesStartAt()
                    + "<font color='#EF4C4F'>" + courseDetailContent.getLesStartSituation() + "</font>"));

            planOffLineTv.setText("学生计划下课时间：" + courseDetailContent.getLesEndTime());
            realOffOnlineTv.setText(Html.fromHtml("学生实际下课时间：" + courseDetailContent.getLesEndAt() + "<font " +
                    "color='#EF4C4F'>" + courseDetailContent.getLesEndSituation() + "</font>"));
        }else {
            reportCourseLl.setVisibility(View.GONE);
        }

        //语音分析
        CourseReportBean.Content mediaAnalysisContent = data.get(2).getContent();
        // The speech block hides only when both durations are empty. If one of them is empty, its
        // line still shows with no number before the minutes unit.
        if (StringUtils.isEmpty(mediaAnalysisContent.getStuSpeakDuration()) && StringUtils.isEmpty(mediaAnalysisContent.getTeaSpeakDuration())){
            speechAnalysisLl.setVisibility(View.GONE);
        }else {
            speechAnalysisLl.setVisibility(View.VISIBLE);
            reportTitle3.setText(data.get(2).getTitle());

            studentSpeakTimeTv.setText("学生发言时间：" + mediaAnalysisContent.getStuSpeakDuration() + "分钟");
            teacherSpeakTimeTv.setText("老师发言时间：" + mediaAnalysisContent.getTeaSpeakDuration() + "分钟");
        }

        //作业报告
        CourseReportBean.Content homeworkReportContent = data.get(3).getContent();
        // The homework block is keyed on the type name alone; an empty name hides it even if
        // scores exist.
        if (StringUtils.isEmpty(homeworkReportContent.getTypeName())){
            reportHomeworkLl.setVisibility(View.GONE);
        }else {
            reportHomeworkLl.setVisibility(View.VISIBLE);
            reportTitle4.setText(data.get(3).getTitle());

            // A null student score is shown as 0, so a total of 100 reads as 0 out of 100 instead
            // of printing "null".
            if (homeworkReportContent.getStuGetScore() == null){
                workScoreTv.setText("作业得分：0分(满分" + homeworkReportContent.getTotalScore() + "分)");
            }else {
                workScoreTv.setText("作业得分：" + homeworkReportContent.getStuGetScore() + "分(满分" + homeworkReportContent.getTotalScore() + "分)");
            }

            workStyleTv.setText("作业类型：" + homeworkReportContent.getTypeName());
            correctQuestionsTv.setText("正确题数：" + homeworkReportContent.getRightAmount() + " / " + homeworkReportContent.getQuestionAmount());
            lessonTimeTv.setText("用时：" + homeworkReportContent.getCostTimeString());
            teacherCommentsTv.setText("老师评语：" + homeworkReportContent.getTeaTotalComment());
            homeworkReportUrl = homeworkReportContent.getHomeworkReportUrl();
            // Visibility of the details link follows the URL, matching the guard in onClick.
            if (!StringUtils.isEmpty(homeworkReportUrl)) {
                workDetailsTv.setVisibility(View.VISIBLE);
            }else {
                workDetailsTv.setVisibility(View.GONE);
            }
        }

        //老师评价
        CourseReportBean.Content teacherEvaluateContent = data.get(4).getContent();
        // The teacher block hides when both the listening-state and the knowledge-mastery strings
        // are empty. The remark row inside it has its own empty check.
        if (StringUtils.isEmpty(teacherEvaluateContent.getListeningStateString()) &&
                StringUtils.isEmpty(teacherEvaluateContent.getKnowledgePointMastery()) &&
                    StringUtils.isEmpty(teacherEvaluateContent.getListeningStateString())){
            reportTeacherLl.setVisibility(View.GONE);
        }else {
            reportTeacherLl.setVisibility(View.VISIBLE);
            reportTitle5.setText(data.get(4).getTitle());

            studentStateTv.setText(teacherEvaluateContent.getListeningStateString());
            studentKeyPointTv.setText(teacherEvaluateContent.getKnowledgePointMastery());

            if (StringUtils.isEmpty(teacherEvaluateContent.getRemark())){
                teacherRemarkLl.setVisibility(View.GONE);
            }else {
                teacherRemarkLl.setVisibility(View.VISIBLE);
                studentRemarkTv.setText(teacherEvaluateContent.getRemark());
            }
        }

        //学生评价
        CourseReportBean.Content studentEvaluateContent = data.get(5).getContent();
        if (studentEvaluateContent.getStuEvaList() != null) {
            reportStudentLl.setVisibility(View.VISIBLE);
            reportTitle6.setText(data.get(5).getTitle());

            // The student section is shown whenever the list is non-null, even if it is empty. A
            // null or empty star score leaves the rating bar unset; any other star score must be a
            // decimal integer string, because Integer.parseInt throws NumberFormatException on
            // other text.
            if (!StringUtils.isEmpty(studentEvaluateContent.getStuStarScore())) {
                studentRatingBar.setCountSelected(Integer.parseInt(studentEvaluateContent.getStuStarScore()));
            }
            // Appends one row per question to studentEvaluationLl.
            initStudentEvaluate(studentEvaluationLl, studentEvaluateContent);
        } else {
            reportStudentLl.setVisibility(View.GONE);
        }

        //家长评价
        CourseReportBean.Content parentEvaluateContent = data.get(6).getContent();

        // Unlike the other sections, the parent block is always visible. Only its inner rated and
        // unrated layouts switch.
        parent_evaluationLl.setVisibility(View.VISIBLE);
        reportTitle7.setText(data.get(6).getTitle());

        // A non-empty star score shows the rated layout. As with the student score,
        // Integer.parseInt needs a decimal integer string here.
        if (!StringUtils.isEmpty(parentEvaluateContent.getStarScore())) {
            parentEvaluationRl.setVisibility(View.VISIBLE);
            parentUnEvaluationRl.setVisibility(View.GONE);

            parentRatingBar.setCountSelected(Integer.parseInt(parentEvaluateContent.getStarScore()));

            // The tag and comment views are hidden when empty, but nothing here makes them visible
            // again.
            if (!StringUtils.isEmpty(parentEvaluateContent.getTags())){
                parentEvaluationTagsTv.setText(parentEvaluateContent.getTags());
            }else {
                parentEvaluationTagsTv.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(parentEvaluateContent.getEvaluation())){
                parentEvaluationTv.setText(parentEvaluateContent.getEvaluation());
            }else {
                parentEvaluationTv.setVisibility(View.GONE);
            }
        } else {
            parentEvaluationRl.setVisibility(View.GONE);
            parentUnEvaluationRl.setVisibility(View.VISIBLE);
        }
    }

    //知识点
    private void initKnowledgePoint(LinearLayout parentView, CourseReportBean.Content knowledgePoint) {
        // Adds one course_report_item row per knowledge point, titled with a 1-based index, and
        // hides its second text view. Items "A" and "B" give "知识点1: A" and "知识点2: B".
        for (int i = 0; i < knowledgePoint.getCsItemList().size(); i++){
            courseReportView = View.inflate(this, R.layout.course_report_item, null);
            TextView reportTitle = (TextView) courseReportView.findViewById(R.id.course_report_title_tv);
            TextView reportContent = (TextView) courseReportView.findViewById(R.id.course_report_count_tv);
            reportTitle.setText("知识点" + (i + 1)+ ": " + knowledgePoint.getCsItemList().get(i).getName());

            reportContent.setVisibility(View.GONE);
            parentView.addView(courseReportView);

        }
    }

    //学生评价
    private void initStudentEvaluate(LinearLayout parentView, CourseReportBean.Content studentEvaluate) {

        // Adds one course_report_item row per student question, with the question as title and its
        // answers below.
        for (int i = 0; i < studentEvaluate.getStuEvaList().size(); i++){
            courseReportView = View.inflate(this, R.layout.course_report_item, null);
            TextView reportTitle = (TextView) courseReportView.findViewById(R.id.course_report_title_tv);
            TextView reportContent = (TextView) courseReportView.findViewById(R.id.course_report_count_tv);
            reportTitle.setText(studentEvaluate.getStuEvaList().get(i).getQuestion());

            // Joins the answers with newlines and no trailing newline: ["x","y","z"] gives
            // "x\ny\nz", one answer gives just that answer, and an empty list gives an empty
            // string.
            String studentEvaluates = "";
            for( int j = 0; j < studentEvaluate.getStuEvaList().get(i).getText().size(); j++ ) {
                // The first branch catches the last answer, or the only one, so no newline follows
                // it; every earlier answer goes to the else branch and gets a newline.
                if (studentEvaluate.getStuEvaList().get(i).getText().size() == 1 || j ==  studentEvaluate.getStuEvaList().get(i).getText().size() - 1){
                    studentEvaluates += studentEvaluate.getStuEvaList().get(i).getText().get(j) ;
                }else{
                    if (j < studentEvaluate.getStuEvaList().get(i).getText().size() - 1){
                        studentEvaluates += studentEvaluate.getStuEvaList().get(i).getText().get(j) + "\n" ;
                    }
                }
            }
            reportContent.setText(studentEvaluates);
            parentView.addView(courseReportView);

        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Re-requests with the current lessonId, which after a successful load is the id from the
        // report rather than the intent extra.
        getPresenter().getCourseReport(lessonId,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "EvaluationActivity");
        // Only result code 50001 with a non-null intent is handled. The "evaluation" extra is read
        // as a Serializable EvaluationBean, and a null bean leaves the screen unchanged.
        if (resultCode == 50001 && data != null) {
            parentEvaluationBean = (EvaluationBean)data.getExtras().getSerializable("evaluation");
            if (parentEvaluationBean != null) {
                parentEvaluationRl.setVisibility(View.VISIBLE);
                parentUnEvaluationRl.setVisibility(View.GONE);
                // Here the star score is taken from the bean as a number, so no string parsing is
                // involved, unlike in setData.
                parentRatingBar.setCountSelected(parentEvaluationBean.getStarScore());

                if (!StringUtils.isEmpty(parentEvaluationBean.getTags())){
                    parentEvaluationTagsTv.setText(parentEvaluationBean.getTags());
                }else {
                    parentEvaluationTagsTv.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(parentEvaluationBean.getEvaluation())){
                    parentEvaluationTv.setText(parentEvaluationBean.getEvaluation());
                }else {
                    parentEvaluationTv.setVisibility(View.GONE);
                }

                // Sends the current lessonId on the RxBus after a new rating. This class's own
                // subscriber ignores the event because it reacts only to DownFileBean.
                CourseAppraiseStatus courseAppraiseStatus = new CourseAppraiseStatus();
                courseAppraiseStatus.strLessonId = lessonId;
                RxBus.getInstance().send(courseAppraiseStatus);
            }
        }
        // Every result, including the evaluation one, is passed on to UMShareAPI after the local
        // handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous Action1 keeps a reference to this activity, so unsubscribing here stops
        // download events from reaching the database code after the page is destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()){
            rxSubscription.unsubscribe();
        }
    }

    @Override
    public void onReload() {
        // The LoadingLayout calls this after an error; it sends the same request as loadData.
        getPresenter().getCourseReport(lessonId,false);
    }
}
