/*
 * Drives the learning-center screen. When a session exists it asks the presenter for the child's
 * learning data; otherwise it asks for public figures. As results arrive it switches between
 * logged-in, no-data and logged-out layouts. onResume and initData both go through loadData, whose
 * isLoadingData guard allows one request at a time until setData, setUnloginInfo,
 * setUnLoginInfoFailed or showError clears it. setData caches the child count, access flags and
 * page links in fields. The shared click listener later reads those fields to pick a web page, a
 * native screen, NoCourseActivity or the login screen.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.AgendaCalendarActivity;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.learninginfo.InformationCenterActivity;
import com.cyvozo.parents.am.learninginfo.LearnedSubjectActivity;
import com.cyvozo.parents.am.learninginfo.MyChildInfoActivity;
import com.cyvozo.parents.am.learninginfo.NoCourseActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.learninginfo.model.LearningInfoModel;
import com.cyvozo.parents.am.learninginfo.model.UnLoginInfoModel;
import com.cyvozo.parents.am.learninginfo.presenter.LearningInfoPresenter;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.register.AddChildInfoActivity;
import com.cyvozo.parents.am.reviewlesson.CourseReviewActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类说明：学习中心
 */

public class LearningInfoFragment extends BaseMvpFragment<LearningInfoView, LearningInfoPresenter> implements LearningInfoView {


    //--------------------------------------------------------------------------
    //  注解方式实例化视图控件
    //--------------------------------------------------------------------------
    @BindView(R.id.ll_my_test)
    LinearLayout llMyTest;
    @BindView(R.id.ll_course_plan)
    LinearLayout llCoursePlan;
    @BindView(R.id.ll_course_analyse)
    LinearLayout llCourseAnalyse;
    @BindView(R.id.ll_course_schedule)
    LinearLayout llCourseSchedule;
    @BindView(R.id.ll_homework_analyse)
    LinearLayout llHomeworkAnalyse;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;

    @BindView(R.id.iv_head_default)
    ImageView ivHeadDefault;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_subject_num)
    TextView tvSbjectNum;
    @BindView(R.id.tv_study_age)
    TextView tvStudyAge;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.ll_switch_child)
    LinearLayout llSwitchChild;
    @BindView(R.id.tv_switch_child)
    TextView tvSwitchChild;

    @BindView(R.id.iv_switch_icon)
    ImageView ivSwitchIcon;

    @BindView(R.id.ll_study_subject)
    LinearLayout llStudySubject;
    @BindView(R.id.ll_study_hour)
    LinearLayout llStudyHour;
    @BindView(R.id.ll_study_age)
    LinearLayout llStudyAge;
    @BindView(R.id.img_invite)
    ImageView imageInvite;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.rl_child_info)
    RelativeLayout rlChildInfo;
    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    @BindView(R.id.ll_unlogin_info)
    LinearLayout llUnLoginInfo;
    @BindView(R.id.tv_subject_ratio)
    TextView tvSubjectRatio;
    @BindView(R.id.tv_time_ratio)
    TextView tvTimeRatio;
    @BindView(R.id.tv_study_ratio)
    TextView tvStudyRatio;
    @BindView(R.id.ll_number_container)
    LinearLayout llNumberContainer;
    @BindView(R.id.ll_number_container2)
    LinearLayout llNumberContainer2;
    @BindView(R.id.tv_zone_info2)
    TextView tvZonfInfo2;
    @BindView(R.id.tv_zone_info)
    TextView tvZonfInfo;
    @BindView(R.id.ll_num_info2)
    LinearLayout llNumInfo2;
    @BindView(R.id.ll_num_info)
    LinearLayout llNumInfo;
    @BindView(R.id.tv_info_cnt)
    TextView tvInfCnt;
    @BindView(R.id.iv_info_icon)
    ImageView ivInfoIcon;
    @BindView(R.id.ll_add_child)
    LinearLayout llAddChild;
    @BindView(R.id.tv_class_desc)
    TextView tvClassDesc;
    @BindView(R.id.ll_studying_student_info)
    LinearLayout llStudyingStudentInfo;
    @BindView(R.id.tv_class_desc2)
    TextView tvClassDesc2;
    @BindView(R.id.rl_nodata_info)
    RelativeLayout rlNoDataInfo;
    @BindView(R.id.ll_data_detail)
    LinearLayout llDataDetail;
    @BindView(R.id.ll_course_monitor)
    LinearLayout llCourseMonitor;
    @BindView(R.id.ll_learningInformation)
    View llLearningInformation;

    @BindView(R.id.rl_learning_detail)
    RelativeLayout rlLearningDetail;
    /**
     * Holds the last non-null model passed to setData. The switch-child click reads its child
     * count, so that click relies on setData having delivered data at least once.
     */
    private LearningInfoModel learningInfoModel;
    /**
     * Page links copied from the model in setData and set to empty strings by resetData.
     * startWebActivity opens one in the web view only when it begins with http: or https:.
     */
    private String evaluationUrl, homeworkAnalyseUrl, coursePlanUrl, scoreAnalyseUrl, growupReportUrl;
    /**
     * When false, every gated click passes true as its check flag and ends on NoCourseActivity
     * instead of the real screen.
     */
    private boolean hasAppiontment = false; // 是否为辅导后客户
    private boolean hasTokenCourse = false; //是否有测试线上体验课权益
    /**
     * Together with bShowMessage this decides the badge. A count of 3 with showing enabled
     * displays "3"; a count of 3 with showing disabled, or a count of 0, hides the badge.
     */
    private long unReadMessage = 0; //未读消息数目
    /**
     * Child count from the last model. setUnloginInfo tests it for zero to choose a layout, and
     * hasNoChild resets it to 0.
     */
    private long hasChildNum = 0; //孩子数目
    private boolean bShowMessage = false; //是否显示通知

    @Override
    public LearningInfoPresenter createPresenter() {
        return new LearningInfoPresenter(getContext());
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    /**
     * Clears the guard so the next loadData can request again. Then it shows the logged-out block,
     * with the no-data panel visible only when a session exists.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        isLoadingData = false;
        llStudyingStudentInfo.setVisibility(View.INVISIBLE);
        //后台出错处理
        if (!isLoginStatus()) {
            rlNoDataInfo.setVisibility(View.INVISIBLE);
        } else {
            rlNoDataInfo.setVisibility(View.VISIBLE);
        }
        rlChildInfo.setVisibility(View.GONE);
        llNumInfo2.setVisibility(View.INVISIBLE);
        llNumInfo.setVisibility(View.GONE);
        llUnLoginInfo.setVisibility(View.VISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes. The value true is passed through to
        // loadLearnInfo when logged in; the guard skips the call if a request is still pending.
        loadData(true);

    }

    /**
     * Set by loadData and cleared by each result or failure callback. While it is true, further
     * loadData calls do nothing.
     */
    private boolean isLoadingData = false;

    @Override
    public void setData(LearningInfoModel data) {
        // The guard is cleared and the login-based layout is applied before the data is examined,
        // so both happen even for a null model.
        isLoadingData = false;
        updateView();
        // A null model means there is no child data. The error layout is shown, the public figures
        // are requested, and the default banner goes into the invite image.
        if (data == null) {
            updateInfoErr();
            //没有孩子资料时调用未登录接口拉取信息
            getPresenter().loadUnloginInfo();
            Glide.with(getContext()).load(R.mipmap.study_banner_xuefei)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.study_banner_xuefei)
                    .error(R.mipmap.study_banner_xuefei).into(imageInvite);

        } else {
            learningInfoModel = data;
            hasAppiontment = data.isHasAppiontment();
            hasTokenCourse = data.isHasTokenCourse();
            unReadMessage = data.getUnReadMessage();
            bShowMessage = data.isShowMessage();
            //处理未读消息
            if (unReadMessage > 0 && bShowMessage) {
                tvInfCnt.setText(Long.toString(unReadMessage));
                tvInfCnt.setVisibility(View.VISIBLE);
            } else {
                tvInfCnt.setText("");
                tvInfCnt.setVisibility(View.INVISIBLE);
            }
            llUnLoginInfo.setVisibility(View.GONE);
            //根据学习的科目判断有没有数据
            if (Long.parseLong(data.getLearnedSubjectNum()) > 0) {
                llDataDetail.setVisibility(View.VISIBLE);
                rlNoDataInfo.setVisibility(View.INVISIBLE);
            } else {
                llDataDetail.setVisibility(View.INVISIBLE);
                rlNoDataInfo.setVisibility(View.VISIBLE);
                getPresenter().loadUnloginInfo();
            }
            // Only an address beginning with http is fetched, and only when ImagePrexUtil.ImageUrl
            // gives a non-empty result for it. Memory and disk caching are turned off, so the
            // avatar is downloaded again on every setData.
            if ((data.getHeadImg().startsWith("http") || data.getHeadImg().startsWith("https"))) {
                if (!StringUtils.isEmpty(ImagePrexUtil.ImageUrl(data.getHeadImg())))
                    Glide.with(getContext()).load(data.getHeadImg()).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.default_head_img)
                            .error(R.mipmap.default_head_img)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    mIvHead.setImageDrawable(resource);

                                }
                            });
            } else {
                // Any other value, including an empty string, shows the bundled default avatar.
                mIvHead.setImageResource(R.mipmap.default_head_img);
            }


            // Each figure is filled into a resource pattern, and the single ratio pattern serves
            // all three percentages.
            String strRatio = getString(R.string.learning_info_ratio);
            String strStudayAge = getString(R.string.learning_info_study_age);
            tvStudyAge.setText(String.format(strStudayAge, data.getStudyAge()));
            tvStudyRatio.setText(String.format(strRatio, data.getStudyAgePercent()));

            String strHour = getString(R.string.learning_info_study_hour);
            tvTimeNum.setText(String.format(strHour, data.getLearnedCourseNum()));
            tvTimeRatio.setText(String.format(strRatio, data.getLearnedCourseNumPercent()));
            String strSubject = getString(R.string.learning_info_subject_num);
            tvSbjectNum.setText(String.format(strSubject, data.getLearnedSubjectNum()));
            tvSubjectRatio.setText(String.format(strRatio, data.getLearnedSubjectNumPercent()));

            tvName.setText(data.getName());
            tvCity.setText(data.getStuLocation());
            tvGrade.setText(data.getStuGrade());

            hasChildNum = data.getHasChildNum();
            // The child count chooses the switch row. Under 1, the row is hidden but relabelled as
            // add-child. Exactly 1 hides it. 2 or more shows it as switch-child. The click handler
            // branches on the same thresholds.
            if (hasChildNum < 1) {
                //隐藏切换孩子
                //显示添加孩子
                llSwitchChild.setVisibility(View.INVISIBLE);
                ivSwitchIcon.setImageResource(R.mipmap.study_icon_to);
                tvSwitchChild.setText(R.string.learning_info_add_child);
            } else if (hasChildNum == 1) {
                llSwitchChild.setVisibility(View.INVISIBLE);

            } else if (hasChildNum >= 2) {
                llSwitchChild.setVisibility(View.VISIBLE);
                ivSwitchIcon.setImageResource(R.mipmap.study_icon_change);
                tvSwitchChild.setText(R.string.switch_child);
            }
            // The banner comes from the model's mid URL, with the default banner as both
            // placeholder and error image.
            Glide.with(getContext()).load(data.getMidUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.study_banner_xuefei)
                    .error(R.mipmap.study_banner_xuefei).into(imageInvite);
            // These links are read later by the click listener, so they stay in effect until the
            // next setData or resetData.
            evaluationUrl = data.getEvaluationUrl();
            homeworkAnalyseUrl = data.getHomeworkAnalysisUrl();
            scoreAnalyseUrl = data.getScoreAnalysisUrl();
            coursePlanUrl = data.getCoursePlanUrl();
            growupReportUrl = data.getGrowupReportUrl();


        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // While bLazy is set, nothing is requested and the guard is left untouched.
        if(bLazy){
            return;
        }
        // With a session, the full learning data is requested; without one, only the public
        // figures. Either way the guard stays set until a callback clears it.
        if (!isLoadingData) {
            isLoadingData = true;
            if (isLoginStatus()) {
                getPresenter().loadLearnInfo(pullToRefresh);
            } else {
                getPresenter().loadUnloginInfo();
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learning_info;
    }

    private boolean isLoginStatus() {
        // A session id that is neither empty nor blank counts as logged in. Every click and layout
        // update re-checks this, so a change of session takes effect without a reload.
        return !StringUtils.isEmpty(BaseApplication.getSessonId()) && !StringUtils.isBlank(BaseApplication.getSessonId());
    }

    @Override
    public void initView() {
        // From KitKat on, the fake title bar is resized to the status bar height; on older
        // versions it is removed.
        int status_height = ScreenUtils.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llFakeTitle.getLayoutParams();
            lp.height = status_height;
            llFakeTitle.setLayoutParams(lp);
        } else {
            llFakeTitle.setVisibility(View.GONE);
        }
        // The three data panels start hidden until a result callback decides which one to show.
        rlNoDataInfo.setVisibility(View.INVISIBLE);
        llStudyingStudentInfo.setVisibility(View.INVISIBLE);
        llDataDetail.setVisibility(View.INVISIBLE);
    }

    //根据登录状态更新数据
    private void updateView() {
        // Only the top-level blocks are switched here. The detail and no-data panels are left for
        // setData and setUnloginInfo to set afterwards.
        if (!isLoginStatus()) {
            //未登录
            llUnLoginInfo.setVisibility(View.VISIBLE);
            rlChildInfo.setVisibility(View.GONE);
        } else {
            //登录状态展示原来的所有数据
            rlChildInfo.setVisibility(View.VISIBLE);
            llUnLoginInfo.setVisibility(View.GONE);
            setInfoVisible(true);
        }
    }

    /**
     * When logged in, updateView calls this with true before setData applies the unread rule. For
     * non-null data, the badge state set here is replaced right after.
     */
    private void setInfoVisible(boolean bVisible) {
        tvInfCnt.setVisibility(bVisible ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void initListener() {
        // Every tappable item shares one listener, and processClick is left empty, so all click
        // handling lives in the listener's switch.
        imageInvite.setOnClickListener(listener);
        llMyTest.setOnClickListener(listener);
        llHomeworkAnalyse.setOnClickListener(listener);
        llCoursePlan.setOnClickListener(listener);
        llCourseAnalyse.setOnClickListener(listener);
        llCourseSchedule.setOnClickListener(listener);
        llCourseMonitor.setOnClickListener(listener);
        mIvHead.setOnClickListener(listener);
        ivHeadDefault.setOnClickListener(listener);
        llSwitchChild.setOnClickListener(listener);
        llStudySubject.setOnClickListener(listener);
        llStudyHour.setOnClickListener(listener);
        llStudyAge.setOnClickListener(listener);
        llAddChild.setOnClickListener(listener);
        ivInfoIcon.setOnClickListener(listener);


    }

    public View.OnClickListener listener = new View.OnClickListener() {
        // The map is created once with the listener and reused on every click. Entries are
        // overwritten but never removed, so a later click's intent also carries keys set by
        // earlier clicks.
        Map<String, String> map = new HashMap<>();

        @Override
        public void onClick(View v) {
            //无辅导权限时跳转无课程页面
            boolean bCheck = true;
            // bCheck is always true here, so hasAppiontment ? false : bCheck equals
            // !hasAppiontment. Without the appointment flag, each gated item opens
            // NoCourseActivity.
            switch (v.getId()) {
                case R.id.ll_my_test:
                    StatisticalBurialAgent.onEvent(getActivity(), "sutdy_zizhuceping");
                    map.put("title", getString(R.string.learning_info_item_my_evaluation));
                    startWebActivity(evaluationUrl, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_course_schedule:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_kechengbiao");
                    map.put("title", getString(R.string.learning_info_item_course_schedule));
                    jumpToActivity(AgendaCalendarActivity.class, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_course_plan:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_kechengguihua_guihua");
                    map.put("title", getString(R.string.learning_info_item_course_plan));
                    startWebActivity(coursePlanUrl, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_course_analyse:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_chengjifengxi");
                    map.put("title", getString(R.string.learning_info_item_score_analyse));
                    startWebActivity(scoreAnalyseUrl, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_course_monitor:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_kechengjianke");
                    map.put("title", getString(R.string.learning_info_item_course_monitor));
                    jumpToActivity(CourseReviewActivity.class, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_homework_analyse:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_zuoyefengxi");
                    map.put("title", getString(R.string.learning_info_item_homework_analyse));
                    startWebActivity(homeworkAnalyseUrl, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.img_invite:
                    //打开邀请好友二维码
                    StatisticalBurialAgent.onEvent(getContext(), "study_yaoqing");
                    // The invite banner skips the login check that jumpToActivity applies to other
                    // items.
                    ZMParentsAmApplication.inviteFriends(getContext());
                    break;

                //切换孩子和添加孩子不检查权限
                case R.id.ll_switch_child:
                    // Reads the cached model's count. 2 or more opens SwitchChildActivity, under 1
                    // opens AddChildInfoActivity, and exactly 1 does nothing. Neither path is
                    // gated by the appointment flag.
                    if (learningInfoModel.getHasChildNum() >= 2) {
                        //切换孩子
                        map.put("title", getContext().getString(R.string.switch_child));
                        jumpToActivity(SwitchChildActivity.class, map, false);
                    } else if (learningInfoModel.getHasChildNum() < 1) {
                        //跳转添加孩子
                        jumpToActivity(AddChildInfoActivity.class, null, false);
                    }
                    break;
                case R.id.ll_study_subject:
                    //已学科目
                    StatisticalBurialAgent.onEvent(getActivity(), "study_yixue");
                    map.put("title", getContext().getString(R.string.learned_subject));
                    jumpToActivity(LearnedSubjectActivity.class, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_study_hour:
                    //学习课时统计
                    StatisticalBurialAgent.onEvent(getActivity(), "study_keshi");
                    map.put("title", getContext().getString(R.string.learned_course_hour));
                    jumpToActivity(CourseHourActivity.class, map, hasAppiontment ? false : bCheck);
                    break;
                case R.id.ll_study_age:
                    //孩子成长报告
                    StatisticalBurialAgent.onEvent(getActivity(), "study_chengzhang");
                    // Passes null params, so startWebActivity builds a fresh map that holds only
                    // webUrl.
                    startWebActivity(growupReportUrl, null, hasAppiontment ? false : bCheck);
                    break;

                // 添加孩子：如果未登录，跳转登录页面；已登录，跳转至输入孩子信息页
                case R.id.ll_add_child:
                    StatisticalBurialAgent.onEvent(getActivity(), "nlog_study_tianjia");
                    jumpToActivity(AddChildInfoActivity.class, null, false);
                    break;
                //进入消息中心
                case R.id.iv_info_icon:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_xiaoxi");
                    // The count and the show flag travel as string extras, and the badge is hidden
                    // right after launching, before any reload.
                    map.put("infoCnt", "" + unReadMessage);
                    map.put("showInfo", "" + bShowMessage);
                    jumpToActivity(InformationCenterActivity.class, map, false);
                    tvInfCnt.setVisibility(View.INVISIBLE);
                    break;
                //查看个人信息
                case R.id.iv_head:
                    StatisticalBurialAgent.onEvent(getActivity(), "study_haizi");
                    jumpToActivity(MyChildInfoActivity.class, null, false);
                    break;
            }
        }
    };

    /*
      启动WebView,如果未登录跳转登录页面
     **/
    private void startWebActivity(String strUrl, Map<String, String> parm, boolean bCkeckData) {
        // Login comes first. A page opens in WebViewActivity only when the check flag is false and
        // the URL starts with http: or https:. For example, an empty URL after resetData goes to
        // NoCourseActivity.
        if (!isLoginStatus()) {
            startLogin();
            return;
        }
        if (bCkeckData == false && (strUrl.startsWith("http:") || strUrl.startsWith("https:"))) {
            // When params are supplied, webUrl is written into the caller's own map, so it stays
            // in the listener's shared map afterwards.
            Map<String, String> mapParm = parm;
            if (parm == null) {
                mapParm = new HashMap<>();
            }
            mapParm.put("webUrl", strUrl);
            jumpToActivity(WebViewActivity.class, mapParm, false);
        } else {
            jumpToActivity(NoCourseActivity.class, parm, false);
        }

    }

    /*
    启动登录页面
     */
    private void startLogin() {
        // Launched through the fragment's context, with no extras.
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }

    //--------------------------------------------------------------------------
    //  点击事件跳转统一管理，如果是未登录在跳转到登录页面去
    //--------------------------------------------------------------------------
    private void jumpToActivity(Class<?> activity, Map<String, String> map, boolean bCheckData) {
        // Login comes first. Each map entry becomes a string extra, then the target is swapped for
        // NoCourseActivity when the check flag is set. The extras, such as the title, still reach
        // that screen.
        if (!isLoginStatus()) {
            startLogin();
            return;
        }

            Intent intent = new Intent();
            if (map != null) {
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }

            if (bCheckData) {  //跳转要检查权限的子页面
                intent.setClass(getContext(), NoCourseActivity.class);
            } else {
                intent.setClass(getContext(), activity);
            }

            getContext().startActivity(intent);
    }


    @Override
    public void initData() {
        // Passes false, unlike onResume; both are subject to bLazy and the loading guard.
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void setUnloginInfo(UnLoginInfoModel unLoginInfoModel) {
        // The guard is cleared before the null check, so a null result also allows the next load.
        isLoadingData = false;
        if (unLoginInfoModel != null) {
            getString(R.string.learning_info_all_country_study_text);
            //处理学习中的学生
            List<UnLoginInfoModel.HashMapList> mapLists = unLoginInfoModel.getHashMapList();
            // Logged in with a nonzero child count shows the no-data panel, with the live count's
            // digits in the second container. Otherwise the all-users block is shown, with digits
            // in the first container, and the child info is hidden. Both branches read the count
            // from the first list entry.
            if (isLoginStatus() && hasChildNum != 0) {
                //已登录且有孩子
                llUnLoginInfo.setVisibility(View.GONE);
                llDataDetail.setVisibility(View.INVISIBLE);
                rlNoDataInfo.setVisibility(View.VISIBLE);
                displayStudyingNum(llNumberContainer2, mapLists.get(0).getMCount());
                llNumInfo.setVisibility(View.VISIBLE);
                llStudyingStudentInfo.setVisibility(View.INVISIBLE);

                tvZonfInfo2.setVisibility(View.VISIBLE);
                tvZonfInfo.setVisibility(View.INVISIBLE);
            } else {
                //显示全体用户
                llUnLoginInfo.setVisibility(View.VISIBLE);
                displayStudyingNum(llNumberContainer, mapLists.get(0).getMCount());
                rlChildInfo.setVisibility(View.GONE);
                llStudyingStudentInfo.setVisibility(View.VISIBLE);
                llNumInfo.setVisibility(View.INVISIBLE);
                tvZonfInfo.setVisibility(View.VISIBLE);
                tvZonfInfo2.setVisibility(View.INVISIBLE);
                llNumInfo2.setVisibility(View.VISIBLE);
            }

            //处理邀请好友我的二维码
            Glide.with(getContext()).load(unLoginInfoModel.getHashMap().getMidUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.whole_defect_picture345_80)
                    .placeholder(R.mipmap.whole_defect_picture345_80).into(imageInvite);

        } else {
            // A null result shows the error layout and loads the bundled banner, falling back to
            // the default picture.
            updateInfoErr();
            Glide.with(getContext()).load(R.mipmap.study_banner_xuefei).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.whole_defect_picture345_80)
                    .placeholder(R.mipmap.whole_defect_picture345_80).into(imageInvite);
        }

    }

    /**
     * Resets to the logged-out block with both data panels hidden. Which count area is also hidden
     * depends on the session, and the badge is turned off.
     */
    private void updateInfoErr() {
        llDataDetail.setVisibility(View.INVISIBLE);
        rlNoDataInfo.setVisibility(View.INVISIBLE);
        llUnLoginInfo.setVisibility(View.VISIBLE);
        rlChildInfo.setVisibility(View.GONE);

        if(!isLoginStatus()){
            llStudyingStudentInfo.setVisibility(View.INVISIBLE);
        }else {
            llNumInfo.setVisibility(View.INVISIBLE);
        }
        setInfoVisible(false);
    }


    @Override
    public void setUnLoginInfoFailed() {
        // Only clears the guard and shows the error layout; no retry is made here.
        isLoadingData = false;
        //错误
        updateInfoErr();
    }

    //逐位展示在学人数
    private void displayStudyingNum(LinearLayout linearLayout, long num) {
        // Old digits are removed first, so repeated calls do not stack. Then one red 20dp-wide box
        // is added per character of the decimal string, each with a 2dp left margin. For example,
        // 1305 gives four boxes: 1, 3, 0, 5.
        linearLayout.removeAllViews();
        String strNum = String.valueOf(num);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; !StringUtils.isEmpty(strNum) && i < strNum.length(); ++i) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.corners_rectangle_red_2);
            tv.setTextColor(Color.WHITE);
            // 17sp is converted to pixels with the screen's scaled density and set in pixel units,
            // so the digits follow the user's font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2Pix(17, metrics.scaledDensity));
            tv.setText("" + strNum.charAt(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 20), LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(ScreenUtils.dip2px(getContext(), 2), 0, 0, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(params);
            linearLayout.addView(tv, i);
        }

    }

    //处理删除孩子
    @Override
    public void hasNoChild() {
        //当没有孩子时，按未登录时得逻辑来处理
        hasChildNum = 0;
        // Clearing the flags and links sends gated items to NoCourseActivity and web items away
        // from stale pages.
        resetData();

        // With hasChildNum now 0, setUnloginInfo takes its all-users branch.
        getPresenter().loadUnloginInfo();
    }

    /**
     * Only access flags and links are cleared; learningInfoModel, the unread count and the badge
     * flag keep their last values.
     */
    private void resetData() {
        hasAppiontment = false;
        hasTokenCourse = false;
        evaluationUrl = "";
        homeworkAnalyseUrl = "";
        coursePlanUrl = "";
        scoreAnalyseUrl = "";
        growupReportUrl = "";
    }

    @Override
    public void startLoadData() {
        // Routes through initData, so it loads with false and obeys bLazy and the loading guard.
        initData();
    }
}
