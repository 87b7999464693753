/*
 * Screen for searching community questions: it shows stored search history until a query is
 * submitted, then switches to a paged, pull-to-refresh result list. A query comes from the
 * keyboard search action or a tapped history row. It sets the shared content and pageNo fields and
 * goes through loadData to the presenter, which answers through setData or showError. Those
 * callbacks read pageNo and isRefresh to decide whether to replace or append results, or which
 * empty or error layout to show. History rows are read from and written to the presenter and
 * mirrored in allHistory and the history adapter.
 */
package com.cyvozo.community.am.ui.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.adpater.BaseRecyclerAdapter;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.base.adpater.EndlessRecyclerOnScrollListener;
import com.cyvozo.community.am.base.adpater.LoadMoreAdapter;
import com.cyvozo.community.am.base.adpater.OnRecyclerItemClickListener;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceActivity;
import com.cyvozo.community.am.ui.question.view.CommunityQuestionPostActivity;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.ui.search.adapter.SearchHistoryAdapter;
import com.cyvozo.community.am.ui.search.adapter.SearchResultAdapter;
import com.cyvozo.community.am.ui.search.db.SearchHistory;
import com.cyvozo.community.am.ui.search.model.CommunitySearchModel;
import com.cyvozo.community.am.ui.search.presenter.CommunitySearchPresenter;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchActivity extends BaseMvpLceActivity<SwipeRefreshLayout, CommunitySearchModel, CommunitySearchView, CommunitySearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, CommunitySearchView {

    TextView toolbarLeft;
    EditTextClear searchEt;
    RecyclerView mRecyclerView;
    RecyclerView historyRecyclerView;
    LinearLayout searchHistoryLl;
    private RelativeLayout searchResultRl;
    private LinearLayout searchToQuestionLl;
    private SearchResultAdapter searchResultAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    private boolean isSearching = false;
    /**
     * pageSize is sent unchanged with every request. pageNo starts at 1 and is reset to 1 by each
     * new query, history tap or pull-to-refresh; onLoadMore raises it by one for each further
     * page.
     */
    private int pageSize = 20, pageNo = 1;

    TextView delAllTv;
    private List<SearchHistory> allHistory;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The query last submitted. loadData sends it, setData stores it in history, and it becomes
     * the highlight text for the results.
     */
    private String content;

    private ArrayList<CommunitySearchModel.SearchResult> mDataList;

    protected View loadError;
    protected View loadNoData;
    private ImageView ivErrorIcon;
    private TextView tvErrorInfo;
    /**
     * Set only by onRefresh and cleared by the next setData or showError. A first-page failure
     * during a pull-to-refresh therefore only stops the spinner and leaves the current results on
     * screen.
     */
    private boolean isRefresh;

    @NonNull
    @Override
    public CommunitySearchPresenter createPresenter() {
        return new CommunitySearchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_search;
    }

    @Override
    public void initView() {
        mDataList = new ArrayList<>();
        ivErrorIcon = (ImageView) findViewById(R.id.iv_error_icon);
        tvErrorInfo = (TextView) findViewById(R.id.tv_error_info);
        loadError = findViewById(R.id.loadedError);
        loadNoData = findViewById(R.id.loadedNoData);
        searchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        historyRecyclerView = (RecyclerView) findViewById(R.id.community_search_history_recyclerview);
        searchEt = (EditTextClear) findViewById(R.id.search_et);
        delAllTv = (TextView) findViewById(R.id.del_all_search_history_tv);
        searchHistoryLl.setVisibility(View.VISIBLE);
        searchResultRl = (RelativeLayout) findViewById(R.id.search_result_rl);
        searchToQuestionLl = (LinearLayout) findViewById(R.id.search_to_question);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.contentView);
        mRecyclerView = (RecyclerView) findViewById(R.id.community_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchResultAdapter(this, mDataList);
        // Starts with no highlight; setData replaces it with the query once a non-empty page
        // arrives.
        searchResultAdapter.setHighLightText("");
        mRecyclerView.setAdapter(searchResultAdapter);
    }

    @Override
    public void initData() {
        allHistory = new ArrayList<>();
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryAdapter = new SearchHistoryAdapter(this, allHistory);
        historyRecyclerView.setAdapter(searchHistoryAdapter);
        // Replaces allHistory with the stored rows and decides whether the history panel or the
        // result area is visible.
        loadHistoryData();
    }

    @Override
    public void setData(CommunitySearchModel data) {
        showSearchResult();
        // Every answer, including empty ones and later pages, inserts the current query into
        // history again through addHistoryData.
        addHistoryData(new SearchHistory(null, content));
        isRefresh = false;
        if (data.getData() != null && data.getData().size() > 0) {
            searchToQuestionLl.setVisibility(View.GONE);
            searchResultAdapter.setHighLightText(content);
            showContent();
            // Page 1 replaces the list and later pages append. For example, a query returning 20
            // rows fills the list; scrolling to the end raises pageNo to 2, and those rows are
            // added below.
            if (pageNo == 1) {
                contentView.setRefreshing(false);
                searchResultAdapter.clearAddDatas(data.getData());
            } else {
                searchResultAdapter.addDatas(data.getData());
            }
            // Load state 2 is set after every non-empty page; onLoadMore only stops paging on
            // states 3 and 4.
            searchResultAdapter.setLoadState(2);
        } else {
            if (pageNo == 1) {
                showNoData();
            } else {
                // An empty later page sets state 3, which stops onLoadMore from requesting more
                // pages until a new page-1 load succeeds.
                searchResultAdapter.setLoadState(3);
            }
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getSearchResult(pageSize, pageNo, content, pullToRefresh);
    }

    /**
     * 展示无数据布局
     */
    public void showNoData() {
        loadNoData.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        searchToQuestionLl.setVisibility(View.VISIBLE);
        ivErrorIcon.setImageResource(R.drawable.search_pic_pro);
        tvErrorInfo.setText("没有找到相关问题");
        loadNoData.setBackgroundColor(getResources().getColor(R.color.bg_F4F5F7));
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Errors on later pages only change the adapter's footer state to 4, which also stops
        // paging. Only first-page errors touch the layouts.
        if (pageNo == 1) {
            if (isRefresh) {
                isRefresh = false;
                contentView.setRefreshing(false);
            } else {
                // Runs the base error handling first, then hides the base error view in favour of
                // this screen's own loadError layout.
                super.showError(e, pullToRefresh);
                errorView.setVisibility(View.GONE);
                loadError.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        } else {
            searchResultAdapter.setLoadState(4);
        }
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResult() {
        searchResultRl.setVisibility(View.VISIBLE);
        searchHistoryLl.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        searchResultAdapter.setOnRecyclerItemClickListener(new LoadMoreAdapter.OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, LoadMoreAdapter adapter, int position) {
                StatisticalUtils.onEvent(CommunitySearchActivity.this, "home_sousuo_xuanze");
                Router.instance().activity(CommunitySearchActivity.this)
                        .putLong("QUESTION_ID", mDataList.get(position).getId())
                        .putBoolean("NEW_QUESTION", false)
                        .to(CommunityQuestionDetailActivity.class);
            }

        });

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging is skipped while state is 3 or 4 or while a pull-to-refresh is running,
                // so a refresh and a next-page load never run at the same time.
                if (searchResultAdapter.getLoadState() != 3 && searchResultAdapter.getLoadState() != 4 && !contentView.isRefreshing()) {
                    // pageNo is raised before the request, so setData and showError see a value
                    // above 1 and treat the answer as a later page.
                    pageNo++;
                    searchResultAdapter.setLoadState(1);
                    loadData(false);
                }
            }
        });

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunitySearchActivity.this.finish();
            }
        });

        searchToQuestionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty session id, the login screen opens instead of the question post
                // screen.
                if (StringUtils.isEmpty(CommunityStore.getInstance().getSessionId())) {
                    CommunityStore.getInstance().goToLoginActivity();
                } else {
                    Router.instance().activity(CommunitySearchActivity.this)
                            .putLong("QUESTION_ID", -1L)
                            .to(CommunityQuestionPostActivity.class);
                }
            }
        });

        searchHistoryAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position) {
                hintKb();
                // The tapped row's text becomes the new query and is loaded from page 1, just like
                // a typed search.
                content = allHistory.get(position).getSearchText();
                searchEt.setText(content);
                // Moves the cursor to the end of the text that was just filled in.
                searchEt.setSelection(allHistory.get(position).getSearchText().length());
                pageNo = 1;
                loadData(false);
            }
        });

        searchHistoryAdapter.setOnBtnListener(new SearchHistoryAdapter.OnBtnListener() {
            @Override
            public void onBtnClick(View view, int position) {
                // The stored row is deleted first, then the same position is removed from
                // allHistory and from the adapter's list before the view is redrawn.
                getPresenter().deleteHistory(allHistory.get(position));
                allHistory.remove(position);
                searchHistoryAdapter.getmDatas().remove(position);
                searchHistoryAdapter.notifyDataSetChanged();
                // When the last row is deleted, the history panel is hidden.
                if (allHistory.size() <= 0) {
                    searchHistoryLl.setVisibility(View.GONE);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isConsumed = false;
                //按回车键，开始检索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    StatisticalUtils.onEvent(CommunitySearchActivity.this, "home_sousuo_queding");
                    // isSearching is set here and nowhere else reads it.
                    isSearching = true;
                    content = searchEt.getText().toString();
                    // For empty input, a toast is shown and nothing is loaded. The action is still
                    // consumed, so the keyboard's search action has no further effect.
                    if (!StringUtils.isEmpty(content)) {
                        hintKb();
                        SearchHistory searchHistory = new SearchHistory(null, content);
                        addHistoryData(searchHistory);
                        pageNo = 1;
                        // A typed search calls loadData with pullToRefresh true, unlike the
                        // history tap and refresh paths, which pass false.
                        loadData(true);
                    } else {
                        ToastUtils.show("请输入搜索内容");
                    }
                    isConsumed = true;
                }
                return isConsumed;
            }
        });

        delAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored history and the local list, then hides the history panel.
                getPresenter().deleteAllHistory();
                allHistory.clear();
                searchHistoryLl.setVisibility(View.GONE);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        });

        // Both refresh-layout references get this activity as their listener, so a pull on either
        // calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);

    }


    @Override
    public void showContent() {
        super.showContent();
        // Only a first-page load started the refresh spinner, so only then is it stopped here.
        if (pageNo == 1) {
            contentView.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 插入数据库
     */
    private void addHistoryData(SearchHistory searchHistory) {
        getPresenter().insertHistory(searchHistory);
        // After each insert, once the presenter reports five or more stored rows, saveTop5 is
        // called on the presenter.
        if (getPresenter().queryAllHistory().size() >= 5) {
            getPresenter().saveTop5();
        }
    }

    /**
     * 从数据库中读取
     */
    private void loadHistoryData() {
        // allHistory is replaced by the presenter's list here, so later deletes and taps index
        // into this list rather than the one first given to the adapter.
        allHistory = getPresenter().queryAllHistory();
        // With stored history, the history panel is shown over the hidden result area. With none,
        // the result area is shown directly.
        if (allHistory.size() > 0) {
            searchHistoryAdapter.clearAddDatas(allHistory);
            searchHistoryLl.setVisibility(View.VISIBLE);
            searchResultRl.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            searchHistoryLl.setVisibility(View.GONE);
            searchResultRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏键盘
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Marks the load as a refresh so that a first-page failure only stops the spinner, then
        // reloads the current query from page 1.
        isRefresh = true;
        pageNo = 1;
        loadData(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Clears the no-data and error layouts left by an earlier query before the loading view is
        // shown.
        loadNoData.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        loadNoData.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

}
