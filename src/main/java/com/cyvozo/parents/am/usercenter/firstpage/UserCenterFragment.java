/*
 * Shows the parent's personal-center screen: a logged-in panel with avatar, nickname, level,
 * question and answer counts and points, or a login prompt when there is no session id. Loading is
 * lazy: initView sets the inherited bLazy flag, and initData does nothing until startLoadData
 * clears it. loadData then asks UserCenterPresenter for the profile, and isLoadingData blocks a
 * second request until setData, showContent or showError clears it. onResume, refreshData,
 * updateData and the event methods all route back through initData. One click handler serves every
 * row: most rows log a statistics event, then a screen opens, with a detour to LoginActivity where
 * a row requires a session.
 */
package com.cyvozo.parents.am.usercenter.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.learninginfo.MessageCenterActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.parentscourse.MyCourseActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.firstpage.model.IntroductionModel;
import com.cyvozo.parents.am.usercenter.firstpage.model.UserCenterModel;
import com.cyvozo.parents.am.usercenter.firstpage.presenter.UserCenterPresenter;
import com.cyvozo.parents.am.usercenter.firstpage.view.UserCenterView;
import com.cyvozo.parents.am.usercenter.myevaluation.MyEvaluationActivity;
import com.cyvozo.parents.am.usercenter.mytask.MyTaskActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.PersonalInfoActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.bean.PersonalInfoChangeStatus;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemCodeActivity;
import com.cyvozo.parents.am.usercenter.setting.SettingActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.utils.NetworkUtils;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * Implements UserCenterView itself and registers itself as the OnClickListener, so presenter
 * results and taps both arrive at this one instance.
 */
public class UserCenterFragment extends BaseMvpFragment<UserCenterView, UserCenterPresenter> implements View.OnClickListener, UserCenterView {

    @BindView(R.id.tv_my_question)
    TextView tvMyQuestion;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.ll_fake_title)
    LinearLayout llFakeTitle;
    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.iv_user)
    CircleImageView ivIcon;
    @BindView(R.id.tv_point_value)
    TextView tvPointValue;
    @BindView(R.id.niv_user_info)
    ItemView nivUserInfo;
    @BindView(R.id.niv_my_child)
    ItemView nivMyChild;
    @BindView(R.id.niv_information)
    ItemView nivInformation;
    @BindView(R.id.niv_my_course)
    ItemView nivMyCourse;
    @BindView(R.id.niv_exchange_code)
    ItemView nivExchangeCode;
    @BindView(R.id.rl_mypoint)
    RelativeLayout rlMyPoint;
    @BindView(R.id.rl_mytask)
    RelativeLayout rlMyTask;
    @BindView(R.id.iv_setting_detail)
    ImageView ivSettingDetail;
    @BindView(R.id.rl_my_info)
    RelativeLayout rlMyInfo;
    @BindView(R.id.tv_user_nick)
    TextView tvNickName;

    @BindView(R.id.tv_my_question_count)
    TextView tvMyQuestionCount;

    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.iv_evaluate_detail)
    ImageView ivEvaluateDetail;
    @BindView(R.id.rl_myevluation)
    RelativeLayout rlMyEvluation;
    @BindView(R.id.iv_introduction_detail)
    ImageView ivIntroductionDetail;
    @BindView(R.id.rl_introduction)
    RelativeLayout rlIntroduction;
    @BindView(R.id.iv_invite_detail)
    ImageView ivInviteDetail;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.iv_point_detail)
    ImageView ivPointDetail;
    @BindView(R.id.iv_task_detail)
    ImageView ivTaskDetail;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.ll_userCenter)
    LinearLayout llUserCenter;
    @BindView(R.id.rl_person_info)
    RelativeLayout personInfo;
    /**
     * This panel is shown in place of personInfo when there is no session. showLogin keeps exactly
     * one of the two visible, and setData forces personInfo on.
     */
    @BindView(R.id.my_no_login)
    RelativeLayout myLogin;

    /**
     * Holds the last profile passed to setData. It is null until the first successful load, and
     * the user-info and task clicks read it.
     */
    private UserCenterModel userCenterModel;
    /**
     * Guards loadData against overlapping requests. It is set when a request starts and cleared by
     * setData, showContent and showError. updateData and refreshData clear it unconditionally.
     */
    private boolean isLoadingData = false;
    /**
     * Holds the result of the last getIntroductionSuccess. Only its introduction URL is used, to
     * open the web view.
     */
    private IntroductionModel introductionModel = null;

    @Override
    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView() {
        toolbarMid.setText("我的");
        MainActivity.setFakeTitle(llFakeTitle);

        // Setting bLazy here keeps initData and loadData idle until startLoadData clears it, so at
        // this point only the login-state panels are drawn.
        bLazy = true;
        showLogin();
    }

    /**
     * Chooses the panel from the session id alone, with no loaded profile needed. Logged out, the
     * points text becomes INVISIBLE, which keeps its space in the layout, unlike the GONE used in
     * showError.
     */
    private void showLogin() {
        if (isLogin()) {
            personInfo.setVisibility(View.VISIBLE);
            myLogin.setVisibility(View.GONE);
            tvPointValue.setVisibility(View.VISIBLE);
        } else {
            personInfo.setVisibility(View.GONE);
            myLogin.setVisibility(View.VISIBLE);
            tvPointValue.setVisibility(View.INVISIBLE);
            // The login row is looked up from the root view and wired here rather than in
            // initListener. It gets a listener only once showLogin has run with no session.
            RelativeLayout rlLogin = (RelativeLayout) getRootView().findViewById(R.id.rl_login);
            rlLogin.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // userId stays empty when DbUtils has no stored user, and the community navigation below
        // is then called with that empty id.
        String userId = "";
        UserTable userTable = DbUtils.getUser();
        if (userTable != null) {
            userId = userTable.userId;
        }
        switch (v.getId()) {
            case R.id.niv_my_child:
                StatisticalBurialAgent.onEvent(getActivity(), "my_haizi");
                if (isLogin()) {
                    Intent mIntent = new Intent(getContext(), SwitchChildActivity.class);
                    mIntent.putExtra("title", getString(R.string.my_child));
                    mIntent.putExtra("fromPersonal", true);
                    startActivity(mIntent);
                } else {
                    jumpActivity(LoginActivity.class, true);
                }
                break;
            case R.id.niv_user_info:
                StatisticalBurialAgent.onEvent(getActivity(), "my_xingxi");
                // This branch checks the loaded model first. Before any successful load it opens
                // PersonalInfoActivity without the model, or LoginActivity when there is no session.
                if (userCenterModel != null) {
                    Bundle bundleInfo = new Bundle();
                    bundleInfo.putSerializable("parentInfo", userCenterModel);
                    ActivityFlag.CAN_BACK.setBundle(bundleInfo);
                    jumpActivity(PersonalInfoActivity.class, true);
                } else {
                    jumpActivity(PersonalInfoActivity.class, true);
                }
                break;
            case R.id.rl_mypoint:
                StatisticalBurialAgent.onEvent(getActivity(), "my_jifeng");
                // checkLogin is false, so the points mall opens even without a session, with the
                // CAN_BACK flag passed along.
                jumpActivityResult(PointsMallActivity.class, ActivityFlag.CAN_BACK,false);
                break;
            case R.id.niv_information:
                StatisticalBurialAgent.onEvent(getActivity(), "my_xiaoxi");
                jumpActivity(MessageCenterActivity.class, true);
                break;
            case R.id.niv_exchange_code:
                StatisticalBurialAgent.onEvent(getActivity(), "my_duihuanma");
                // Unlike the points row, this row passes checkLogin true, so a logged-out tap
                // opens LoginActivity with the same CAN_BACK flag.
                jumpActivityResult(RedeemCodeActivity.class, ActivityFlag.CAN_BACK,true);
                break;
            case R.id.niv_my_course:
                StatisticalBurialAgent.onEvent(getActivity(), "my_kecheng");
                jumpActivity(MyCourseActivity.class, true);
                break;
            case R.id.rl_mytask:
                StatisticalBurialAgent.onEvent(getActivity(), "my_renwu");
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // With a session but no profile loaded yet, the tap does nothing. hasChild is
                    // true only when getMyChild is non-empty; null or an empty string gives false.
                    if (userCenterModel != null) {
                        Intent intent = new Intent(getActivity(), MyTaskActivity.class);
                        intent.putExtra("hasAppointment", userCenterModel.isHasAppointment());
                        intent.putExtra("hasChild", StringUtils.isEmpty(userCenterModel.getMyChild()) ? false : true);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.rl_myevluation:
                // No statistics event is sent here, and checkLogin true sends logged-out users to
                // LoginActivity.
                jumpActivity(MyEvaluationActivity.class, true);
                break;
            case R.id.rl_invitation:
                StatisticalBurialAgent.onEvent(getActivity(), "my_yaoqing");
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ZMParentsAmApplication.inviteFriends(getContext());
                }
                break;
            case R.id.rl_introduction:
                StatisticalBurialAgent.onEvent(getActivity(), "my_jieshao");
                // The introduction is fetched on demand, and the page opens later, from
                // getIntroductionSuccess. With no network the tap only shows a toast and sends no
                // request.
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    getPresenter().getZMIntroduction();
                } else {
                    ToastUtils.showToast("网络异常，请稍后重试！");
                }
                break;
            case R.id.rl_setting:
                // checkLogin false keeps settings reachable without a session.
                jumpActivity(SettingActivity.class, false);
                break;
            case R.id.rl_login:
                StatisticalBurialAgent.onEvent(getContext(), "my_denglu");
                // Request code 3 is stored on the shared FOR_RESULT flag before that flag is
                // handed to jumpActivityResult. checkLogin is false because this row is the login
                // itself.
                ActivityFlag.FOR_RESULT.setRequestCode(3);
                jumpActivityResult(LoginActivity.class, ActivityFlag.FOR_RESULT,false);
                break;
            case R.id.rl_person_info:
                StatisticalBurialAgent.onEvent(getActivity(), "my_zhuye");
                if (userTable != null) {
                    userId = userTable.userId;
                }
                CommunityStore.getInstance().goToMyHomePage(userId);
                break;
            // Each label shares a case with its count, so tapping either the text or the number
            // opens the same community list.
            case R.id.tv_my_answer:
            case R.id.tv_answer_count:
                CommunityStore.getInstance().goToMyAnswer(userId);
                break;
            case R.id.tv_my_question:
            case R.id.tv_my_question_count:
                CommunityStore.getInstance().goToMyQuestion(userId);
                break;
        }
    }

    /**
     * Applies the same login detour as jumpActivity, but both targets receive the given flag, so a
     * detour to LoginActivity keeps the flag and its request code. With checkLogin false the
     * target opens whatever the session.
     */
    private void jumpActivityResult(@NonNull Class<? extends Activity> clazz, ActivityFlag flag, boolean checkLogin) {
        if (!isLogin()&&checkLogin) {
            go2Next(LoginActivity.class,flag);
        } else {
            go2Next(clazz,flag);
        }
    }

    /**
     * Detours to LoginActivity only when checkLogin is true and there is no session; every other
     * case opens the requested screen.
     */
    private void jumpActivity(@NonNull Class<? extends Activity> clazz, boolean checkLogin) {
        if (!isLogin()&&checkLogin) {
            go2Next(LoginActivity.class);
        } else {
            go2Next(clazz);
        }
    }


    /**
     * rl_login is left out here because showLogin wires it, and only in the logged-out state.
     */
    @Override
    public void initListener() {
        nivUserInfo.setOnClickListener(this);
        nivExchangeCode.setOnClickListener(this);
        rlMyTask.setOnClickListener(this);
        rlMyPoint.setOnClickListener(this);
        personInfo.setOnClickListener(this);
        rlMyEvluation.setOnClickListener(this);
        rlIntroduction.setOnClickListener(this);
        rlInvitation.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        nivMyChild.setOnClickListener(this);
        nivMyCourse.setOnClickListener(this);
        nivInformation.setOnClickListener(this);

        tvMyAnswer.setOnClickListener(this);
        tvAnswerCount.setOnClickListener(this);
        tvMyQuestion.setOnClickListener(this);
        tvMyQuestionCount.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Nothing happens while bLazy is set. Otherwise a session triggers loadData, whose own
        // guard may still skip the request; with no session the points are hidden and the login
        // panel is shown.
        if (!bLazy) {
            if (isLogin()) {
                loadData(false);
            } else {
                tvPointValue.setVisibility(View.INVISIBLE);
                showLogin();
            }
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {
        // Clearing the flag here, as setData and showError also do, lets the next initData send a
        // new request.
        isLoadingData = false;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // showLogin first picks the panel by session. The points text is then removed with GONE,
        // so it takes no space whatever showLogin chose.
        showLogin();
        tvPointValue.setVisibility(View.GONE);
        isLoadingData = false;
    }


    @Override
    public void setData(UserCenterModel data) {
        isLoadingData = false;
        // The profile is stored before the UI is updated so that later clicks see it. After
        // showLogin the panels are forced to the logged-in state, since data has arrived.
        userCenterModel = data;
        showLogin();
        tvPointValue.setVisibility(View.VISIBLE);
        myLogin.setVisibility(View.GONE);
        personInfo.setVisibility(View.VISIBLE);
        // An empty avatar URL shows default_head_img, while a URL whose load fails falls back to
        // me_head_default_middle, so the two cases show different images.
        if (!StringUtils.isEmpty(data.getAvatarUrl())) {
            // A SimpleTarget sets the drawable by hand, so the placeholder, the error image and
            // the loaded result each reach ivIcon through their own callback.
            Glide.with(getContext())
                    .load(data.getAvatarUrl())
                    .placeholder(R.mipmap.me_head_default_middle)
                    .error(R.mipmap.me_head_default_middle)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            ivIcon.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ivIcon.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivIcon.setImageDrawable(resource);
                        }
                    });
        } else {
            ivIcon.setImageResource(R.mipmap.default_head_img);
        }
        UserLevelUtils.setLevel(data.getTitle(), ivUserLevel, true);
        // Concatenating with "" turns the count into text; if the count is an int, passing it bare
        // to setText would be read as a string resource id.
        tvMyQuestionCount.setText("" + data.getQuestionCounts());
        tvAnswerCount.setText("" + data.getAnswerCounts());
        tvNickName.setText(data.getNickName());
        // A null points value shows "0 积分"; otherwise the value is unboxed and formatted, so 120
        // becomes "120 积分". Any exception while formatting leaves the previous text in place.
        if (data.getPoints() != null) {
            try {
                tvPointValue.setText(Long.toString(data.getPoints()) + " 积分");
            } catch (Exception e) {

            }
        } else {
            tvPointValue.setText("0 积分");
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Sends at most one request at a time and none while lazy. pullToRefresh is ignored, and
        // the presenter is always called with false.
        if (!isLoadingData && !bLazy) {
            isLoadingData = true;
            getPresenter().loadSimpleInfo(false);
        }
    }

    public void updateData(LoginStatus loginStatus) {
        // The guard is reset before initData, so a login change forces a fresh request even while
        // one is still pending. The status argument is not read.
        isLoadingData = false;
        initData();
    }

    @Override
    public void getIntroductionSuccess(IntroductionModel introductionModel) {
        this.introductionModel = introductionModel;
        // A null result opens nothing. Otherwise its introduction string is passed as webUrl, with
        // statusDark set to true.
        if (this.introductionModel != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewActivity.class);
            intent.putExtra("statusDark", true);
            intent.putExtra("webUrl", this.introductionModel.getIntroduction());
            startActivity(intent);
        }
    }

    @Override
    public void getIntroductionFailed() {

    }

    /**
     * This method, switchChild and bookCourse reload through initData without clearing
     * isLoadingData, so they do nothing while a request is in flight. Their arguments are not
     * read.
     */
    public void personalInfo(PersonalInfoChangeStatus personalInfoChange) {
        initData();
    }

    public void switchChild(SwitchChildStatus switchChildStatus) {
        initData();
    }

    public void bookCourse() {
        initData();
    }


    private boolean isLogin() {
        // Login state is only a non-empty session id from BaseApplication; the DbUtils user row
        // plays no part.
        return !StringUtils.isEmpty(BaseApplication.getSessonId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rechecks the session and, once lazy loading has been released, fetches the
        // profile again.
        initData();
    }

    public void refreshData() {
        // Works like updateData without a status argument: the guard is dropped first so that the
        // reload is not skipped.
        isLoadingData = false;
        initData();
    }

    @Override
    public void startLoadData() {
        // Releases lazy loading only once. Later calls find bLazy false and return, which leaves
        // reloads to onResume and the refresh methods.
        if (bLazy) {
            bLazy = false;
            initData();
        }
    }
}
