/*
 * Renders the home page as a RecyclerView inside a SwipeRefreshLayout and turns adapter callbacks
 * into navigation, sign-in prompts and analytics events. Loads start from initData, onResume,
 * onRefresh or updateData, go through loadData to HomePagePresenter, and come back through
 * setData, showContent or showError; more information items are paged in through
 * loadInformListData and loadParentsInformationSuccess or Error. Shared fields hold the state:
 * lastY sets the title bar and status bar style, needRefesh decides whether a resume reloads, and
 * bReloadError makes a test tap reload instead of opening it. initListener uses the adapter
 * created in initView, so initView must run first. calculatingTime and showHomePageDialog use
 * SharedPreferences flags and the application's start time to decide when to show the ad dialog.
 */
package com.cyvozo.parents.am.homepage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sobot.chat.utils.SharedPreferencesUtil;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.dialog.HomePageDialog;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.homepage.MyRewardActivity;
import com.cyvozo.parents.am.homepage.adpater.HomePageAdapter;
import com.cyvozo.parents.am.homepage.adpater.OnItemListener;
import com.cyvozo.parents.am.homepage.adpater.OnLineCustomerListener;
import com.cyvozo.parents.am.homepage.adpater.OnSignListener;
import com.cyvozo.parents.am.homepage.model.HomePageBean;
import com.cyvozo.parents.am.homepage.presenter.HomePagePresenter;
import com.cyvozo.parents.am.login.DownloadPicService;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.onlinecustom.OnLineCustomActivity;
import com.cyvozo.parents.am.parentscourse.ParentsCourseActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;
import com.cyvozo.parents.am.usercenter.mytask.MySignActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.FileUtils;
import com.zenvevio.lib.common.utils.ObjectSaveUtil;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.List;

/**
 * The generic arguments make the LCE base's contentView this SwipeRefreshLayout, which is why
 * showContent and showError can stop its refresh spinner directly.
 */
public class HomePageFragment extends BaseMvpLceFragment<SwipeRefreshLayout, HomePageBean, HomePageView,
        HomePagePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, HomePageView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;

    @BindView(R.id.fl_mainLayout)
    FrameLayout flMainLayout;

    @BindView(R.id.iv_online)
    ImageView ivOnLine;

    @BindView(R.id.iv_sign)
    ImageView ivSign;

    @BindView(R.id.iv_try_free)
    ImageView ivTryFree;

    @BindView(R.id.view_bottom)
    View viewBottom;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_padding)
    View rlPadding;

    /**
     * Created in initView and null before it, which is why the lifecycle callbacks and the
     * information callbacks check it for null.
     */
    private HomePageAdapter mHomePageAdapter;


    /**
     * Set by showError and cleared by showContent, so it is true only while the last load failed.
     */
    private boolean bReloadError = false;

    /**
     * Running sum of every dy, re-based on the list's current offset at each onRefresh. The title
     * bar switches style at 30 px on this value.
     */
    private int lastY = 0;
    /**
     * True while the float button sits slid out to the right, so setAnimForTryFree never starts
     * the same slide twice in a row.
     */
    private boolean moveToRight = false;
    /**
     * Copied from each loaded bean in setData; the scroll listener animates the float button only
     * while it is true.
     */
    private boolean isShowFloatBtn;
    /**
     * Written by onScrolled and read by updateStatusBar to choose between the themed and the
     * transparent status bar.
     */
    private boolean hasShowTitle = false;
    private HomePageDialog homePageDialog;
    private MainActivity.IBookCourseListener bookCourseListener;

    //我要提问点击更多监听
    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadParentInformationMoreData();
        }
    };

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(mContext);
    }

    @Override
    public void setData(HomePageBean data) {
        // Both overlays are hidden before the adapter gets the data, so the list is visible as
        // soon as it is bound.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mHomePageAdapter.setHomeData(data);
        isShowFloatBtn = data.isShowFloatBtn();
        // Glide caches the image on disk, and home_sign serves as both placeholder and error
        // image, so the visible button always shows something.
        if (isShowFloatBtn) {
            ivTryFree.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getFloatBtnImage()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().
                    placeholder(R.mipmap.home_sign).
                    error(R.mipmap.home_sign).
                    into(ivTryFree);
        } else {
            // clearAnimation drops any fill-after slide left by setAnimForTryFree before the
            // button is hidden.
            ivTryFree.clearAnimation();
            ivTryFree.invalidate();
            ivTryFree.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {//pullToRefresh 表示当前是否为下拉刷新
        // The flag is passed through: initData sends false, and onRefresh and the test-item reload
        // send true.
        getPresenter().loadHomepageData(pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        // The padding view is as tall as the status bar plus 1 dp, so the title bar starts below a
        // transparent status bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPadding.getLayoutParams();
        params.height = statusHeight + ScreenUtils.dip2px(mContext, 1);
        rlPadding.setLayoutParams(params);

        mHomePageAdapter = new HomePageAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHomePageAdapter);
        // Pulls on the SwipeRefreshLayout call this fragment's onRefresh.
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);

        // The title stays hidden until the list scrolls past the 30 px threshold in onScrolled.
        tvTitle.setVisibility(View.INVISIBLE);
        rlTitle.setAlpha(0.93f);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With no float button there is nothing to slide, so the animation is skipped.
            if (isShowFloatBtn) {
                setAnimForTryFree(newState);
            }
            // The adapter decides whether more items are wanted; the request fires only once
            // scrolling has come to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mHomePageAdapter.isNeedLoadMore()) {
                loadParentInformationMoreData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is signed, so scrolling back up lowers the sum. For example, three scrolls of 12
            // px give 36, which is above 30 and applies the white bar; scrolling 10 px back up
            // gives 26 and restores the gradient.
            lastY += dy;
            Log.d("color", "dy=" + dy + ",lastY=" + lastY);
            if (30 < lastY) {
                float transparent = (dy / 60.0f);
                if (transparent >= 0.9f) {
                    transparent = 0.9f;
                }
                tvTitle.setVisibility(View.VISIBLE);
                // Every scroll event in this range reapplies the whole style and the status bar,
                // even when nothing has changed.
                rlTitle.setBackgroundColor(Color.WHITE);
                rlTitle.setAlpha(0.96f);
                ivOnLine.setImageResource(R.mipmap.home_icon_service);
                ivSign.setImageResource(R.mipmap.home_icon_calendar);
                viewBottom.setVisibility(View.VISIBLE);
                hasShowTitle = true;
                updateStatusBar();
                Log.d("color", "dy=" + dy + ",lastY=" + lastY + "transparent=" + transparent);
            } else if (lastY <= 30) {
                viewBottom.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.INVISIBLE);
                rlTitle.setBackgroundColor(Color.TRANSPARENT);
                rlTitle.setAlpha(1.0f);
                // The gradient drawable replaces the transparent colour set two lines above, so
                // the bar shows the gradient while near the top.
                rlTitle.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.homepage_title_gradient));
                ivOnLine.setImageResource(R.mipmap.home_icon_service_white);
                ivSign.setImageResource(R.mipmap.home_icon_calendar_white);
                hasShowTitle = false;
                updateStatusBar();
            }
        }
    };

    private void setAnimForTryFree(int newState) {
        TranslateAnimation animation;
        // The offset is the button's width read at the moment of the call. fillAfter keeps the
        // button off to the right after the 300 ms slide, and the IDLE branch reverses the same
        // distance.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !moveToRight) {
            // slide the float button out to the right while dragging
            animation = new TranslateAnimation(0f, ivTryFree.getWidth(), 0f, 0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            ivTryFree.startAnimation(animation);
            moveToRight = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && moveToRight) {
            // slide it back in once scrolling stops
            animation = new TranslateAnimation(ivTryFree.getWidth(), 0f, 0f, 0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            ivTryFree.startAnimation(animation);
            moveToRight = false;
        }
    }

    private void loadParentInformationMoreData() {
        // The adapter supplies the page count. The presenter answers through
        // loadParentsInformationSuccess or loadParentsInformationError.
        getPresenter().loadInformListData(mHomePageAdapter.getInformationPageCnt());
    }

    @Override
    public void initListener() {
        // The scroll listener drives the title style, the float button slide and load-more, so
        // none of these work until this line runs.
        mRecyclerView.addOnScrollListener(scrollListener);

        mHomePageAdapter.setOnMoreListener(new HomePageAdapter.OnMoreListener() {
            @Override
            public void onMoreClick(int id, String url, Object object) {
                // Id 2 opens the course list, and id 3 opens the topic view titled from the item.
                // For id 3 the adapter must pass a SpecialTopics, or the cast fails. Other ids are
                // ignored.
                switch (id) {
                    case 2:
                        go2Next(ParentsCourseActivity.class);
                        break;
                    case 3:
                        StatisticalBurialAgent.onEvent(mContext, "home_zixungengduo");
                        HomePageBean.SpecialTopics specialTopics = (HomePageBean.SpecialTopics) object;
                        // The fragment may be detached, so the host is checked for null; the cast
                        // assumes the host is MainActivity.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).toRnView("ParentsTopLines", "headerTitle", specialTopics.getSpecialTitle(), "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mHomePageAdapter.setOnBannerListener(new HomePageAdapter.OnBannerListener() {
            @Override
            public void onItemClick(HomePageBean.Banner banner, int pos) {
                // The event id and the link both come from the banner itself, so banners need no
                // per-position code here.
                StatisticalBurialAgent.onEvent(mContext, banner.getEventId());
                if (getActivity() != null) {
                    ((MainActivity) (getActivity())).jumpPage(banner.getLink(), banner.getTitle());
                }

            }
        });

        mHomePageAdapter.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemClick(int id, int pos, Object object) {
                switch (id) {
                    case 1:
                        HomePageBean.TestsInfo test = (HomePageBean.TestsInfo) object;
                        test.getLink();
                        // Events are sent only for positions 0 to 3; later positions open normally
                        // but send no event.
                        if (pos == 0) {
                            StatisticalBurialAgent.onEvent(mContext, "home_ceshi1");
                        } else if (pos == 1) {
                            StatisticalBurialAgent.onEvent(mContext, "home_ceshi2");
                        } else if (pos == 2) {
                            StatisticalBurialAgent.onEvent(mContext, "home_ceshi3");
                        } else if (pos == 3) {
                            StatisticalBurialAgent.onEvent(mContext, "home_ceshi4");
                        }

                        // Users who are not logged in go to LoginActivity. Logged-in users get a
                        // reload if the last load failed. Otherwise the WebView opens the report
                        // link for a finished test, or the test link if not yet tested.
                        if (isLogin()) {
                            if (bReloadError) {
                                loadData(true);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewActivity.class);
                                if (test.getHasTested()) {
                                    intent.putExtra("webUrl", test.getReportLink());

                                } else {
                                    intent.putExtra("webUrl", test.getLink());
                                }
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case 2:
                        if (pos == 0) {
                            StatisticalBurialAgent.onEvent(mContext, "home_gongkaike1");
                        } else if (pos == 1) {
                            StatisticalBurialAgent.onEvent(mContext, "home_gongkaike2");
                        } else if (pos == 2) {
                            StatisticalBurialAgent.onEvent(mContext, "home_gongkaike3");
                        }
                        HomePageBean.TopParentLesson unionBean = (HomePageBean.TopParentLesson) object;
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).jumpPage("cid://" + unionBean.getLink(), "");
                        }
                        break;
                    case 3:
                        if (pos == 0) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zhuanqu1");
                        } else if (pos == 1) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zhuanqu2");
                        } else if (pos == 2) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zhuanqu3");
                        } else if (pos == 3) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zhuanqu4");
                        }
                        // The section id becomes a string by concatenation with "".
                        HomePageBean.SpecialList topicsBean = (HomePageBean.SpecialList) object;
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).toRnView("OnlyRegion", "sid", "" + topicsBean.getSectionId(), topicsBean.getName());
                        }
                        break;
                    case 4:
                        if (pos == 0) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zixun1");
                        } else if (pos == 1) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zixun2");
                        } else if (pos == 2) {
                            StatisticalBurialAgent.onEvent(mContext, "home_zixun3");
                        }

                        HomePageBean.TopTopic topParentsInfo = (HomePageBean.TopTopic) object;
                        if (getActivity() != null) {
                            // Clearing the flag makes the next onResume skip its reload once, so
                            // returning from the article keeps the list in place; onResume then
                            // sets it back to true.
                            needRefesh = false;
                            ((MainActivity) getActivity()).toRnView("ParentsTopLinesDetail", "tid", "" + topParentsInfo.getArticleId(), "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mHomePageAdapter.setOnNoticeListener(new HomePageAdapter.OnNoticeListener() {
            @Override
            public void onNoticeClick(HomePageBean.Notices notice) {
                StatisticalBurialAgent.onEvent(mContext, "home_gonggao");
                Intent intent = new Intent();
                // The notice travels as a Serializable extra under "Notice", so MyRewardActivity
                // must read it with that key.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Notice", notice);
                intent.putExtras(bundle);
                intent.setClass(mContext, MyRewardActivity.class);
                mContext.startActivity(intent);
            }
        });

        mHomePageAdapter.setOnCustomerClickListener(new OnLineCustomerListener() {
        });

        mHomePageAdapter.setOnSignClickListener(new OnSignListener() {
        });

        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-bar sign icon opens MySignActivity without any login check, unlike the
                // float button below.
                StatisticalBurialAgent.onEvent(mContext, "home_qiandao");
                Intent intent = new Intent();
                intent.setClass(mContext, MySignActivity.class);
                mContext.startActivity(intent);
            }
        });
        ivOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalBurialAgent.onEvent(mContext, "home_kefu");
                Intent intent = new Intent();
                intent.setClass(mContext, OnLineCustomActivity.class);
                mContext.startActivity(intent);
            }
        });

        ivTryFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login here is judged by a stored user in DbUtils, not by the session id that
                // isLogin checks.
                if (DbUtils.getUser() != null) {
                    StatisticalBurialAgent.onEvent(mContext, "home_qiandao");
                    Intent intent = new Intent();
                    intent.setClass(mContext, MySignActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        mHomePageAdapter.setAskMoreListener(askMoreListener);
    }

    @Override
    public void initData() {
        // The first load is not a pull, so the base class shows its full loading view.
        loadData(false);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onRefresh() {
        // The header threshold is measured from the top, so the sum restarts from the list's
        // current scroll offset.
        lastY = mRecyclerView != null ? mRecyclerView.computeVerticalScrollOffset() : 0;
        // Restores the default, so the next resume reloads again.
        needRefesh = true;
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with startScroll in onResume; the null check covers a pause before initView has
        // run.
        if (mHomePageAdapter != null) {
            mHomePageAdapter.StopScroll();
        }
        Log.e("fragment  onPause =====  ");

        // calculatingTime measures the 30-minute wait from this pause time.
        ZMParentsAmApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("fragment  onStart =====  ");
    }

    public HomePageDialog getHomePageDialog() {
        return homePageDialog;
    }

    private boolean needRefesh = true;

    @Override
    public void onResume() {
        super.onResume();
        if (mHomePageAdapter != null) {
            mHomePageAdapter.startScroll();
        }
        // Reloads on every visible resume unless a detail jump cleared needRefesh. The else branch
        // sets it back to true, so at most one resume is skipped, and a hidden resume also resets
        // it.
        if (needRefesh && !isHidden()) {
            onRefresh();
        } else {
            needRefesh = true;
        }
    }

    /**
     * With no saved config, it records the start time and clears showHomeDialog. A config whose id
     * differs from the stored "eventId" saves the new id, resets showEvent and clickNum, and shows
     * the dialog if showHomeDialog allows it, defaulting to true. With an unchanged id, it shows
     * the dialog if the flag allows, or else once more than 1800 seconds have passed since the
     * start time.
     */
    public void calculatingTime() {
        if (ObjectSaveUtil.readObject(mContext, "configuration_home_info") == null) { //没有配置信息（第一次）
            ZMParentsAmApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            SharedPreferencesUtil.saveBooleanData(mContext, "showHomeDialog", false);
        } else {
            ConfigurationInfoBean.AdWindow adWindow = (ConfigurationInfoBean.AdWindow) ObjectSaveUtil.readObject(mContext, "configuration_home_info");
            if (adWindow != null) {
                Long eId = SharedPreferencesUtil.getLongData(mContext, "eventId", 0L);  //配置框 id
                if (!eId.equals(adWindow.getId())) {  //配置框信息有改动
                    SharedPreferencesUtil.saveLongData(mContext, "eventId", adWindow.getId());
                    SharedPreferencesUtil.saveBooleanData(mContext, "showEvent", true);  //保存是否显示过广告页弹框
                    SharedPreferencesUtil.saveIntData(mContext, "clickNum", 0);
                    if (SharedPreferencesUtil.getBooleanData(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(adWindow);
                    }
                } else {  //(home) 配置框信息没有改动
                    if (SharedPreferencesUtil.getBooleanData(mContext, "showHomeDialog", true)) {
                        showHomePageDialog(adWindow);
                    } else {  // 计算时间   后 显示弹窗
                        Long startTime = ZMParentsAmApplication.getInstance().getStartHomeTime();
                        // Integer division truncates: 1,800,999 ms gives 1800 s, which is not
                        // above 1800, so the dialog waits; 1,801,000 ms gives 1801 s and shows it.
                        Long usedTime = (System.currentTimeMillis() - startTime) / 1000;
                        if (usedTime > 30 * 60) {  //在首页待30分钟以上
                            showHomePageDialog(adWindow);
                        }
                    }
                }
            } else {
                // When the second read yields null, the flag is cleared as if there were no
                // config.
                SharedPreferencesUtil.saveBooleanData(mContext, "showHomeDialog", false);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The adapter's scrolling is stopped before the base class tears the fragment down.
        if (mHomePageAdapter != null) {
            mHomePageAdapter.StopScroll();
        }

        super.onDestroy();
    }

    @Override
    public void showContent() {
        super.showContent();
        // A successful load stops the pull spinner and clears the error state, so test taps open
        // their pages again.
        contentView.setRefreshing(false);
        bReloadError = false;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The spinner is stopped even on failure. Only a non-pull error hides the float button; a
        // failed pull leaves the earlier content and button in place.
        contentView.setRefreshing(false);
        super.showError(e, pullToRefresh);
        bReloadError = true;
        if (!pullToRefresh) {
            ivTryFree.setVisibility(View.GONE);
        }
    }

    public void updateData(LoginStatus status) {
        // The status is ignored: any login change runs a full refresh, which also re-bases lastY.
        onRefresh();
    }

    @Override
    public boolean handleReloadErrMsg(String strMsg) {
        // Returns false while a reload error is pending and true once content has been shown.
        return !bReloadError;
    }

    @Override
    public void loadParentsInformationSuccess(List<HomePageBean.TopTopic> infoList) {
        // Appends the new page of information items to the adapter.
        if (mHomePageAdapter != null)
            mHomePageAdapter.setMoreParentsInfoData(infoList);
    }


    @Override
    public void loadParentsInformationError() {
        // A failed page is reported to the adapter as null rather than as a list.
        if (mHomePageAdapter != null)
            mHomePageAdapter.setMoreParentsInfoData(null);
    }

    private boolean isLogin() {
        // Logged in means the application holds a non-empty session id.
        return !StringUtils.isEmpty(BaseApplication.getSessonId());
    }

    public void setBookCourseListener(MainActivity.IBookCourseListener bookCourseListener) {
        this.bookCourseListener = bookCourseListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("setStartTime === isCurrentFragemnt ====  " + !hidden);
    }

    /**
     * 弹出广告框
     *
     * @param adWindow
     */
    public void showHomePageDialog(ConfigurationInfoBean.AdWindow adWindow) {
        // The flag is cleared before anything else, so the default-true path shows the dialog at
        // most once until calculatingTime resets it. If the host says not to show events, no
        // dialog appears: the start time is reset and the host's flag is set so a later call can
        // show it.
        SharedPreferencesUtil.saveBooleanData(mContext, "showHomeDialog", false);
        if (((MainActivity) getActivity()).isShowEvent()) {
            homePageDialog = new HomePageDialog(getContext());
            int clickNum = SharedPreferencesUtil.getIntData(mContext, "clickNum", 0);  //  该事件点击次数
            boolean showEvent = SharedPreferencesUtil.getBooleanData(mContext, "showEvent", true);  //判断当前弹窗是否显示过
            String targetUrl = DownloadPicService.HOME_PIC_PATH + adWindow.getImage(); //拉去配置接口中本地图片地址
            Log.e("targetUrl =  imgPath home =----- 存在" + targetUrl);

            // The dialog shows only with fewer than 3 recorded clicks, showEvent still true and
            // the image already downloaded to HOME_PIC_PATH. Otherwise the start time is reset, so
            // the 30-minute wait starts over.
            if (clickNum < 3 && showEvent && FileUtils.isFileExist(targetUrl)) {
                Glide.with(this).load(targetUrl).placeholder(R.drawable.bg_tab)
                        .error(R.drawable.bg_tab).crossFade()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The dialog is built only after Glide delivers the drawable, and
                                // it cannot be cancelled. A tap clears showEvent, so this ad stops
                                // qualifying, records the ad's event and opens its link.
                                homePageDialog.builder().setData(adWindow, resource).setCancelable(false)
                                        .setCanceledOnTouchOutside(false)
                                        .setImageBtn(new HomePageDialog.OnClickBtnListener() {
                                            @Override
                                            public void onClick(String content) {
                                                SharedPreferencesUtil.saveBooleanData(mContext, "showEvent", false);
                                                StatisticalBurialAgent.onEvent(mContext, adWindow.getEventId());
                                                ((MainActivity) (getActivity())).jumpPage(adWindow.getLink(), adWindow.getTitle());
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        });
            } else {
                ZMParentsAmApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            }
        } else {
            ZMParentsAmApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            ((MainActivity) getActivity()).setShowEvent(true);
        }
    }


    /**
     * Uses the themed colour while the white title bar is showing and a transparent status bar
     * over the gradient, keeping the status bar in step with onScrolled.
     */
    public void updateStatusBar() {
        if (hasShowTitle) {
            StatusBarUtil.initStatusBar(getActivity(), getResources().getColor(R.color.color_status_bar), true);//改变状态栏颜色，同时不隐藏
        } else {
            StatusBarUtil.initStatusBar(getActivity(), Color.TRANSPARENT, true);
        }
    }

    /**
     * Always transparent, whatever hasShowTitle says, unlike updateStatusBar.
     */
    public void setStatusBarTransparent() {
        StatusBarUtil.initStatusBar(getActivity(), Color.TRANSPARENT, true);
    }

}
