/*
 * Paged history-course list screen built on the project's MVP load-content-error base fragment
 * with a HistoryCourseAdapter. createPresenter supplies a new HistoryCoursePresenter and
 * getLayoutId supplies the layout. initView hands the adapter to the base class and hooks up
 * pull-to-refresh. setData, loadData and the other hooks leave the screen unchanged.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.learninginfo.adapter.HistoryCourseAdapter;
import com.cyvozo.parents.am.learninginfo.model.HistoryCourseModel;
import com.cyvozo.parents.am.learninginfo.presenter.HistoryCoursePresenter;

public class HistoryCourseListFragment
        extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, HistoryCourseModel, HistoryCourseView, HistoryCoursePresenter, HistoryCourseAdapter>
        implements SwipeRefreshLayout.OnRefreshListener, HistoryCourseView {

    private HistoryCourseAdapter historyCourseAdapter;
    private boolean isFirstLoadData = true;
    private HistoryCourseModel historyCourseModel  = null;
    private int position = 0 ;
    private boolean bLoadData = false;


    @Override
    public HistoryCoursePresenter createPresenter() {
        return new HistoryCoursePresenter();
    }

    @Override
    public void setData(HistoryCourseModel data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_course_list;
    }

    @Override
    public void initView() {
        // The adapter is sized by perPageSize from the base class and must exist before
        // super.initView receives it.
        historyCourseAdapter = new HistoryCourseAdapter(getContext(), perPageSize);
        super.initView(historyCourseAdapter,null);
        // The fragment listens on both swipeRefreshLayout and contentView. No onRefresh is
        // declared here, so the one that runs is inherited from the base class.
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView.setOnRefreshListener(this);
        // Spinner colours, cycled in this order while refreshing.
        contentView.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent,
                R.color.textColorLight
        );
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }



    @Override
    public void processClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
