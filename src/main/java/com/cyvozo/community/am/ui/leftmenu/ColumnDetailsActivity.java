/*
 * Shows one column (section) of community content: a header with the section and an answer list
 * loaded page by page through CommunityHomePresenter, with pull-to-refresh and load-more driven by
 * the base activity's paging fields (isLoading, noMoreItem, page number). The sectionId comes from
 * the launching intent and is reread in onNewIntent, and every request passes it to the presenter.
 * Adapter clicks arrive in onItemClick as type codes and lead to navigation, follow, like and
 * favourite actions. The presenter answers through the CommunityView callbacks, which update the
 * adapter or roll it back using the last clicked ids kept in fields. Scrolling fades the title bar
 * from a transparent overlay into a white bar and switches the status bar colour to match.
 */
package com.cyvozo.community.am.ui.leftmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceAskMoreActivity;
import com.cyvozo.community.am.base.view.OnAskMoreListener;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.community.model.AgreeFavouriteBean;
import com.cyvozo.community.am.ui.community.model.ClickBean;
import com.cyvozo.community.am.ui.community.model.CommunityHomeModel;
import com.cyvozo.community.am.ui.community.presenter.CommunityHomePresenter;
import com.cyvozo.community.am.ui.community.view.CommunityItemClick;
import com.cyvozo.community.am.ui.community.view.CommunityView;
import com.cyvozo.community.am.ui.homepage.widgets.ShareDialog;
import com.cyvozo.community.am.ui.leftmenu.adapter.ColumnDetailsAdapter;
import com.cyvozo.community.am.ui.leftmenu.model.CancelFollowEvent;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StatusBarUtil;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColumnDetailsActivity extends BaseMvpLceAskMoreActivity<SwipeRefreshLayout, CommunityHomeModel, CommunityView, CommunityHomePresenter, ColumnDetailsAdapter> implements SwipeRefreshLayout.OnRefreshListener, OnAskMoreListener, CommunityItemClick, CommunityView {

    /**
     * Section id as a string, taken from the intent extras; loadData and onAskMoreItem send it
     * with every request.
     */
    private String sectionId;
    /**
     * Latest animation started by playAnimation, kept so that onDestroy can cancel it.
     */
    private Animation animation;
    @BindView(R.id.ll_title)
    protected LinearLayout llTitle;
    /**
     * Bound to the ll_loading id; initView sets its height to the status bar height so the title
     * content sits below the status bar.
     */
    @BindView(com.cyvozo.parents.am.R.id.ll_loading)
    protected LinearLayout llPadding;
    @BindView(R.id.toolbar_weixin)
    protected ImageView weChatIv;
    @BindView(R.id.toolbar_left)
    protected ImageView toolbarLeftIv;
    @BindView(R.id.toolbar_friend)
    protected ImageView toolbarFriendIv;
    @BindView(R.id.toolbar_more)
    protected ImageView toolbarMore;
    /**
     * Scroll distance in pixels (30dp) over which the title bar fades in; scrollTitle divides by
     * it.
     */
    private int scrollHeight;
    /**
     * The default of 25 is replaced in initView by the measured status bar height; scrollTitle
     * uses it as the upper bound of the near-top range.
     */
    private int statusBarHeight = 25;
    /**
     * Vertical scroll offset summed from the onScrolled deltas and clamped at 0.
     */
    private int lastY = 0;
    /**
     * True when the follow click came from the column header (type 0) and false when it came from
     * a recommended column (type 9). It decides whether followColumn may cancel a follow and which
     * adapter update onSectionFollowSuccess performs.
     */
    private boolean titleFollow;
    /**
     * Whether the opaque title style is applied; updateStatusBar picks the status bar colour from
     * it.
     */
    private boolean hasShowTitle = false;
    /**
     * Filled by each non-null setData; shareToThird does nothing until both section and shareUrl
     * are present.
     */
    private CommunityHomeModel.Section section;
    private String shareUrl;
    private CommunityHomeModel communityHomeModel;
    private ColumnDetailsAdapter columnDetailsAdapter;
    /**
     * Kept because the error callbacks get no id and rebuild the rollback from these two fields.
     */
    private Long currentStoreId;//当前收藏的主题Id
    private Long currentAppraiseId;//当前点赞的回答的Id

    @NonNull
    @Override
    public CommunityHomePresenter createPresenter() {
        return new CommunityHomePresenter();
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras, because getExtras() returns null when
        // there are none.
        sectionId = getIntent().getExtras().getString("sectionId");
        // First load of the first page, without the pull-to-refresh spinner.
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start right after initData; the isLoading guard in loadData decides
        // whether this second request goes out.
        loadData(true);
    }

    @Override
    public void showNoData() {
        super.showNoData();
        // The title bar is hidden whenever there is nothing to show.
        showFloatUI(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // isLoading is cleared in setData and onLoadAnswerData; while it is set, new requests are
        // dropped.
        if (!isLoading) {
            // Loads the header data and the answers together; the result arrives in setData.
            getPresenter().getColumnDetailData(getPageNo(), perPageSize, sectionId, pullToRefresh);
        }
    }

    @Override
    public void onAskMoreItem() {
        if (!isLoading) {
            // Load-more path asks only for the answer list of the current page; the result arrives
            // in onLoadAnswerData.
            getPresenter().getAnswerData(getPageNo(), perPageSize, sectionId, true);
        }
    }

    @Override
    public void onLoadAnswerData(CommunityHomeModel.Answers answers) {
        List<CommunityHomeModel.Datum> answerList = answers.getData();
        // A page shorter than perPageSize is the last one: with perPageSize 10 and 7 answers, the
        // 7 are appended, the adapter switches to state 2 and noMoreItem stops further loads.
        if (answerList != null && answerList.size() != 0) {
            if (answerList.size() < perPageSize) {
                columnDetailsAdapter.changeState(2);
                noMoreItem = true;
            }
            columnDetailsAdapter.setAnswerListData(answers.getData());
        } else {
            // An empty page steps the page number back so it again points at the last page that
            // had data, then marks the end of the list.
            decreasePageNo();
            columnDetailsAdapter.changeState(2);
            noMoreItem = true;
        }
        // Releases the guard so that later load, load-more or refresh calls are accepted.
        isLoading = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public void initView() {
        columnDetailsAdapter = new ColumnDetailsAdapter(this, this, 30);
        // The base class wires the adapter into the list, with this activity as the load-more
        // listener and a light grey background.
        super.initView(columnDetailsAdapter, 0, Color.parseColor("#F4F5F7"), this);
        llTitle.setBackgroundColor(Color.TRANSPARENT);
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Sizes the padding view to the real status bar height so the transparent title does not
        // sit under the status bar.
        ViewGroup.LayoutParams lp = llPadding.getLayoutParams();
        lp.height = statusBarHeight;
        llPadding.setLayoutParams(lp);
        scrollHeight = ScreenUtils.dip2px(this, 30);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.textColorLight);
        // The title stays hidden until showContent reveals it.
        showFloatUI(false);
    }

    @Override
    public void initListener() {
        toolbarLeftIv.setOnClickListener(this);
        weChatIv.setOnClickListener(this);
        toolbarFriendIv.setOnClickListener(this);
        toolbarMore.setOnClickListener(this);
        // Scroll deltas feed scrollTitle, which drives the title fade.
        setScrollListener(recycleViewScrollListener);
    }

    /**
     * Toolbar clicks are handled in onClick instead.
     */
    @Override
    public void processClick(View v) {

    }

    private BaseMvpLceAskMoreActivity.RecycleViewScrollListener recycleViewScrollListener = new RecycleViewScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only the vertical delta is used.
            scrollTitle(dy);
        }
    };

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // On error the title is hidden and the refresh spinner is stopped.
        showFloatUI(false);
        contentView.setRefreshing(false);
    }

    @Override
    public void setData(CommunityHomeModel data) {
        // A null result shows the empty state, and isLoading is still cleared below.
        if (data == null) {
            showNoData();
        } else {
            section = data.getSection();
            shareUrl = data.getShareUrl();
            communityHomeModel = data;
            columnDetailsAdapter.setCommunityData(data);
        }
        isLoading = false;
    }

    @Override
    public void showContent() {
        super.showContent();
        showFloatUI(true);
        // Only a load of the first page (initial load or refresh) stops the refresh spinner;
        // load-more pages leave it alone.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
        // The base loading view is hidden once content is visible.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int type, int position, Object object) {
        // Type codes from the adapter: 0 header follow, 1 stat only, 2 question title, 3 author, 4
        // answer, 5 like, 6 favourite, 8 recommended column, 9 follow a recommended column. The
        // cast of object depends on the code (Section, Datum or ClickBean), and any other code is
        // ignored.
        switch (type) {
            case 0:
                // Set before followColumn, which reads it to decide between follow and cancel.
                titleFollow = true;
                if (isLogIn()) {
                    followColumn(object);
                } else {
                    CommunityStore.getInstance().goToLoginActivity();
                }
                break;
            case 1:
                StatisticalUtils.onEvent(this,"lanmu_tuijian");
                break;
            case 2:
                StatisticalUtils.onEvent(this,"lanmu_biaoti");
                CommunityHomeModel.Datum answerTitle = (CommunityHomeModel.Datum) object;
                Bundle bundle = new Bundle();
                bundle.putLong("QUESTION_ID", answerTitle.getQuestionId());
                goToActivity(CommunityQuestionDetailActivity.class, bundle, false);
                break;
            case 3:
                StatisticalUtils.onEvent(this,"lanmu_geren");
                CommunityHomeModel.Datum answer = (CommunityHomeModel.Datum) object;
                jumpUserHomePage(answer.getUserId());
                break;
            case 4:
                StatisticalUtils.onEvent(this,"lanmu_daan");
                CommunityHomeModel.Datum answerDetail = (CommunityHomeModel.Datum) object;
                Bundle answerBundle = new Bundle();
                answerBundle.putLong("ANSWER_ID", answerDetail.getId());
                goToActivity(AnswerDetailMvpLceActivity.class, answerBundle, false);
                break;
            case 5:
                StatisticalUtils.onEvent(this,"lanmu_dianzan");
                if (isLogIn()) {
                    ClickBean clickBean = (ClickBean) object;
                    CommunityHomeModel.Datum answerAppraise = clickBean.getAnswers();
                    // Remembered before the request so that onAddAgreeError and onAddDisagreeError
                    // can roll back without an id in the callback.
                    currentAppraiseId = answerAppraise.getId();
                    ImageView imageView = clickBean.getImageView();
                    // The animation runs at once, before the server answers.
                    playAnimation(imageView, R.mipmap.search_icon_zanzan);
                    // The current agreed flag picks between adding and removing the like.
                    if (!answerAppraise.getAgreed()) {
                        getPresenter().addAnswerAppraise(answerAppraise.getId());
                    } else {
                        getPresenter().removeAnswerAppraise(answerAppraise.getId());
                    }
                } else {
                    CommunityStore.getInstance().goToLoginActivity();
                }
                break;
            case 6:
                StatisticalUtils.onEvent(this,"lanmu_shoucang");
                if (isLogIn()) {
                    ClickBean clickBean = (ClickBean) object;
                    CommunityHomeModel.Datum answerStore = clickBean.getAnswers();
                    // Favourites apply to the question, so the question id is remembered here and
                    // not the answer id.
                    currentStoreId = answerStore.getQuestionId();
                    ImageView imageView = clickBean.getImageView();
                    playAnimation(imageView, R.mipmap.search_icon_collected);
                    if (answerStore.getFavorite()) {
                        getPresenter().RemoveQuestionFavourite(answerStore.getQuestionId());
                    } else {
                        getPresenter().AddQuestionFavourite(answerStore.getQuestionId());
                    }
                } else {
                    CommunityStore.getInstance().goToLoginActivity();
                }
                break;
            case 8:
                StatisticalUtils.onEvent(this,"lanmu_tuijian_lanmu");
                CommunityHomeModel.Section sectionItem = (CommunityHomeModel.Section) object;
                // Opens this same screen for the recommended column, passing its numeric id as a
                // string extra.
                Router.instance().activity(this)
                        .putString("sectionId", sectionItem.getId() + "")
                        .to(ColumnDetailsActivity.class);
                break;
            case 9:
                StatisticalUtils.onEvent(this,"lanmu_tuijian_guanzhu");
                // False here means followColumn always sends a follow request for recommended
                // columns.
                titleFollow = false;
                followColumn(object);
                break;
            default:
                break;
        }
    }

    /**
     * 关注专栏
     *
     * @param object 当前专栏实体类
     */
    private void followColumn(Object object) {
        if (isLogIn()) {
            CommunityHomeModel.Section sectionFollow = (CommunityHomeModel.Section) object;
            // A cancel is sent only when the column is already followed and the click came from
            // the header. Any other case sends a follow request, even when isIsFollow is already
            // true.
            if (sectionFollow.isIsFollow() && titleFollow) {
                StatisticalUtils.onEvent(this,"lanmu_guanzhu_quxiao");
                getPresenter().cancelColumnFollow(sectionFollow.getId().toString());
            } else {
                StatisticalUtils.onEvent(this,"lanmu_guanzhu");
                getPresenter().RecommandColumnFollow(sectionFollow.getId().toString());
            }
        } else {
            CommunityStore.getInstance().goToLoginActivity();
        }
    }

    /**
     * 显示或者隐藏头部标题
     *
     * @param bShow true:显示 false：隐藏
     */
    private void showFloatUI(boolean bShow) {
        if (bShow) {
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }
    }

    private boolean isLogIn() {
        // Logged in means the stored session id is non-empty.
        return !StringUtils.isEmpty(CommunityStore.getInstance().getSessionId());
    }

    /**
     * 跳转用户主页
     */
    private void jumpUserHomePage(String userId) {
        boolean isMySelf = false;
        // userId must be non-null here; a match with the stored user id opens the user's own page
        // instead of another user's page.
        if (userId.equals(CommunityStore.getInstance().getUserId())) {
            isMySelf = true;
        }
        if (isMySelf) {
            CommunityStore.getInstance().goToMyHomePage(userId);
        } else {
            CommunityStore.getInstance().goToOtherHomePage(userId);
        }
    }

    /**
     * 执行动画
     */
    private void playAnimation(final ImageView imageView, final int imgResId) {
        // Runs in two stages: a shrink animation, then at its end the icon is swapped and a scale
        // animation starts. The field is reassigned each time so that onDestroy cancels the latest
        // one.
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_small);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("debug", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                Log.d("debug", "onAnimationEnd");
                imageView.setImageResource(imgResId);
                animation = AnimationUtils.loadAnimation(ColumnDetailsActivity.this, R.anim.anim_scale);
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
     * 进入Activity
     *
     * @param cls         Activity class type
     * @param bundle      参数
     * @param bCheckLogin true:校验登录
     */
    private void goToActivity(Class<? extends Activity> cls, Bundle bundle, boolean bCheckLogin) {
        // Login is checked only when bCheckLogin is true; every call in this activity passes
        // false.
        if (bCheckLogin && !isLogIn()) {
            CommunityStore.getInstance().goToLoginActivity();
        } else {
            Intent intent = new Intent(this, cls);
            // The bundle is optional; null starts the activity with no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            this.startActivity(intent);
        }
    }

    /**
     * Worked example with scrollHeight 90px (30dp at density 3): at lastY 30 the alpha is 0.33,
     * and from lastY 63 (alpha 0.7) the bar turns white at 0.96 alpha with dark icons. Scrolling
     * back up to 1dp or less (and within statusBarHeight) restores the gradient and the white
     * icons.
     */
    private void scrollTitle(int dy) {
        lastY += dy;
        // Overscroll can push the sum below zero, so it is clamped.
        if (lastY <= 0) {
            lastY = 0;
        }
        Log.d("debug", "lastY=" + lastY);
        if (lastY > ScreenUtils.dip2px(this, 1)) {
            float alpha = lastY * 1.0f / scrollHeight * 1;
            Log.d("debug", "alpha=" + alpha);
            llTitle.setAlpha(alpha);
            // Once applied, the white style stays until the near-top branch runs; between those
            // points only the alpha changes.
            if (alpha >= 0.7f) {
                llTitle.setBackgroundColor(Color.WHITE);
                llTitle.setAlpha(0.96f);
                toolbarLeftIv.setImageResource(R.mipmap.teacher_home_back);
                weChatIv.setImageResource(R.drawable.question_icon_weixin);
                toolbarFriendIv.setImageResource(R.drawable.question_icon_friend);
                toolbarMore.setImageResource(R.drawable.question_icon_more);
                hasShowTitle = true;
                updateStatusBar();
            }
        } else if (lastY >= 0 && lastY <= statusBarHeight) {
            llTitle.setBackgroundColor(R.drawable.bg_title_gradient);
            llTitle.setAlpha(1);
            llTitle.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_title_gradient));
            toolbarLeftIv.setImageResource(R.mipmap.teacher_home_back_white);
            weChatIv.setImageResource(R.mipmap.me_icon_weixin_white);
            toolbarFriendIv.setImageResource(R.mipmap.me_icon_friend_white);
            toolbarMore.setImageResource(R.mipmap.me_icon_more_white);
            hasShowTitle = false;
            updateStatusBar();
        }
    }

    public void updateStatusBar() {
        // The status bar colour follows hasShowTitle: the theme colour with the opaque title and
        // transparent without it.
        if (hasShowTitle) {
            StatusBarUtil.initStatusBar(this, getResources().getColor(R.color.color_status_bar), true);
        } else {
            StatusBarUtil.initStatusBar(this, Color.TRANSPARENT, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_left) {
            finish();
        } else if (view.getId() == R.id.toolbar_weixin) {
            shareToThird(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.toolbar_friend) {
            shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.toolbar_more) {
            // Dialog positions 1 to 4 map to WeChat, WeChat moments, QQ and Weibo; any other
            // position does nothing.
            final ShareDialog shareDialog = new ShareDialog(this, R.style.BaseDialog);
            shareDialog.show();
            shareDialog.setItemClickListener(new ShareDialog.ItemClickListener() {
                @Override
                public void onShareClick(int position) {
                    if (position == 1) {
                        shareToThird(SHARE_MEDIA.WEIXIN);
                    } else if (position == 2) {
                        shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (position == 3) {
                        shareToThird(SHARE_MEDIA.QQ);
                    } else if (position == 4) {
                        shareToThird(SHARE_MEDIA.SINA);
                    }
                }
            });
        }
    }

    private void shareToThird(SHARE_MEDIA shareType) {
        StatisticalUtils.onEvent(this,"lanmu_fenxiang");
        // The stat event is always recorded, but sharing happens only after setData has supplied a
        // section and a non-empty share URL.
        if (section != null && !StringUtils.isEmpty(shareUrl)) {
            // The share title wraps the section name in fixed text, and the section summary
            // becomes the description.
            UmengShareData shareData = new UmengShareData(shareUrl, "", "家长最关心的话题【" + section.getName() + "】", section.getSummary(), "text");
            shareToThirdParty(shareType, shareData);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the scale animation held in the field before the activity is torn down.
        if (animation != null) {
            animation.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh resets paging (first page, noMoreItem cleared, adapter state 1) and reloads.
        // If a load is already running, only the spinner is stopped.
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            columnDetailsAdapter.changeState(1);
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    /**
     * 改变专栏关注状态
     */
    @Override
    public void onSectionFollowSuccess(int columnId) {
        // A header follow refreshes the header; a recommended column is updated by its id.
        if (titleFollow) {
            columnDetailsAdapter.updateTitleColumn();
        } else {
            columnDetailsAdapter.updateColumnFollowSuccess(columnId);
        }
        //关注或取消关注专栏后发送通知
        EventBus.getDefault().post(new CancelFollowEvent(true));
    }

    @Override
    public void onCancelFollowSuccess(int columnId) {
        // Cancelling is possible only from the header, so only the header is updated.
        columnDetailsAdapter.updateTitleColumn();
        //关注或取消关注专栏后发送通知
        EventBus.getDefault().post(new CancelFollowEvent(true));
    }

    /**
     * 执行收藏数据后，UI的更新
     *
     * @param favouriteBean 主题Id实体类
     */
    @Override
    public void onAddFavouriteSuccess(AgreeFavouriteBean favouriteBean) {
        columnDetailsAdapter.updateQuestionAddFavourite(favouriteBean, true);
    }

    /**
     * 执行收藏数据失败后，UI的回退
     *
     * @param errCode 错误码
     * @param strMsg  错误信息
     */
    @Override
    public void onAddFavouriteError(long errCode, String strMsg) {
        // The error gives no id, so the rollback bean is rebuilt from currentStoreId, the question
        // clicked last.
        AgreeFavouriteBean favouriteBean = new AgreeFavouriteBean();
        favouriteBean.setId(currentStoreId);
        columnDetailsAdapter.updateQuestionAddFavourite(favouriteBean, false);
    }

    /**
     * 执行取消收藏数据后，UI的更新
     *
     * @param favouriteBean 主题Id实体类
     */
    @Override
    public void onRemoveFavouriteSuccess(AgreeFavouriteBean favouriteBean) {
        columnDetailsAdapter.updateQuestionRemoveFavourite(favouriteBean, true);
    }

    /**
     * 执行取消收藏数据失败后，UI的回退
     *
     * @param errCode 错误码
     * @param strMsg  错误信息
     */
    @Override
    public void onRemoveFavouriteError(long errCode, String strMsg) {
        AgreeFavouriteBean favouriteBean = new AgreeFavouriteBean();
        favouriteBean.setId(currentStoreId);
        columnDetailsAdapter.updateQuestionRemoveFavourite(favouriteBean, false);
    }

    /**
     * 执行添加点赞数据后，UI的更新
     *
     * @param agreeFavouriteBean 答案Id实体类
     */
    @Override
    public void onAddAgreeSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        // The success path takes the id from the response; the error path below uses
        // currentAppraiseId.
        columnDetailsAdapter.updateAnswerAddAgree(agreeFavouriteBean.getId(), true);
    }

    /**
     * 执行添加点赞数据失败后，UI的回退
     *
     * @param errCode 错误码
     * @param strMsg  错误信息
     */
    @Override
    public void onAddAgreeError(long errCode, String strMsg) {
        columnDetailsAdapter.updateAnswerAddAgree(currentAppraiseId, false);
    }

    /**
     * 执行取消点赞数据后，UI的更新
     *
     * @param agreeFavouriteBean 答案Id实体类
     */
    @Override
    public void onAddDisagreeSuccess(AgreeFavouriteBean agreeFavouriteBean) {
        columnDetailsAdapter.updateAnswerDisagree(agreeFavouriteBean.getId(), true);
    }

    /**
     * 执行取消点赞数据失败后，UI的回退
     *
     * @param errCode 错误码
     * @param strMsg  错误信息
     */
    @Override
    public void onAddDisagreeError(long errCode, String strMsg) {
        columnDetailsAdapter.updateAnswerDisagree(currentAppraiseId, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so sectionId follows the newest launch;
        // the reload comes from the onResume that follows.
        setIntent(intent);
        sectionId = getIntent().getExtras().getString("sectionId");
    }

}
