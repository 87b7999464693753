/*
 * Shows another user's profile page: it fetches that user's info through the presenter using the
 * int "userId" from the fragment's arguments, and setData then fills the header counts, a
 * horizontal section list and a vertical answer list. initView must run before setData because it
 * creates both adapters that setData refills. initData and swipe-to-refresh both go through
 * loadData, and the loading, content and error callbacks start and stop the refresh spinner.
 * Scrolling switches the toolbar between a transparent look at the top and a white one once
 * scrolled, and taps on counters or links open the matching activity.
 */
package com.cyvozo.community.am.ui.homepage.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.community.view.HorizonRecyclerView;
import com.cyvozo.community.am.ui.homepage.activity.AgreeActivity;
import com.cyvozo.community.am.ui.homepage.activity.AnswerActivity;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.homepage.activity.FollowsActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.ui.homepage.activity.SectionActivity;
import com.cyvozo.community.am.ui.homepage.adapter.otherAdapter.OtherHomePageAdapter;
import com.cyvozo.community.am.ui.homepage.adapter.otherAdapter.OtherSectionAdapter;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.presenter.HomePagePresenter;
import com.cyvozo.community.am.ui.homepage.view.HomePageView;
import com.cyvozo.community.am.ui.homepage.widgets.CommonEmptyView;
import com.cyvozo.community.am.ui.homepage.widgets.ShareDialog;

public class OthersHomePageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, UserInfoModel, HomePageView, HomePagePresenter> implements HomePageView {
    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(R.id.share_chat)
    ImageView mShareChat;
    @BindView(R.id.share_friend)
    ImageView mShareFriend;
    @BindView(R.id.share_more)
    ImageView mShareMore;
    @BindView(R.id.more_answer)
    TextView mAnswerMore;
    @BindView(R.id.answers_counts)
    TextView mAnswerCounts;
    @BindView(R.id.other_answer)
    LinearLayout mAnswerLayout;
    @BindView(R.id.question_counts)
    TextView mQuestionCounts;
    @BindView(R.id.other_question)
    LinearLayout mQuestionLayout;
    @BindView(R.id.agree_counts)
    TextView mAgreeCounts;
    @BindView(R.id.other_agree)
    LinearLayout mAgreeLayout;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.introduction)
    TextView mIntroduction;
    @BindView(R.id.category_title1)
    TextView mCategory1;
    @BindView(R.id.category_title2)
    TextView mCategory2;
    @BindView(R.id.fans_counts)
    TextView mFansCounts;
    @BindView(R.id.fans)
    LinearLayout mFansLayout;
    @BindView(R.id.follows)
    LinearLayout mFollowsLayout;
    @BindView(R.id.follow_counts)
    TextView mFollowsCounts;
    @BindView(R.id.section_recycler)
    HorizonRecyclerView mSectionRecyclerView;
    @BindView(R.id.more_btn_sections)
    LinearLayout mBtnMore;
    /**
     * Feeds the horizontal section strip; it starts with null data in initView and gets the user's
     * sections in setData.
     */
    private OtherSectionAdapter mOtherSectionAdapter;
    /**
     * Feeds the vertical answer list; it starts with null data and is refilled on every successful
     * load through setNewData.
     */
    private OtherHomePageAdapter mOtherHomePageAdapter;

    @Override
    public void processClick(View v) {

    }


    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_page_other;
    }

    /**
     * Sets up both lists before any data arrives, so the adapters exist by the time setData calls
     * setNewData on them.
     */
    @Override
    public void initView() {
        mCategory1.setText(R.string.other_column);
        mCategory2.setText(R.string.other_answer);
        // 设置横向滚动
        LinearLayoutManager linearManager1 = new LinearLayoutManager(getActivity());
        linearManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSectionRecyclerView.setLayoutManager(linearManager1);
        // Null data here means the strip starts out empty until the first setData replaces the
        // list.
        mOtherSectionAdapter = new OtherSectionAdapter(null);
        mSectionRecyclerView.setAdapter(mOtherSectionAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mOtherHomePageAdapter = new OtherHomePageAdapter(null);
        mRecyclerView.setAdapter(mOtherHomePageAdapter);
        // 设置空视图
        CommonEmptyView commonEmptyView = new CommonEmptyView(getContext());
        // The empty view belongs to the answer adapter only, so a user with no answers sees this
        // no-data image in place of the list.
        commonEmptyView.setEmptyViewImage(R.mipmap.register_bg_no_data);
        mOtherHomePageAdapter.setEmptyView(commonEmptyView);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    /**
     * Expects data, its basic info and its answers list to be non-null, because all three are
     * dereferenced with no check. Each count is an int turned into text, so 12 answers shows "12".
     */
    @Override
    public void setData(UserInfoModel data) {
        // 填充数据
        mNickName.setText(data.getUserBasicInfo().getNickName());
        mIntroduction.setText(data.getUserBasicInfo().getIntroduction());
        mAnswerCounts.setText(String.valueOf(data.getUserBasicInfo().getAnswerCounts()));
        mQuestionCounts.setText(String.valueOf(data.getUserBasicInfo().getQuestionCounts()));
        mAgreeCounts.setText(String.valueOf(data.getUserBasicInfo().getAgreeCounts()));
        mFansCounts.setText(String.valueOf(data.getUserBasicInfo().getFanCounts()));
        mFollowsCounts.setText(String.valueOf(data.getUserBasicInfo().getFollowCounts()));
        mOtherSectionAdapter.setNewData(data.getSections());
        mOtherHomePageAdapter.setNewData(data.getAnswers());
        // The "more answers" link is shown only when there is at least one answer: an empty list
        // gives GONE, a list of 3 gives VISIBLE.
        if (data.getAnswers().size() == 0) {
            mAnswerMore.setVisibility(View.GONE);
        } else {
            mAnswerMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the pull-to-refresh and scroll listeners; contentView is the SwipeRefreshLayout
     * the base class manages as its content view.
     */
    @Override
    public void initListener() {
        // 设置刷新动画颜色
        contentView.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        // A pull gesture reloads through the same loadData path that initData uses, with
        // pullToRefresh set to true.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll away from the top gives a white toolbar with dark icons. Only an
                // exact return to 0 restores the transparent toolbar and white icons, and other
                // values leave the current look as it is.
                if (scrollY > 0) {
                    mShareChat.setImageResource(R.drawable.question_icon_weixin);
                    mShareFriend.setImageResource(R.drawable.question_icon_friend);
                    mShareMore.setImageResource(R.drawable.question_icon_more);
                    mImgBack.setImageResource(R.drawable.teacher_home_back);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (scrollY == 0) {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mShareChat.setImageResource(R.drawable.me_icon_weixin_white);
                    mShareFriend.setImageResource(R.drawable.me_icon_friend_white);
                    mImgBack.setImageResource(R.drawable.teacher_home_back_white);
                    mShareMore.setImageResource(R.drawable.me_icon_more_white);
                }
            }
        });
    }

    /**
     * Precondition: the fragment must be created with an arguments Bundle, since getArguments() is
     * dereferenced directly. A missing "userId" key reads as 0 by Bundle's default.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        int otherUserId = getArguments().getInt("userId");
        getPresenter().getUserInfo(otherUserId, false);

    }

    /**
     * The spinner shows only for pull-to-refresh loads, so the first load from initData (false)
     * does not show it.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        contentView.setRefreshing(pullToRefresh);
    }

    /**
     * The spinner is stopped after the base class switches to content, so a finished
     * pull-to-refresh no longer shows it.
     */
    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    /**
     * The spinner is also stopped on failure, so a failed pull-to-refresh does not leave it
     * running.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
    }

    /**
     * Releases the presenter's pending work once the fragment is destroyed; the null check covers
     * a presenter that was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * Handles taps on the ten views bound in the binding class by comparing view ids in order.
     * Navigation intents carry no extras, so the opened screens get no user id from here.
     */
    @Override
    @OnClick({R.id.more_btn_sections, R.id.share_chat, R.id.share_more, R.id.fans, R.id.follows, R.id.other_answer, R.id.other_agree, R.id.other_question, R.id.more_answer, R.id.share_friend})
    public void onClick(View view) {
        // A tap on share_chat or share_friend changes nothing, since neither leads to any action
        // below.
        if (view.getId() == R.id.share_chat) {
            // 不处理
        } else if (view.getId() == R.id.share_chat) {
            // 不处理
        } else if (view.getId() == R.id.share_more) {
            // Only "share more" opens a dialog; it is built with the BaseDialog style and shown
            // right away.
            ShareDialog dialog = new ShareDialog(getContext(), R.style.BaseDialog);
            dialog.show();
        } else if (view.getId() == R.id.other_answer) {
            // mContext is the context held by the base fragment and is used to start each
            // activity.
            Intent intent =new Intent(mContext, AnswerActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.other_question) {
            Intent intent = new Intent(mContext, QuestionsActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.other_agree) {
            Intent intent = new Intent(mContext, AgreeActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.fans) {
            Intent intent = new Intent(mContext, FansActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.follows) {
            Intent intent = new Intent(mContext, FollowsActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.more_btn_sections) {
            Intent intent = new Intent(mContext, SectionActivity.class);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.more_answer) {
            // The "more answers" link and the answer counter both lead to the same AnswerActivity.
            Intent intent = new Intent(mContext, AnswerActivity.class);
            mContext.startActivity(intent);
        }
    }

}
