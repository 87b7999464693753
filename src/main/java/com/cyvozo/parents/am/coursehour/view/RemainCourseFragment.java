/*
 * Shows a student's remaining course hours: a presenter loads a RemainCourseModel, setData writes
 * its hour count into the banner and hands the whole model to the list adapter. The first load
 * runs from initData with pullToRefresh false, and each swipe-down runs onRefresh with
 * pullToRefresh true. showContent and showError stop the refresh spinner and decide whether the
 * banner stays visible. Tapping the charge-record row opens PayRecordActivity, and the adapter's
 * per-item charge callback opens CourseChargeActivity on the tab for that item's type code.
 */
package com.cyvozo.parents.am.coursehour.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.RecycleViewDivider;
import com.cyvozo.parents.am.coursehour.CourseChargeActivity;
import com.cyvozo.parents.am.coursehour.adapter.RemainCourseHourAdapter;
import com.cyvozo.parents.am.coursehour.model.RemainCourseModel;
import com.cyvozo.parents.am.coursehour.presenter.RemainCoursePresenter;
import com.cyvozo.parents.am.pay.PayRecordActivity;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;
import com.zenvevio.lib.common.utils.ScreenUtils;

public class RemainCourseFragment extends BaseMvpLceFragment<SwipeRefreshLayout, RemainCourseModel, RemainCourseView, RemainCoursePresenter> implements
        SwipeRefreshLayout.OnRefreshListener, RemainCourseView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.course_banner)
    RelativeLayout rlCourseBanner;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.rl_see_charge_record)
    RelativeLayout rlSeeChargeRecord;//充值记录

    private RemainCourseHourAdapter courseHourAdapter;

    @Override
    public RemainCoursePresenter createPresenter() {
        return new RemainCoursePresenter();
    }

    @Override
    public void setData(RemainCourseModel data) {
        // The count is clamped at zero before formatting, so a count of -2 or 0 both show the
        // format with 0, while 5 shows it with 5.
        String strInfo = getContext().getString(R.string.course_hour_num);
        if (data.getCourseNum() > 0) {
            tvCourseNum.setText(String.format(strInfo, data.getCourseNum()));
        } else {
            tvCourseNum.setText(String.format(strInfo, 0));
        }
        // The adapter gets the full model, not just the count, and builds its rows from it.
        courseHourAdapter.setCourseData(data);


    }

    @Override
    public void loadData(boolean pullToRefresh) {

        getPresenter().loadRemainCourseHour(pullToRefresh, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remain_course;
    }

    @Override
    public void initView() {
        // The adapter is created here, and initListener registers a callback on it, so
        // initListener needs initView to have run first or it dereferences null.
        courseHourAdapter = new RemainCourseHourAdapter(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is 10 dp thick, converted to pixels for the current screen density.
        int nPix = ScreenUtils.dip2px(getContext(), 10);
        // transparent white divider
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, nPix, 0xFFFFFF));
        recyclerView.setAdapter(courseHourAdapter);

        rlSeeChargeRecord.setVisibility(View.VISIBLE);
        rlSeeChargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看充值记录
                Intent intent = new Intent(getContext(), PayRecordActivity.class);
                getContext().startActivity(intent);

            }
        });


        // Pull-to-refresh reports to onRefresh, which reloads with pullToRefresh true.
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        tvCourseType.setText(getString(R.string.remain_course_hour));
    }

    @Override
    public void initListener() {
        courseHourAdapter.setOnShowChargeClickListener(new RemainCourseHourAdapter.OnChargeClickListener() {
            @Override
            public void onShowChargeClick(RemainCourseModel.CourseList courseInfo) {
                Intent intent = new Intent(getContext(), CourseChargeActivity.class);
                // The "tabIndex" extra carries the tapped item's type code, so the charge screen
                // opens on that course type.
                intent.putExtra("tabIndex", courseInfo.getTypeCode());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The first load passes false, so it goes through the non-pull loading path rather than
        // the swipe spinner.
        loadData(false);

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The spinner is stopped here because a pull-to-refresh that succeeds does not stop it on
        // its own; the banner is shown once data has arrived.
        contentView.setRefreshing(false);
        rlCourseBanner.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // This stops the refresh spinner. A failed first load hides the banner, but a
        // failed pull keeps the banner and the old content.
        contentView.setRefreshing(false);
        if (!pullToRefresh) {
            rlCourseBanner.setVisibility(View.GONE);
        }
    }
}
