/*
 * Shows the hour packages of one category as a single pull-to-refresh list, and opens order
 * confirmation for a tapped item. A category must be set through setCourseCategory or getData
 * before any load, because loadData reads its package type; getData also starts a load. The
 * presenter answers through setData, showContent, showError or onNoData. A non-empty list goes to
 * the adapter with the category, while a null or empty result shows the no-data state.
 * isFirstLoadData stays true until the first non-empty result arrives.
 */
package com.cyvozo.parents.am.coursehour.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.adapter.CourseChargeAdapter;
import com.cyvozo.parents.am.coursehour.model.CourseChargeModel;
import com.cyvozo.parents.am.coursehour.presenter.CourseChargePresenter;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.framework.BaseMvpLceAskMoreFragment;
import com.cyvozo.parents.am.framework.OnAskMoreListener;
import com.cyvozo.parents.am.pay.OrderConfirmActivity;
import com.zenvevio.lib.common.base.UIInterface;

/**
 * 课时计费列表页面
 */

public class CourseChargeListFragment
        extends BaseMvpLceAskMoreFragment<SwipeRefreshLayout, CourseChargeModel, CourseChargeView, CourseChargePresenter, BaseMvpLceAnnotatedAdapter>
        implements SwipeRefreshLayout.OnRefreshListener,
        CourseChargeView,
        UIInterface {
    private CourseChargeAdapter courseChargeAdapter;
    private CourseChargeModel.HourCategory hourCategory;
    private boolean isFirstLoadData = true;
    private CourseChargeModel courseChargeModel = null;
    private int position = 0;
    private boolean bLoadData = false;

    public static CourseChargeListFragment getInstance() {
        return new CourseChargeListFragment();
    }

    public void setCourseCategory(CourseChargeModel.HourCategory hourCategory) {
        this.hourCategory = hourCategory;
    }

    @Override
    public CourseChargePresenter createPresenter() {
        return new CourseChargePresenter();
    }

    public boolean getIsFristLoadData() {
        return isFirstLoadData;
    }

    @Override
    public void setData(CourseChargeModel data) {
        // Null arrives when the server answers with code 0; an empty hour list is treated the same
        // way.
        if (data != null) {
            if (data.getHourList().size() == 0) {
                showNoData();
            } else {
                isFirstLoadData = false;
                courseChargeModel = data;
                courseChargeAdapter.setDataList(data.getHourList(), hourCategory);
            }
        } else {
            showNoData();
        }

    }

    public void getData(CourseChargeModel.HourCategory hourCategory) {
        this.hourCategory = hourCategory;
        loadData(false);

    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // Needs hourCategory to be set; with it still null, getHourPkgType throws
        // NullPointerException.
        getPresenter().loadData(hourCategory.getHourPkgType(), pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_charge_list;
    }

    @Override
    public void initView() {
        courseChargeAdapter = new CourseChargeAdapter(getContext(), perPageSize);
        super.initView(courseChargeAdapter, null);
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        // Set after the adapter and the base view are built, so both received the earlier value;
        // from here on perPageSize reads Integer.MAX_VALUE.
        perPageSize = Integer.MAX_VALUE;
    }

    @Override
    public void initListener() {
        courseChargeAdapter.setCourseOrderItemClick(new CourseChargeAdapter.CourseOrderItemClickListener() {
            @Override
            public void itemClick(CourseChargeModel.HourList itemModel) {
                // The current category's tab title travels as the "courseType" extra, and the
                // tapped item as the serializable "courseInfo" extra.
                Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
                intent.putExtra("courseType", hourCategory.getTabTitle());
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseInfo", itemModel);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Ignored while isLoading is set; otherwise paging goes back to the first page and the
     * end-of-list flag is cleared before the reload, so showContent later sees page one and stops
     * the spinner.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!isLoading) {
            resetPageNo();
            noMoreItem = false;
            courseChargeAdapter.changeState(1);
            loadData(true);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // The refresh spinner is stopped only for the first page, while loadingView is hidden in
        // every case.
        if (getPageNo() <= 1) {
            contentView.setRefreshing(false);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the spinner whatever the page, so a failed refresh does not leave it running.
        contentView.setRefreshing(false);
    }

    @Override
    public void onNoData() {
        showNoData();
    }

    OnAskMoreListener askMoreListener = new OnAskMoreListener() {
        @Override
        public void onAskMoreItem() {
            loadData(false);
        }
    };
}
