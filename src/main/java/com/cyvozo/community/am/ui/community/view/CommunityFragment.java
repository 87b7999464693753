package com.cyvozo.community.am.ui.community.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CommunityParmType;
import com.cyvozo.community.am.base.DrawerCallback;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.datasource.PushJumpBean;
import com.cyvozo.community.am.base.view.BaseMvpLceAskMoreFragment;
import com.cyvozo.community.am.base.view.OnAskMoreListener;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.community.adapter.CommunityHomeAdapter;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.ClickBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.model.LoginBean;
import com.cyvozo.community.am.ui.community.presenter.CommunityHomePresenter;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.search.view.CommunitySearchActivity;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StatusBarUtil;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for its presenter, the pull-to-refresh and load-more listener, and the
 * item-click target of the adapter; all of these callbacks share the inherited isLoading, page
 * number and noMoreItem state.
 */
public class CommunityFragment extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, CommunityHomeModel,CommunityView, CommunityHomePresenter, CommunityHomeAdapter>
        implements SwipeRefreshLayout.OnRefreshListener, OnAskMoreListener,
        CommunityItemClick,CommunityView{

    @BindView(R.id.include)
    ImageView ivMenu;

    /**
     * Holds the most recently started like/favourite animation so that onDestroy can cancel it;
     * playAnimation replaces it when the first animation ends.
     */
    private Animation animation;

    private View rlSearch;

    private TextView tvQuestion;

    private LinearLayout llTitle, llPadding;

    private TextView tvSearch;

    private DrawerCallback mDrawerCallback;

    private CommunityHomeAdapter communityHomeAdapter;
    private CommunityHomeModel communityHomeModel;

    /**
     * Id of the answer last liked or unliked; onAddAgreeError and onAddDisagreeError use it
     * because their arguments carry no answer id.
     */
    private long currentAppraiseId;
    /**
     * Question id (not answer id) recorded at the last favourite tap, used to build a bean in the
     * favourite error callbacks.
     */
    private long currentStoreId;

    // title栏透明度渐变
    private int lastY = 0;
    /**
     * True while the ask button is shifted right; this keeps drag and idle callbacks from starting
     * the same slide twice.
     */
    private boolean moveToRight = false;
    /**
     * Chooses the status bar colour in updateStatusBar: true once the title has turned white,
     * false when it is back in its transparent form.
     */
    private boolean hasShowTitle=false;
    private ImageView ivBack;
    private LinearLayout llBack;
    private ImageView ivSign;
    /**
     * Default used until initView reads the real status bar height from ScreenUtils; scrollTitle
     * uses it as the upper bound of its reset range.
     */
    private int statusBarHeight =25;

    @Override
    public CommunityHomePresenter createPresenter() {
        return new CommunityHomePresenter();
    }

    @Override
    public void setData(CommunityHomeModel data) {
        // A null result shows the empty state, which also hides the title bar and ask button;
        // isLoading is cleared in both cases so later loads are not blocked.
        if(data == null){
            showNoData();
        }else{
            // Kept so that the ask button can check that the home feed has loaded before it opens
            // the question editor.
            communityHomeModel = data;
            communityHomeAdapter.setCommunityData(data);
        }
        isLoading = false;
    }

    @Override
    public void showNoData() {
        super.showNoData();
        showFloatUI(false);
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // Skips the request while a load is still in progress, so calls from initData, onResume,
        // onRefresh and the login event cannot stack up.
        if(!isLoading) {
            getPresenter().getHomeFragmentData(getPageNo(), perPageSize, pullToRefresh);
        }
    }

    @Override
    public void onAskMoreItem() {
        if(!isLoading) {
            // Loads only the next page of answers for the endless list; the result comes back
            // through onLoadAnswerData rather than setData.
            getPresenter().getAnswerData(getPageNo(), perPageSize, "", true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_home_fragment;
    }

    @Override
    public void initView() {
        // The adapter is built before super.initView because the base class receives it there;
        // this fragment is passed as its click callback.
        communityHomeAdapter = new CommunityHomeAdapter(getContext(), this,30);
        super.initView(communityHomeAdapter,0,Color.parseColor("#F4F5F7"), this);

        // Registers for LoginBean and PushJumpBean events; onDestroy unregisters, so this must run
        // once per view creation.
        EventBus.getDefault().register(this);
        tvQuestion = (TextView)findViewById(R.id.tv_question);
        rlSearch   = findViewById(R.id.rl_search);
        llTitle    = (LinearLayout) findViewById(R.id.ll_title);
        llPadding  = (LinearLayout) findViewById(R.id.ll_padding);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        ivSign = (ImageView) findViewById(R.id.iv_sign);
        // Makes llPadding exactly as tall as the status bar so the title content sits below the
        // status bar area.
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams lp = llPadding.getLayoutParams();
        lp.height = statusBarHeight;
        llPadding.setLayoutParams(lp);
        // Scroll distance in pixels that maps to full title opacity in scrollTitle; for example,
        // at 3 pixels per dp this is 90.
        scrollHeight = ScreenUtils.dip2px(mContext,30);
        // In teacher mode a back button replaces the sign-in icon; the sign click handler also
        // checks the mode again.
        if (CommunityStore.getInstance().isTeacherMode()){
            llBack.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.GONE);
        }else {
            llBack.setVisibility(View.GONE);
            ivSign.setVisibility(View.VISIBLE);
        }
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);

        // Location starts later in onRequestPermissionsResult once permission is granted.
        LocationManager.getInstance(getContext()).checkPermission(this);
        // Keeps the title bar and ask button hidden until showContent reveals them.
        showFloatUI(false);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Starts location only when the request code is 0 and LocationManager.verifyPermissions
        // accepts the grant results; any other request code is ignored.
        if (requestCode == 0 && LocationManager.verifyPermissions(grantResults)) {
            LocationManager.getInstance(getContext()).startLocation();
        }
    }

    @Override
    public void initListener() {
        // Feeds scroll state to the ask-button slide and scroll distance to the title fade.
        setScrollListener(recycleViewScrollListener);

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalUtils.onEvent(getContext(), "home_cebian");
                // The drawer opens only if the host has called setDrawerCallback first; otherwise
                // the tap records the event and does nothing else.
                if(null != mDrawerCallback){
                    mDrawerCallback.toggleDrawer();
                }
            }
        });

        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both conditions are needed: before the feed has loaded the button goes to login
                // even for a signed-in user. The -1 question id is passed to the editor as
                // QUESTION_ID.
                if(communityHomeModel!=null && isLogIn()) {
                    StatisticalUtils.onEvent(getContext(), "home_tiwen");

                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", -1);
                    goToActivity(CommunityQuestionPostActivity.class, bundle, true);
                }else{
                    CommunityStore.getInstance().goToLoginActivity();
                }
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalUtils.onEvent(getContext(), "home_sousuo");
                goToActivity(CommunitySearchActivity.class,null,false);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is delegated to the host through a CommunityEvent, and only outside
                // teacher mode.
                if (!CommunityStore.getInstance().isTeacherMode()){
                    StatisticalUtils.onEvent(getContext(), "home_qiandao");
                    EventBus.getDefault().post(new CommunityEvent(CommunityParmType.COMMUNITY_PARM_SIGN_ACTIVITY.getParmName(),null));
                }

            }
        });
    }

    /**
     * After a login event the feed is reloaded as a pull-to-refresh so that it reflects the
     * signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginBean loginBean){
        loadData(true);
    }

    /**
     * Treats any non-empty session id from CommunityStore as logged in.
     */
    private boolean isLogIn(){
        return !StringUtils.isEmpty(CommunityStore.getInstance().getSessionId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushJumpHandler(PushJumpBean pushJumpBean){
        communityJumpHandler(pushJumpBean.getStrLinkUrl());
    }

    private void goToActivity(Class<? extends Activity> cls, Bundle bundle, boolean bCheckLogin){
        // With bCheckLogin set, a logged-out user goes to login instead; otherwise the target
        // opens regardless of login state.
        if(bCheckLogin && !isLogIn()){
            CommunityStore.getInstance().goToLoginActivity();
        }else {
            // Nothing starts when the fragment is detached and has no activity.
            if (getActivity() != null) {
                Intent intent = new Intent(getContext(), cls);
                if(bundle!=null) {
                    intent.putExtras(bundle);
                }
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void initData() {
        // First load is not a pull-to-refresh; onResume then loads again as a refresh.
        loadData(false);
    }

    @Override
    public void processClick(View v) {
    }


    @Override
    public void onDestroy() {
        // Teardown order: stop presenter work, stop the banner, cancel any like/favourite
        // animation, then unregister from EventBus before the base class runs.
        if(presenter!=null) {
            presenter.dispose();
        }
        if(communityHomeAdapter!=null){
            communityHomeAdapter.stopBannerPlay();
        }
        if (animation!=null){
            animation.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Used only in teacher mode, where jumpUserHomePage passes profile taps to the host instead of
     * opening a profile page itself.
     */
    private onUserInfoClickListener userInfoClickListener;

    public interface onUserInfoClickListener{
        public void onUserInfoClick(String userId,boolean isMySelf);
    }

    public void setUserInfoClickListener(onUserInfoClickListener userInfoClickListener) {
        this.userInfoClickListener = userInfoClickListener;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets the accumulated scroll offset so that the title fade starts again from the top.
        lastY = 0;
        // While a load is running the refresh gesture resets nothing; otherwise it goes back to
        // the first page, allows more items again and puts the adapter footer into state 1 before
        // reloading.
        if(!isLoading){
            resetPageNo();
            noMoreItem =false;
            communityHomeAdapter.changeState(1);
            loadData(true);
        }

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Hides the title bar and ask button and stops the refresh spinner, so a failed pull does
        // not leave it spinning.
        showFloatUI(false);
        contentView.setRefreshing(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner is stopped only when the first page has loaded; load-more pages leave it
        // alone.
        if(getPageNo()<=1){
            contentView.setRefreshing(false);
        }
        showFloatUI(true);
        // The base loading view is hidden here as well, in addition to the base class's own
        // showContent handling.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //进首页无论何时均要刷新
        loadData(true);
    }


    @Override
    public void onItemClick(int type, int position,Object object) {
        // The type code tells how to cast the object: 0 gives a Banner, 2 to 4 a Datum, 5 and 6 a
        // ClickBean, 8 and 9 a Section. Type 1 only records analytics, and any other code, such as
        // 7, does nothing.
        switch (type) {
            case 0: // banner
                CommunityHomeModel.Banner banner = (CommunityHomeModel.Banner)object;
                bannerHandle(banner.getLink(),banner.getTitle());
                break;
            case 1:
                StatisticalUtils.onEvent(getContext(), "home_tuijian");
                break;
            case 2: // answer title
                StatisticalUtils.onEvent(getContext(), "home_biaoti");
                CommunityHomeModel.Datum answer = (CommunityHomeModel.Datum)object;
                // Marks the item as read in the adapter before leaving, so it appears read when
                // the user returns.
                communityHomeAdapter.insertAnswerRead(position,answer.getId());
                Bundle bundle = new Bundle();
                bundle.putLong("QUESTION_ID", answer.getQuestionId());
                goToActivity(CommunityQuestionDetailActivity.class,bundle,false);
                break;
            case 3: // user info
                answer = (CommunityHomeModel.Datum)object;
                StatisticalUtils.onEvent(getContext(), "home_geren");

                jumpUserHomePage(answer.getUserId());
                break;
            case 4: // answer
                StatisticalUtils.onEvent(getContext(), "home_daan");
                answer = (CommunityHomeModel.Datum)object;
                communityHomeAdapter.insertAnswerRead(position,answer.getId());
                bundle = new Bundle();
                bundle.putLong("ANSWER_ID", answer.getId());
                goToActivity(AnswerDetailMvpLceActivity.class,bundle,false);
                break;
            case 5: // appraise
                if(isLogIn()){

                    StatisticalUtils.onEvent(getContext(), "home_dianzan");

                    ClickBean clickBean = (ClickBean)object;
                    answer = clickBean.getAnswers();
                    currentAppraiseId = answer.getId();
                    ImageView imageView = clickBean.getImageView();
                    // The animation starts before the server responds; the success and error
                    // callbacks then update the item's agreed state.
                    playAnimation(imageView, R.mipmap.search_icon_zanzan);
                    // Toggles the answer: an answer not yet agreed gets an appraise added, an
                    // agreed one has it removed.
                    if(!answer.getAgreed()){
                        getPresenter().addAnswerAppraise(answer.getId());
                    }else{
                        getPresenter().removeAnswerAppraise(answer.getId());
                    }
                }else{
                    CommunityStore.getInstance().goToLoginActivity();
                }
                break;
            case 6: // favourite
                if(isLogIn()){
                    StatisticalUtils.onEvent(getContext(), "home_shoucang");
                    ClickBean clickBean = (ClickBean)object;
                    answer = clickBean.getAnswers();
                    // Favourites apply to the answer's question, so the question id is stored and
                    // sent, not the answer id.
                    currentStoreId = answer.getQuestionId();
                    ImageView imageView = clickBean.getImageView();
                    playAnimation(imageView,R.mipmap.search_icon_collected);
                    if(answer.getFavorite()){
                        getPresenter().RemoveQuestionFavourite(answer.getQuestionId());
                    }else{
                        getPresenter().AddQuestionFavourite(answer.getQuestionId());
                    }
                }
                else{
                    CommunityStore.getInstance().goToLoginActivity();
                }

                break;
            case 8: // recommended column
                StatisticalUtils.onEvent(getContext(), "home_tuijian_lanmu");

                CommunityHomeModel.Section section = (CommunityHomeModel.Section)object;
                bundle = new Bundle();
                // Section ids are passed on as strings, both to ColumnDetailsActivity and to the
                // follow request.
                bundle.putString("sectionId", section.getId().toString());
                goToActivity(ColumnDetailsActivity.class,bundle,false);
                break;
            case 9: // follow recommended column
                if(isLogIn()) {
                    StatisticalUtils.onEvent(getContext(), "home_tuijian_guanzhu");
                    section = (CommunityHomeModel.Section) object;
                    getPresenter().RecommandColumnFollow(section.getId().toString());
                }else{
                    CommunityStore.getInstance().goToLoginActivity();
                }
                break;
        }
    }

    /**
     * 播放点擦动画
     */
    private void playAnimation(ImageView imageView, int imgResId){
        // Runs two stages: anim_scale_small shrinks the icon, then onAnimationEnd swaps the image
        // and plays anim_scale.
        animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_scale_small);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("debug", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation ani) {
                Log.d("debug", "onAnimationEnd");
                // The icon is swapped to the given resource after every tap, whether it was an add
                // or a remove.
                imageView.setImageResource(imgResId);
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
                imageView.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("debug", "onAnimationRepeat");
            }
        });

        imageView.startAnimation(animation);
    }

    /**
     * 社区跳转处理
     * @param linkUrl
     * @return
     */
    private boolean communityJumpHandler(String linkUrl){
        boolean result = true;
        if(!StringUtils.isEmpty(linkUrl) && linkUrl.startsWith("Community://")){
            String urlContent = linkUrl.substring("Community://".length());
            if(!StringUtils.isEmpty(urlContent)){
                if(urlContent.equals("myHomePage")){
                    if(isLogIn()) {
                        CommunityStore.getInstance().goToMyHomePage(CommunityStore.getInstance().getUserId());
                    }else{
                        CommunityStore.getInstance().goToLoginActivity();
                    }
                }else{
                    String []parts = urlContent.split("=");
                    // A link with no "=" and not equal to "myHomePage" opens nothing.
                    if(parts!=null && parts.length>=2){
                        String key = parts[0];
                        String value = parts[1];
                        if(key.equals("homePage?userId")) {
                            jumpUserHomePage(value);
                        }else if(key.equals("questionDetail?questionId")) {
                            Bundle bundle = new Bundle();
                            Long qestionId = -1L;
                            try {
                                // A value that is not a number, for example "abc", leaves the id
                                // at -1 and the detail screen still opens with it.
                                qestionId = Long.parseLong(value);
                            }catch (Exception e){
                                // 忽略
                            }
                            bundle.putLong("QUESTION_ID", qestionId);
                            goToActivity(CommunityQuestionDetailActivity.class,bundle,false);
                        }else if(key.equals("answerDetail?answerId")) {
                            Bundle bundle = new Bundle();
                            Long answerId = -1L;
                            try {
                                answerId = Long.parseLong(value);
                            }catch (Exception e){
                                // 忽略
                            }
                            bundle.putLong("ANSWER_ID", answerId);
                            goToActivity(AnswerDetailMvpLceActivity.class,bundle,false);
                        }else if(key.equals("sectionDetail?sectionId")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sectionId", value);
                            goToActivity(ColumnDetailsActivity.class,bundle,false);
                        }
                    }
                }
            }
        }else{
            result = false;
        }
        return result;
    }

    /**
     * banner跳转处理
     * @param linkUrl
     * @param linkTitle
     */
    private void bannerHandle(String linkUrl,String linkTitle){
        // Community links are handled in the app; any other non-empty link is posted to the host
        // with its url and title under the banner jump event.
        if(communityJumpHandler(linkUrl)){
            return;
        }

        if(!StringUtils.isEmpty(linkUrl)){
            HashMap<String,Object> parmMap = new HashMap<>();
            parmMap.put("linkUrl",linkUrl);
            parmMap.put("linkTitle",linkTitle);
            EventBus.getDefault().post(new CommunityEvent(CommunityParmType.COMMUNITY_PARM_BANNER_JUMP.getParmName(), parmMap));
        }
    }


    /**
     * 跳转到用户主页(包括自己和他人)
     * @param userId
     */
    private void jumpUserHomePage(String userId){
        boolean isMySelf = false;
        // Compares with the stored user id to decide whether the profile belongs to the signed-in
        // user.
        if(userId.equals(CommunityStore.getInstance().getUserId())){
            isMySelf = true;
        }
        // In teacher mode navigation is up to the host listener, and nothing happens if none is
        // set; otherwise CommunityStore opens the own or the other user's home page.
        if(CommunityStore.getInstance().isTeacherMode()){
            if(userInfoClickListener!=null) {
                userInfoClickListener.onUserInfoClick(userId, isMySelf);
            }
        }else {
            if (isMySelf) {
                CommunityStore.getInstance().goToMyHomePage(userId);
            } else {
                CommunityStore.getInstance().goToOtherHomePage(userId);
            }
        }
    }


    @Override
    public void onSectionFollowSuccess(int columnId) {
        // Passes the followed column's id to the adapter so that it can update that column.
        communityHomeAdapter.updateColumnFollowSuccess(columnId);
    }

    @Override
    public void onCancelFollowSuccess(int columnId) {

    }

    @Override
    public void onAddFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        communityHomeAdapter.updateQuestionAddFavourite(agreeFavouriteBean,true);
    }

    @Override
    public void onAddFavouriteError(long errCode, String strMsg) {
        AgreeFavouriteBean favouriteBean = new AgreeFavouriteBean();
        // The error callback carries no id, so the bean is rebuilt from the question id recorded
        // at the tap and reported to the adapter with false.
        favouriteBean.setId(currentStoreId);
        communityHomeAdapter.updateQuestionAddFavourite(favouriteBean,false);
    }

    @Override
    public void onRemoveFavouriteSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        communityHomeAdapter.updateQuestionRemoveFavourite(agreeFavouriteBean,true);
    }

    @Override
    public void onRemoveFavouriteError(long errCode, String strMsg) {
        AgreeFavouriteBean favouriteBean = new AgreeFavouriteBean();
        // Same id source as the add error: the question id recorded at the last favourite tap.
        favouriteBean.setId(currentStoreId);
        communityHomeAdapter.updateQuestionRemoveFavourite(favouriteBean,false);
    }

    @Override
    public void onLoadAnswerData(CommunityHomeModel.Answers answers) {
        List<CommunityHomeModel.Datum> answerList = answers.getData();
        // An empty or missing page steps the page number back, sets the footer to state 2 and
        // stops further load-more requests.
        if(answerList==null || answerList.size()==0){
            decreasePageNo();
            communityHomeAdapter.changeState(2);
            noMoreItem = true;
        }else {
            // A short page is still appended but also ends paging; for example, with perPageSize
            // 10, a page of 7 answers is shown and noMoreItem becomes true.
            if(answerList.size()<perPageSize){
                communityHomeAdapter.changeState(2);
                noMoreItem = true;
            }
            communityHomeAdapter.setAnswerListData(answers.getData());
        }
        // Cleared on every path so that the next load-more or refresh can run.
        isLoading = false;
    }

    @Override
    public void onAddAgreeSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        // Success takes the id from the server's bean; the error path below uses currentAppraiseId
        // instead.
        communityHomeAdapter.updateAnswerAddAgree(agreeFavouriteBean.getId(),true);
    }

    @Override
    public void onAddAgreeError(long errCode, String strMsg) {
        // Reports failure for the answer last tapped, since the error callback carries no id.
        communityHomeAdapter.updateAnswerAddAgree(currentAppraiseId,false);
    }

    @Override
    public void onAddDisagreeSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        communityHomeAdapter.updateAnswerDisagree(agreeFavouriteBean.getId(),true);
    }

    @Override
    public void onAddDisagreeError(long errCode, String strMsg) {
        // As with add, the failure is reported for the answer whose id was recorded at the tap.
        communityHomeAdapter.updateAnswerDisagree(currentAppraiseId,false);
    }



    /**
     * Set in initView to 30dp in pixels; it is the divisor in scrollTitle's alpha calculation.
     */
    private int scrollHeight;

    private BaseMvpLceAskMoreFragment.RecycleViewScrollListener recycleViewScrollListener = new BaseMvpLceAskMoreFragment.RecycleViewScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            /*
                newState, 1表示滚动，0表示停止滚动。
             */
            setAnimForQuestion(newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is the vertical change for this scroll step, positive when scrolling down;
            // scrollTitle adds it up.
            scrollTitle(dy);
        }
    };

    /**
     * Must be set by the host before the menu button can open the drawer.
     */
    public void setDrawerCallback(DrawerCallback drawerCallback) {
        this.mDrawerCallback = drawerCallback;
    }

    private void setAnimForQuestion(int scrollState){
        // State 2, settling during a fling, changes nothing, so the ask button stays off to the
        // right until scrolling stops. moveToRight keeps each slide from restarting on repeated
        // callbacks.
        if((scrollState == RecyclerView.SCROLL_STATE_DRAGGING) && (!moveToRight)) { //move to right
            // Slides the button right by its own width; fillAfter keeps it there after the 300 ms
            // animation ends.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, tvQuestion.getWidth(), 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            tvQuestion.startAnimation(translateAnimation);
            moveToRight = true;
        }else if((scrollState == RecyclerView.SCROLL_STATE_IDLE) && (moveToRight)){  //move to left
            // Slides it back from its width offset to its laid-out position.
            TranslateAnimation translateAnimation = new TranslateAnimation(tvQuestion.getWidth(), 0, 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            tvQuestion.startAnimation(translateAnimation);
            moveToRight = false;
        }

    }

    private void showFloatUI(boolean bShow){
        if(bShow){
            llTitle.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE);
        }else{
            llTitle.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.GONE);
        }
    }

    private void scrollTitle(int dy){
        // lastY adds up the per-step dy values into an offset from the top; it is clamped at 0 so
        // that overscrolling upward cannot make it negative.
        lastY += dy;
        if(lastY<=0){
            lastY =0;
        }
        Log.d("debug", "lastY="+ lastY);
        // Beyond 1dp of scroll the title fades in by offset ratio. For example, with scrollHeight
        // 90, lastY 45 gives alpha 0.5, and lastY 63 gives 0.7, which switches to the white title.
        if (lastY > ScreenUtils.dip2px(mContext, 1)) {
            float alpha = 1 * (lastY * 1.0f / scrollHeight );
            Log.d("debug", "alpha=" + alpha);
            llTitle.setAlpha(alpha);
            // Once alpha reaches 0.7 it is fixed at 0.96 with a white background and dark icons.
            // Offsets past scrollHeight give alpha above 1 but land here as well.
            if(alpha>=0.7f) {
                llTitle.setBackgroundColor(Color.WHITE);
                llTitle.setAlpha(0.96f);
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_icon_search_gray, 0, 0, 0);
                tvSearch.setTextColor(Color.parseColor("#999999"));
                ivMenu.setImageResource(R.mipmap.home_icon_menu);
                ivBack.setImageResource(R.mipmap.teacher_home_back);
                rlSearch.setBackground(getResources().getDrawable(R.drawable.community_corners_rectangle_f4f5f7_100));
                hasShowTitle=true;
                ivSign.setImageResource(R.mipmap.home_icon_sign);
                updateStatusBar();
            }

        }else if(lastY >= 0 && lastY <= statusBarHeight) {
            llTitle.setBackgroundColor(Color.TRANSPARENT);
            llTitle.setAlpha(0.96f);
            // The gradient drawable set after the transparent colour replaces it as the title
            // background, together with white icons and a translucent search box.
            llTitle.setBackground(getResources().getDrawable(R.drawable.community_white_gradient_42));
            tvSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_icon_search_white, 0, 0, 0);
            tvSearch.setTextColor(Color.parseColor("#FFFFFF"));
            ivMenu.setImageResource(R.mipmap.home_menu_white);
            ivBack.setImageResource(R.mipmap.teacher_home_back_white);
            rlSearch.setBackground(getResources().getDrawable(R.drawable.community_corners_rectangle_white_100_alpha_30));
            ivSign.setImageResource(R.mipmap.home_icon_sign_white);
            hasShowTitle=false;
            updateStatusBar();
        }
    }

    /**
     * When the title is hidden, the status bar stays transparent over the header.
     */
    public void updateStatusBar() {
        // A shown title gets the status bar colour resource; otherwise the status bar is
        // transparent so the header shows through.
        if(hasShowTitle){
            StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), true);
        }else {
            StatusBarUtil.initStatusBar(getActivity(), Color.TRANSPARENT, true);
        }
    }
}
