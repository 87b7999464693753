/*
 * Shows a two-level side menu: a left list of first-level columns and a right list of the sections
 * inside the chosen column, each list with its own loading, no-data and error states. The
 * constructor builds the views, then attaches the two presenters, then starts loading the first
 * column for the user's selected city and province. When the first presenter delivers a non-empty
 * list, the view stores it, takes its first entry as the current column if none is set, and asks
 * the second presenter to load that column. The second presenter hands back a FirstColumn whose
 * section list fills the right list. Tapping a left item makes it current and reloads the right
 * list, tapping a right item opens ColumnDetailsActivity for its section id, and a city-change
 * event on the EventBus reruns the first-column load.
 */
package com.cyvozo.community.am.ui.leftmenu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.leftmenu.adapter.LeftMenuAdapter;
import com.cyvozo.community.am.ui.leftmenu.adapter.LeftMenuFirstColumnAdapter;
import com.cyvozo.community.am.ui.leftmenu.model.CityAndProvince;
import com.cyvozo.community.am.ui.leftmenu.model.FirstColumn;
import com.cyvozo.community.am.ui.leftmenu.model.LeftMenuFirstColumnModel;
import com.cyvozo.community.am.ui.leftmenu.model.SecondColumn;
import com.cyvozo.community.am.ui.leftmenu.presenter.LeftMenuFirstColumnPresenter;
import com.cyvozo.community.am.ui.leftmenu.presenter.LeftMenuSecondColumnPresenter;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.StatisticalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The only constructor takes a Context and an AttributeSet, so this view is built by layout
 * inflation.
 */
public class ParentAndChildMenuView extends LinearLayout {

    private final Context mContext;
    private RecyclerView mFirstRecyclerView;
    private LeftMenuFirstColumnAdapter mFirstAdapter;

    private RecyclerView mSecondRecyclerView;
    private LeftMenuAdapter mSecondAdapter;

    /**
     * Holds the last non-empty first-column list. It starts empty, so taps before the first load
     * do nothing.
     */
    private List<FirstColumn> mSubscribeFirstLevelInfoList = new ArrayList<>();
    /**
     * Index of the last tapped left item. It starts at 0, which matches the first entry that
     * setData picks by default, and setData never changes it.
     */
    private int mSelectPosition;

    private OnItemClickListener mOnMenuItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            List<FirstColumn> subscribeFirstLevelInfoList = mSubscribeFirstLevelInfoList;
            if (subscribeFirstLevelInfoList != null && subscribeFirstLevelInfoList.size() != 0) {
                // getChildAdapterPosition can return -1 for a view with no adapter position, and
                // this check rejects it. With 3 columns, positions 0 to 2 pass, while -1 or 3 are
                // ignored.
                if (position >= 0 && position <= subscribeFirstLevelInfoList.size() - 1) {
                    FirstColumn firstLevelInfo = subscribeFirstLevelInfoList.get(position);
                    if (firstLevelInfo != null) {
                        // The position and current column are updated before doRefreshContent,
                        // because the refresh reads mCurrentTitTitleInfo.
                        mSelectPosition = position;
                        mCurrentTitTitleInfo = firstLevelInfo;
                        doRefreshContent();
                        //埋点
                        StatisticalUtils.onEvent(mContext, "cebian_fulanmu");
                        // Rebinds the left list after the selection has changed.
                        mFirstAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    private OnItemClickListener mOnSecondMenuItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The section id is sent as the "sectionId" extra. A null or empty id opens
            // nothing and logs no event.
            String sectionId = mSecondAdapter.getSectionId(position);
            if (!TextUtils.isEmpty(sectionId)) {
                Bundle bundle = new Bundle();
                bundle.putString("sectionId", sectionId);
                Intent intent = new Intent(getContext(), ColumnDetailsActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                getContext().startActivity(intent);
                //埋点
                StatisticalUtils.onEvent(mContext, "cebian_zilanmu");
            }
        }
    };

    /**
     * Shared by both touch listeners, so the two lists report taps the same way.
     */
    private interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Switches the whole panel between loading, content, no-data and error.
     */
    private CommonLceHelper mWholeLoadingHelper;

    private LeftMenuFirstColumnPresenter mLeftMenuFirstColumnPresenter;

    //左侧菜单接口数据回调
    private LeftMenuFirstColumnView mFirstMenuMvpLceView = new LeftMenuFirstColumnView() {

        @Override
        public void showLoading(boolean pullToRefresh) {
            if (mWholeLoadingHelper != null) {
                mWholeLoadingHelper.showLoading(pullToRefresh);
            }
        }

        @Override
        public void showContent() {
            if (mWholeLoadingHelper != null) {
                mWholeLoadingHelper.showContent();
            }
        }

        // The throwable and the refresh flag are dropped, and the helper always receives null and
        // false.
        @Override
        public void showError(Throwable e, boolean pullToRefresh) {
            if (mWholeLoadingHelper != null) {
                mWholeLoadingHelper.showError(null, false);
            }
        }

        @Override
        public void setData(LeftMenuFirstColumnModel model) {
            // The model's data must be a List. Any other value leaves list null and shows the
            // no-data state. An empty list shows no-data too and keeps whatever the adapter
            // already holds.
            if (model != null && model instanceof LeftMenuFirstColumnModel) {
                List<FirstColumn> list = null;
                if (model != null) {
                    Object data = model.getData();
                    if (data != null && data instanceof List) {
                        list = (List<FirstColumn>) data;
                    }
                }
                if (list == null || list.size() == 0) {
                    if (mWholeLoadingHelper != null) {
                        mWholeLoadingHelper.showNoData();
                    }
                } else {
                    // 当前栏目为空（首次加载）
                    if (mCurrentTitTitleInfo == null) {
                        // 第一栏为设置的当前栏目
                        if (list.get(0) != null) {
                            mCurrentTitTitleInfo = list.get(0);
                        }
                    }
                    // 设置一级RecyclerView
                    mSubscribeFirstLevelInfoList = list;
                    // The adapter is given the whole model, not the extracted list.
                    mFirstAdapter.setData(model);
                    mFirstAdapter.notifyDataSetChanged();
                    doRefreshContent();
                }
            }
        }

        // Loads start from initData, from the retry callback and from city events, not from here.
        @Override
        public void loadData(boolean pullToRefresh) {

        }

        @Override
        public void requestCompleted() {

        }
    };


    /**
     * The order matters. initView creates mWholeLoadingHelper, initPresenter creates the
     * presenters, and initData uses both. Field initializers such as mSecondMenuMvpLceView and
     * mAdapterViewClickListener run before this body, so they already exist when initView reads
     * them.
     */
    public ParentAndChildMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
        initPresenter();
        initData();
    }

    /**
     * Delivered on the main thread, so it can drive the presenter and the loading views directly.
     * Event names other than the city-change one are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityEvent event) {
        if (event != null && event.name != null) {
            switch (event.name) {
                case "event_final_upload_city_changed":
                    resetCurrent();

                    // City and province are read at event time, so the request uses the newly
                    // selected location.
                    CityAndProvince cityAndProvince = new CityAndProvince();
                    cityAndProvince.setCity(LocationManager.getInstance(mContext).getUserSelectCity());
                    cityAndProvince.setProv(LocationManager.getInstance(mContext).getUserSelectProvince());
                    mLeftMenuFirstColumnPresenter.loadData(false, cityAndProvince);
                    break;
            }
        }
    }

    private void resetCurrent() {
    }

    /**
     * Public accessor for the last tapped left position. It is 0 until a left item is tapped.
     */
    public int getSelectPosition() {
        return mSelectPosition;
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so contentView is this view and the
        // lookups below search the inflated layout.
        View contentView = inflater.inflate(R.layout.layout_parent_and_child_menu_view, this, true);

        mFirstRecyclerView = (RecyclerView) findViewById(R.id.first_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Lets the list measure itself from its items inside the surrounding layout.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mFirstRecyclerView.setLayoutManager(linearLayoutManager);
        mFirstAdapter = new LeftMenuFirstColumnAdapter(mContext, mFirstRecyclerView, mAdapterViewClickListener);
        mFirstAdapter.setParentAndChildMenuView(this);
        mFirstRecyclerView.setAdapter(mFirstAdapter);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        mFirstRecyclerView.setItemAnimator(null);
        // Taps are detected by a gesture listener on the RecyclerView, not by click listeners on
        // the rows.
        mFirstRecyclerView.addOnItemTouchListener(new RecyclerViewItemTouchListener(mFirstRecyclerView, mOnMenuItemClickListener));

        mWholeLoadingHelper = new CommonLceHelper(mContext , new CommonLceHelper.IHolder() {
            @Override
            public ViewGroup getHolderView() {
                return (ViewGroup) contentView.findViewById(R.id.ll_holder);
            }

            @Override
            public ViewGroup getContentView() {
                return (ViewGroup) contentView.findViewById(R.id.ll_content_holder);
            }

            // Repeats the request initData makes, using the current city and province. It does
            // nothing if the presenter has not been created yet.
            @Override
            public void doWork() {
                if (mLeftMenuFirstColumnPresenter != null) {
                    CityAndProvince cityAndProvince = new CityAndProvince();
                    cityAndProvince.setCity(LocationManager.getInstance(mContext).getUserSelectCity());
                    cityAndProvince.setProv(LocationManager.getInstance(mContext).getUserSelectProvince());
                    mLeftMenuFirstColumnPresenter.loadData(false, cityAndProvince);
                }
            }
        });

        // Mirrors the left list setup, but this adapter also receives the second presenter's view.
        mSecondRecyclerView = (RecyclerView) findViewById(R.id.second_recyclerview);
        LinearLayoutManager secondLinearLayoutManager = new LinearLayoutManager(mContext);
        secondLinearLayoutManager.setAutoMeasureEnabled(true);
        mSecondRecyclerView.setLayoutManager(secondLinearLayoutManager);
        mSecondAdapter = new LeftMenuAdapter(mContext, mSecondRecyclerView, mSecondMenuMvpLceView, mAdapterViewClickListener);
        mSecondRecyclerView.setAdapter(mSecondAdapter);
        mSecondRecyclerView.setItemAnimator(null);
        mSecondRecyclerView.addOnItemTouchListener(new RecyclerViewItemTouchListener(mSecondRecyclerView, mOnSecondMenuItemClickListener));

        ViewGroup ll_second_menu_holder = (ViewGroup) findViewById(R.id.ll_second_menu_holder);

        // The second column's loading, no-data and error layouts are inflated into the holder that
        // the second helper returns from getHolderView.
        inflater.inflate(R.layout.view_loading , ll_second_menu_holder , true);
        inflater.inflate(R.layout.community_load_nodata , ll_second_menu_holder , true);
        inflater.inflate(R.layout.view_error , ll_second_menu_holder,true);
        mSecondMenuLceHelper = new CommonLceHelper(mContext , new CommonLceHelper.IHolder() {
            @Override
            public ViewGroup getHolderView() {
                return (ViewGroup) contentView.findViewById(R.id.ll_second_menu_holder);
            }

            @Override
            public ViewGroup getContentView() {
                return (ViewGroup) contentView.findViewById(R.id.ll_second_menu_content_holder);
            }

            // Retrying the right list reloads the current column rather than the whole menu.
            @Override
            public void doWork() {
                doRefreshContent();
            }
        });
        // Registered from the constructor and again on each re-attach. It is unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    /**
     * Created and attached in initPresenter. doRefreshContent drives it.
     */
    private LeftMenuSecondColumnPresenter mLeftMenuSecondColumnPresenter;

    //左侧菜单接口数据回调
    private MvpLceView mSecondMenuMvpLceView = new MvpLceView() {

        // Loading of the right list is not shown, so the previous sections stay visible until data
        // arrives.
        @Override
        public void showLoading(boolean pullToRefresh) {

        }

        @Override
        public void showContent() {
            if (mSecondMenuLceHelper != null) {
                mSecondMenuLceHelper.showContent();
            }
        }

        @Override
        public void showError(Throwable e, boolean pullToRefresh) {
            if (mSecondMenuLceHelper != null) {
                mSecondMenuLceHelper.showError(null , false);
            }
        }

        // Only a FirstColumn is accepted. A null model or any other type is ignored, leaving the
        // right list unchanged.
        @Override
        public void setData(Object model) {
            if (model instanceof FirstColumn) {
                List<SecondColumn> list = null;
                FirstColumn leftMenuSecondColumnModel = (FirstColumn) model;
                if (leftMenuSecondColumnModel != null) {
                    list = leftMenuSecondColumnModel.getSectionList();
                }
                if (list == null || list.size() == 0) {
                    if (mSecondMenuLceHelper != null) {
                        mSecondMenuLceHelper.showNoData();
                    }
                } else {
                    // 设置二级RecyclerView
                    mSecondAdapter.setData(list);
                    mSecondAdapter.notifyDataSetChanged();
                    // Jumps to the top so a newly chosen column does not inherit the previous
                    // list's scroll offset.
                    mSecondRecyclerView.scrollToPosition(0);
                }
            }
        }

        // Loads start from doRefreshContent, not from here.
        @Override
        public void loadData(boolean pullToRefresh) {

        }
    };

    /**
     * Public, so callers can reload the menu. It shows the whole-panel loading state before
     * requesting the first column.
     */
    public void initData() {
        mHiddenLoad = false;
        mWholeLoadingHelper.showLoading(false);

        CityAndProvince cityAndProvince = new CityAndProvince();
        cityAndProvince.setCity(LocationManager.getInstance(mContext).getUserSelectCity());
        cityAndProvince.setProv(LocationManager.getInstance(mContext).getUserSelectProvince());
        mLeftMenuFirstColumnPresenter.loadData(false, cityAndProvince);
    }

    /**
     * Assigned in initView. The second view's callbacks check it for null before use.
     */
    private CommonLceHelper mSecondMenuLceHelper;

    /**
     * Each presenter is attached to its own anonymous view. This must run before initData and
     * doRefreshContent, which call loadData on these presenters.
     */
    private void initPresenter() {
        mLeftMenuFirstColumnPresenter = new LeftMenuFirstColumnPresenter();
        mLeftMenuFirstColumnPresenter.attachView(mFirstMenuMvpLceView);
        mLeftMenuSecondColumnPresenter = new LeftMenuSecondColumnPresenter();
        mLeftMenuSecondColumnPresenter.attachView(mSecondMenuMvpLceView);
    }

    private boolean mHiddenLoad;

    /**
     * 当前选中的一级栏目
     */
    private FirstColumn mCurrentTitTitleInfo;

    /**
     * Sends the current column to the second presenter. The value can be null when setData found a
     * null first entry and no tap has happened yet.
     */
    private void doRefreshContent() {
        mLeftMenuSecondColumnPresenter.loadData(false, mCurrentTitTitleInfo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered this view, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, no city events arrive until the view is attached again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-static inner class. It turns a single tap on a RecyclerView into an
     * OnItemClickListener call with the tapped row and its adapter position.
     */
    public class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

        private OnItemClickListener mClickListener;

        private GestureDetectorCompat mGestureDetector;

        public RecyclerViewItemTouchListener(final RecyclerView recyclerView, OnItemClickListener listener) {
            mClickListener = listener;
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // Tapping a gap between rows finds no child, and then no callback
                            // runs.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && mClickListener != null) {
                                mClickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                            }
                            return true;
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event goes to the detector, and returning false lets the RecyclerView keep
            // scrolling and its rows keep getting touches.
            mGestureDetector.onTouchEvent(e);
            return false;
        }
    }
    /**
     * Given to both adapters as their view-click callback.
     */
    private IOnClickListener mAdapterViewClickListener = new IOnClickListener() {
        @Override
        public void onViewClick(int type, Object object) {
            HashMap<String, Object> hashMap = new HashMap<>();
        }
    };
}
