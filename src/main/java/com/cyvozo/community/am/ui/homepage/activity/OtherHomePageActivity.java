/*
 * Shows another user's public profile: it reads a user id from the launching Intent, asks the
 * presenter for that user's info, and renders the header, counters, section row and answer list
 * from the returned model in setData. Follow and unfollow taps are handled locally with two
 * alternating counters, tag and flag, chosen by the follow state from the last load. Sharing uses
 * shareUrl, nickStr and introductionStr cached by setData, so sharing does nothing until a load
 * has delivered a non-empty URL. Taps on the header, counters and list rows start other
 * activities, passing the same userId or an item id in a Bundle.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.answerdetail.AnswerDetailMvpLceActivity;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseMVPActivity;
import com.cyvozo.community.am.ui.homepage.adapter.otherAdapter.OtherHomePageAdapter;
import com.cyvozo.community.am.ui.homepage.adapter.otherAdapter.OtherSectionAdapter;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.presenter.HomePagePresenter;
import com.cyvozo.community.am.ui.homepage.utils.FollowUtils;
import com.cyvozo.community.am.ui.homepage.view.HomePageView;
import com.cyvozo.community.am.ui.homepage.widgets.ShareDialog;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;
import com.cyvozo.parents.am.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Screen controller for the profile. The base class supplies contentView (the SwipeRefreshLayout),
 * loadingView and getPresenter(), and calls createPresenter, getLayoutId, initView, initListener
 * and initData. HomePageView is the callback surface the presenter feeds, and
 * ShareDialog.ItemClickListener receives picks from the share dialog.
 */
public class OtherHomePageActivity extends BaseMVPActivity<SwipeRefreshLayout, UserInfoModel, HomePageView, HomePagePresenter> implements HomePageView, ShareDialog.ItemClickListener {
    @BindView(R.id.head_img_set)
    CircleImageView mHeadImg;

    @BindView(R.id.vip_level)
    ImageView mLevelImg;

    @BindView(R.id.introduction)
    TextView mIntroduction;

    @BindView(R.id.section_layout)
    LinearLayout mSectionLayout;

    @BindView(R.id.answers_counts)
    TextView mAnswerCounts;

    @BindView(R.id.question_counts)
    TextView mQuestionCounts;

    @BindView(R.id.agree_counts)
    TextView mAgreeCounts;

    @BindView(R.id.fans_counts)
    TextView mFansCounts;

    @BindView(R.id.category_title1)
    TextView mCategory1;

    @BindView(R.id.follow_counts)
    TextView mFollowsCounts;

    @BindView(R.id.more_answer)
    TextView mAnswerMore;

    @BindView(com.zenvevio.lib.play.R.id.errorView)
    TextView mErrorView;

    @BindView(com.cyvozo.community.am.R.id.category_title2)
    TextView mCategory2;

    @BindView(com.cyvozo.community.am.R.id.nick_name)
    TextView mNickName;

    @BindView(com.cyvozo.community.am.R.id.share_chat)
    ImageView mShareChat;

    @BindView(com.cyvozo.community.am.R.id.share_friend)
    ImageView mShareFriend;

    @BindView(com.cyvozo.community.am.R.id.share_more)
    ImageView mShareMore;

    @BindView(com.cyvozo.community.am.R.id.back)
    ImageView mImgBack;

    @BindView(R.id.info_bg)
    ImageView mInfoBg;

    @BindView(R.id.other_agree)
    LinearLayout mAgreeLayout;

    @BindView(R.id.other_question)
    LinearLayout mQuestionLayout;

    @BindView(R.id.fans)
    LinearLayout mFansLayout;

    @BindView(R.id.follows)
    LinearLayout mFollowsLayout;

    @BindView(R.id.more_btn_sections)
    LinearLayout mBtnMore;

    @BindView(R.id.other_answer)
    LinearLayout mAnswerLayout;

    @BindView(R.id.section_recycler)
    HorizonRecyclerView mSectionRecyclerView;

    @BindView(com.cyvozo.community.am.R.id.main_recycler)
    RecyclerView mRecyclerView;

    @BindView(com.cyvozo.community.am.R.id.toolbar)
    RelativeLayout mToolbar;

    @BindView(com.cyvozo.community.am.R.id.line1)
    View mLineView;

    @BindView(com.zenvevio.lib.play.R.id.container)
    LinearLayout mContainer;

    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(com.cyvozo.community.am.R.id.nest_scroll_view)
    NestedScrollView mNestedScrollView;

    /**
     * Both adapters are created empty in initView and filled only through setNewData in setData,
     * so listeners registered in initListener exist before any data arrives.
     */
    private OtherSectionAdapter mOtherSectionAdapter;
    private OtherHomePageAdapter mOtherHomePageAdapter;

    /**
     * Cached by setData for shareToThird, which builds the share title from it, so it is null
     * until the first non-null model is shown.
     */
    private String nickStr;
    /**
     * Also cached for sharing; when empty, shareToThird substitutes a fixed description.
     */
    private String introductionStr;
    /**
     * Row index of the last tapped answer-list child; it is written just before being used to read
     * that row's item.
     */
    private int currentPosition;
    /**
     * Follow state as reported by the last load. Clicks on the follow button never change it, so
     * it picks which counter, tag or flag, drives every click until the next load.
     */
    private boolean isFollowed;
    /**
     * Share link from the model. An empty value makes shareToThird return without sharing.
     */
    private String shareUrl;
    /**
     * Profile owner's id, read from the "userId" extra on each loadData call and forwarded to
     * every child activity opened from this screen.
     */
    private int userId;
    /**
     * Alternating counter used only while isFollowed is true. 0 means the next tap unfollows and 1
     * means the next tap follows. setData resets it to 0.
     */
    private int tag=0;
    //0代表点击取消关注按钮 1代表点击关注按钮
    private int flag=1;
    //0代表点击取消关注按钮 1代表点击关注按钮

    @NonNull
    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public int getLayoutId() {
        return com.cyvozo.community.am.R.layout.activity_personal_page_other;
    }

    /**
     * Sets the two section titles and attaches the adapters. The section row scrolls horizontally
     * and the answer list vertically, and both start with null data.
     */
    @Override
    public void initView() {
        mCategory1.setText(com.cyvozo.community.am.R.string.other_column);
        mCategory2.setText(com.cyvozo.community.am.R.string.other_answer);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSectionRecyclerView.setLayoutManager(linearLayoutManager);

        mOtherSectionAdapter = new OtherSectionAdapter(null);
        mSectionRecyclerView.setAdapter(mOtherSectionAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager1);

        mOtherHomePageAdapter = new OtherHomePageAdapter(null);
        mRecyclerView.setAdapter(mOtherHomePageAdapter);

    }

    /**
     * Wires retry, pull-to-refresh, toolbar restyling on scroll, and row and child clicks for both
     * lists. It reads the adapters, so it relies on initView having run first.
     */
    @Override
    public void initListener() {
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view runs the same load as the first one, with
                // pullToRefresh false.
                loadData(false);
            }
        });

        contentView.setColorSchemeColors(getResources().getColor(com.cyvozo.community.am.R.color.tab_selected_color));

        // The refresh gesture also passes false, so the presenter cannot tell a pull from the
        // first load.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll offset above zero switches to the white toolbar and dark icons, and
                // returning to exactly 0 restores the transparent toolbar and white icons. Offsets
                // in between only repeat the same settings.
                if (scrollY > 0) {
                    mShareChat.setImageResource(com.cyvozo.community.am.R.drawable.question_icon_weixin);
                    mShareFriend.setImageResource(com.cyvozo.community.am.R.drawable.question_icon_friend);
                    mShareMore.setImageResource(com.cyvozo.community.am.R.drawable.question_icon_more);
                    mImgBack.setImageResource(com.cyvozo.community.am.R.drawable.teacher_home_back);
                    mToolbar.setBackgroundColor(getResources().getColor(com.cyvozo.community.am.R.color.white));
                } else if (scrollY == 0) {
                    mToolbar.setBackgroundColor(getResources().getColor(com.cyvozo.community.am.R.color.transparent));
                    mShareChat.setImageResource(com.cyvozo.community.am.R.drawable.me_icon_weixin_white);
                    mShareFriend.setImageResource(com.cyvozo.community.am.R.drawable.me_icon_friend_white);
                    mImgBack.setImageResource(com.cyvozo.community.am.R.drawable.teacher_home_back_white);
                    mShareMore.setImageResource(com.cyvozo.community.am.R.drawable.me_icon_more_white);
                }
            }
        });

        // Tapping a section row opens its column page and passes the section id as a String under
        // "sectionId".
        mOtherSectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(OtherHomePageActivity.this, ColumnDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sectionId", String.valueOf((mOtherSectionAdapter.getItem(i)).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mOtherSectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Handles the follow control inside a section row. It checks the network first,
                // then login, and sends a follow request only when the section is not yet
                // followed, so a repeat tap on a followed section does nothing.
                UserInfoModel.SectionsBean sectionsBean = mOtherSectionAdapter.getItem(i);
                if (!NetworkUtils.isNetworkConnected(OtherHomePageActivity.this)) {
                    ToastUtils.show("网络异常, 请稍后重试!");
                    return;
                }
                if (CommunityStore.getInstance().isLogIn() == true) {
                    if (sectionsBean.isIsFollow()==false){
                        FollowUtils.sectionFollow(String.valueOf(sectionsBean.getId()));
                        // The local item is marked followed and redrawn straight after the request
                        // call, without waiting for any server result, so the row changes even if
                        // the request later fails.
                        sectionsBean.setIsFollow(true);
                        ToastUtils.showToast(Gravity.CENTER,"已关注");
                        if (sectionsBean.isIsFollow()==true){
                            mOtherSectionAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    // Guests are sent to login instead, and the section is left unchanged.
                    CommunityStore.getInstance().goToLoginActivity();
                }
            }
        });

        // Answer rows expose two child targets. The question view opens the question detail with
        // "QUESTION_ID", and the answer view opens the answer detail with "ANSWER_ID". Both ids
        // are put as longs. Other child ids are ignored.
        mOtherHomePageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == com.cyvozo.community.am.R.id.question) {
                    currentPosition = i;
                    Intent intent = new Intent(OtherHomePageActivity.this, CommunityQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("QUESTION_ID", Long.valueOf(mOtherHomePageAdapter.getItem(currentPosition).getQuestionId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (view.getId() == com.cyvozo.community.am.R.id.answer) {
                    currentPosition = i;
                    Intent intent = new Intent(OtherHomePageActivity.this, AnswerDetailMvpLceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("ANSWER_ID", Long.valueOf(mOtherHomePageAdapter.getItem(currentPosition).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load also passes pullToRefresh false, the same as retry and refresh.
        loadData(false);
    }

    //刷新数据
    @Override
    public void setData(UserInfoModel data) {
        // A null model shows the error view and a toast and leaves every other view as it was. A
        // non-null model hides the error view and fills the page.
        if (data != null) {
            mErrorView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            ToastUtils.show("网络异常,请稍后重试!");
            return;
        }
        // These three values are kept for shareToThird, which runs later from a click.
        shareUrl = data.getShareUrl();
        nickStr = data.getUserBasicInfo().getNickName();
        introductionStr = data.getUserBasicInfo().getIntroduction();

        // A non-empty avatar URL is loaded twice: once plain into the round head image, and once
        // through BlurTransformation with radius 15 and sampling 2 as the header background.
        // Without an avatar, both use bundled default images.
        if (!StringUtils.isEmpty(data.getUserBasicInfo().getAvatar())) {
            Glide.with(OtherHomePageActivity.this).load(data.getUserBasicInfo().getAvatar()).into(mHeadImg);
            Glide.with(OtherHomePageActivity.this).load(data.getUserBasicInfo().getAvatar()).bitmapTransform(new BlurTransformation(this, 15, 2)).into(mInfoBg);
        } else {
            Glide.with(OtherHomePageActivity.this).load(com.cyvozo.community.am.R.drawable.me_head_default).into(mHeadImg);
            Glide.with(OtherHomePageActivity.this).load(com.cyvozo.community.am.R.mipmap.bg).into(mInfoBg);
        }
        mNickName.setText(data.getUserBasicInfo().getNickName());

        UserLevelUtils.setLevel(data.getUserBasicInfo().getLevel(), mLevelImg, true);

        // An empty introduction is replaced on screen by a fixed placeholder sentence. The cached
        // introductionStr keeps the empty value.
        if (StringUtils.isEmpty(data.getUserBasicInfo().getIntroduction())) {
            mIntroduction.setText("这个人很懒，什么都没留下～");
        } else {
            mIntroduction.setText(data.getUserBasicInfo().getIntroduction());
        }


        // Every load resets both counters, so the first tap after a refresh unfollows when the
        // user was followed (tag 0) and follows when the user was not (flag 1).
        isFollowed = data.isIsUserFollowed();
        tag = 0;
        flag = 1;
        // Only the followed state restyles the button here, to gray with no icon and the text
        // "已关注". The not-followed look comes from the layout and is not reapplied, so after a tap
        // has changed the button, a later refresh showing not-followed leaves the tapped style in
        // place.
        if (data.isIsUserFollowed()) {
            rlFollow.setBackground(getResources().getDrawable(com.cyvozo.community.am.R.drawable.care_background_gray));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFollow.setTextColor(Color.parseColor("#BBBBBB"));
            tvFollow.setText("已关注");
        }

        // Each counter is capped at two digits. For example, 99 shows "99" and 100 or 150 shows
        // "99+". The remaining counters use the same cut-off with the comparisons written the
        // other way round.
        if (data.getUserBasicInfo().getAnswerCounts() > 99) {
            mAnswerCounts.setText("99+");
        } else {
            mAnswerCounts.setText(String.valueOf(data.getUserBasicInfo().getAnswerCounts()));
        }

        if (data.getUserBasicInfo().getQuestionCounts() > 99) {
            mQuestionCounts.setText("99+");
        } else {
            mQuestionCounts.setText(String.valueOf(data.getUserBasicInfo().getQuestionCounts()));
        }

        if (data.getUserBasicInfo().getAgreeCounts() <= 99) {
            mAgreeCounts.setText(String.valueOf(data.getUserBasicInfo().getAgreeCounts()));
        } else if (data.getUserBasicInfo().getAgreeCounts() > 99) {
            mAgreeCounts.setText("99+");
        }

        if (data.getUserBasicInfo().getFanCounts() <= 99) {
            mFansCounts.setText(String.valueOf(data.getUserBasicInfo().getFanCounts()));
        } else if (data.getUserBasicInfo().getFanCounts() > 99) {
            mFansCounts.setText("99+");
        }

        if (data.getUserBasicInfo().getFollowCounts() <= 99) {
            mFollowsCounts.setText(String.valueOf(data.getUserBasicInfo().getFollowCounts()));
        } else if (data.getUserBasicInfo().getFollowCounts() > 99) {
            mFollowsCounts.setText("99+");
        }

        // The divider between sections and answers shows only when both lists are non-empty. The
        // check further down hides it again if either list is empty.
        if (data.getAnswers().size() != 0 && data.getSections().size() != 0) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // The section row is filled and shown only when the list has entries, otherwise the whole
        // section block is hidden. The lists are read with size(), so a null list would throw
        // here.
        if (data.getSections().size() != 0) {
            mOtherSectionAdapter.setNewData(data.getSections());
            mSectionLayout.setVisibility(View.VISIBLE);
        } else {
            mSectionLayout.setVisibility(View.GONE);
        }

        if (data.getSections().size() == 0 || data.getAnswers().size() == 0) {
            mLineView.setVisibility(View.GONE);
        }

        // The answer list and its "more" link are shown or hidden together, depending on whether
        // the model has any answers.
        if (data.getAnswers().size() != 0) {
            mOtherHomePageAdapter.setNewData(data.getAnswers());
            mContainer.setVisibility(View.VISIBLE);
            mAnswerMore.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
            mAnswerMore.setVisibility(View.GONE);
        }

        // The loading view is hidden once any part of the profile is present. This method never
        // shows it again.
        if (data.getAnswers().size() != 0 || data.getSections().size() != 0 || data.getUserBasicInfo()!= null) {
            loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The id is read on every call. Without extras, the previous userId is kept, which is 0 on
        // the first call.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }

        // The presenter later reports back through setData and the show* callbacks of
        // HomePageView.
        getPresenter().getUserInfo(userId, pullToRefresh);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * The swipe spinner is stopped as soon as loading starts, so a pull gesture never leaves it
     * spinning while the request runs.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

        contentView.setRefreshing(false);

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    /**
     * A single handler for all listed views. It dispatches by comparing view.getId() with R ids,
     * so a view needs both an entry in this annotation and a matching branch below to react.
     */
    @OnClick({2131820865, 2131820715, 2131820761, 2131820762, 2131820763, 2131821153, 2131821156, 2131821158,
            2131821107, 2131821110, 2131821175, 2131821151})
    public void onClick(View view) {

        // Back closes the screen. The following share and navigation chain is a separate if, but
        // no branch there matches the back id.
        if (view.getId() == com.cyvozo.community.am.R.id.back) {
            finish();
        }else if (view.getId() == com.cyvozo.community.am.R.id.rl_follow) {
            // The network check comes before the login check, so an offline guest sees the toast
            // rather than the login screen.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.show("网络异常, 请稍后重试!");
                return;
            }
            if (CommunityStore.getInstance().isLogIn() == true) {
                // This branch applies when the last load said followed. With tag starting at 0,
                // the first tap unfollows and sets tag to 1, the second tap follows and sets tag
                // to 0, and so on. The button style and toast change locally right after each
                // request call.
                if (isFollowed==true){
                    if (tag==0){
                        FollowUtils.followUserCancel(Integer.valueOf(CommunityStore.getInstance().getUserId()),userId);
                        rlFollow.setBackground(getResources().getDrawable(com.cyvozo.community.am.R.drawable.comunty_corners_rectangle_red_100));
                        tvFollow.setText("关注");
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(com.cyvozo.community.am.R.mipmap.question_icon_add, 0, 0, 0);
                        tvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                        ToastUtils.showToast(Gravity.CENTER,"取消关注");
                    }else if (tag==1){
                        FollowUtils.followUser(Integer.valueOf(CommunityStore.getInstance().getUserId()),userId);
                        rlFollow.setBackground(getResources().getDrawable(com.cyvozo.community.am.R.drawable.community_corners_rectangle_f4f5f7_100));
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvFollow.setTextColor(Color.parseColor("#999999"));
                        tvFollow.setText("已关注");
                        ToastUtils.showToast(Gravity.CENTER,"已关注");
                    }
                    tag=(tag+1)%2;
                }else {
                    // This branch applies when the last load said not followed. With flag starting
                    // at 1, the first tap follows and sets flag to 0, and the next tap unfollows
                    // and sets flag to 1.
                    if (flag==1){
                        FollowUtils.followUser(Integer.valueOf(CommunityStore.getInstance().getUserId()),userId);
                        rlFollow.setBackground(getResources().getDrawable(com.cyvozo.community.am.R.drawable.community_corners_rectangle_f4f5f7_100));
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvFollow.setTextColor(Color.parseColor("#999999"));
                        tvFollow.setText("已关注");
                        ToastUtils.showToast(Gravity.CENTER,"已关注");
                    }else if (flag==0){
                        FollowUtils.followUserCancel(Integer.valueOf(CommunityStore.getInstance().getUserId()),userId);
                        rlFollow.setBackground(getResources().getDrawable(com.cyvozo.community.am.R.drawable.comunty_corners_rectangle_red_100));
                        tvFollow.setText("关注");
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(com.cyvozo.community.am.R.mipmap.question_icon_add, 0, 0, 0);
                        tvFollow.setTextColor(Color.parseColor("#FFFFFF"));
                        ToastUtils.showToast(Gravity.CENTER,"取消关注");
                    }
                    flag=(flag+1)%2;
                }
            } else {
                // Guests are sent to login, and neither counter moves.
                CommunityStore.getInstance().goToLoginActivity();
            }
        }

        // Share and navigation targets are checked in a separate chain after the back and follow
        // handling.
        if (view.getId() == com.cyvozo.community.am.R.id.share_chat) {
            shareToThird(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == com.cyvozo.community.am.R.id.share_friend) {
            shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getId() == com.cyvozo.community.am.R.id.share_more) {
            // Opens the share picker with this activity as its listener, so a pick comes back
            // through onShareClick.
            final ShareDialog shareDialog = new ShareDialog(this, com.cyvozo.community.am.R.style.BaseDialog);

            shareDialog.setItemClickListener(this);
            shareDialog.show();
        } else if (view.getId() == com.cyvozo.community.am.R.id.other_answer) {
            // Both the answers counter and the "more" link below open AnswerActivity for the same
            // userId.
            Intent intent = new Intent(OtherHomePageActivity.this, AnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.other_question) {
            Intent intent = new Intent(OtherHomePageActivity.this, QuestionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.other_agree) {
            Intent intent = new Intent(OtherHomePageActivity.this, AgreeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.fans) {
            Intent intent = new Intent(OtherHomePageActivity.this, FansActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.follows) {
            Intent intent = new Intent(OtherHomePageActivity.this, FollowsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.more_btn_sections) {
            // The sections "more" button opens the full section list for this user.
            Intent intent = new Intent(OtherHomePageActivity.this, SectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == com.cyvozo.community.am.R.id.more_answer) {
            Intent intent = new Intent(OtherHomePageActivity.this, AnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Maps dialog positions 1 to 4 onto the share targets. Any other position, including 0, does
     * nothing.
     */
    @Override
    public void onShareClick(int position) {
        switch (position) {
            case 1:
                shareToThird(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                shareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                shareToThird(SHARE_MEDIA.QQ);
                break;
            case 4:
                shareToThird(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * Shares only once a load has stored a non-empty shareUrl. The title embeds nickStr, and the
     * description falls back to a fixed phrase when the introduction is empty.
     */
    private void shareToThird(SHARE_MEDIA shareType) {
        if (!StringUtils.isEmpty(shareUrl)) {

            UmengShareData shareData = new UmengShareData(shareUrl, null,
                    "邀您查看【" + nickStr+ "】个人主页",
                    StringUtils.isEmpty(introductionStr) ? "示例社区, 家庭教育问答专家" : introductionStr,
                    "text");
            // Delegates to shareToThirdParty, which this class inherits, with the chosen target
            // and the assembled data.
            shareToThirdParty(shareType, shareData);
        }
    }
}
