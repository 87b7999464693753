/*
 * Shows the message-centre screen with a single entry row giving the count of lessons still to be
 * rated. The starting count comes from the launching intent. It drops by one each time a
 * lesson-evaluation event arrives on the bus. Tapping the row opens the lesson-rating list for a
 * result.
 */
package com.cyvozo.parents.am.learninginfo;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.model.InformationModel;
import com.cyvozo.parents.am.learninginfo.presenter.InformationPresenter;
import com.cyvozo.parents.am.learninginfo.view.InformationCenterView;
import com.cyvozo.parents.am.reviewlesson.bean.CourseEvaluationStatus;
import com.zenvevio.lib.common.base.BaseMvpLceActivity;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import rx.Subscription;
import rx.functions.Action1;

public class InformationCenterActivity extends BaseMvpLceActivity<SwipeRefreshLayout, InformationModel, InformationCenterView, InformationPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, InformationCenterView {

    @BindView(R.id.toolbar_mid)
    TextView toolbarMid;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.tv_appraise)
    TextView tvAppraise;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info_cnt)
    TextView tvInfoCnt;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_appraise)
    RelativeLayout rlAppraise;

    private Intent intent;
    /**
     * The count of lessons still to rate. It starts from the "infoCnt" extra and never goes below
     * zero.
     */
    private int infoCnt;
    private InformationModel informationModel;
    private Subscription rxSubscription;
    private boolean showInfo;

    @NonNull
    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }


    @Override
    public void setData(InformationModel data) {
        informationModel = data;
        // The text is rebuilt from infoCnt, whatever model arrived.
        updateAppraiseCnt("");
    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }

    @Override
    public int getLayoutId() {
        // The intent is read here, and initView only uses it if this assignment has already
        // happened.
        intent = getIntent();
        return R.layout.activity_information_center;
    }

    @Override
    public void initView() {
        if( intent != null ) {
            String strCnt= intent.getStringExtra("infoCnt");
            // Integer.parseInt throws NumberFormatException if the extra is not a plain decimal
            // integer. A missing or empty extra leaves infoCnt at 0.
            if(!StringUtils.isEmpty(strCnt) ) {
                infoCnt = Integer.parseInt(strCnt);

            }
            showInfo= intent.getBooleanExtra("showInfo", false);
            tvTitle.setText(getString(R.string.lesson_evaluation));
            // The count row is only shown when the caller passes showInfo true. The default is
            // false.
            if( !showInfo ) {
                tvAppraise.setVisibility(View.GONE);
            }else {
                tvAppraise.setVisibility(View.VISIBLE);
                updateAppraiseCnt( infoCnt + "");
            }
        }
        // All three load-state views are hidden, so only the fixed entry row is visible at first.
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbarMid.setText(getString(R.string.info_center));

        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {

                if (object instanceof CourseEvaluationStatus ) {
                    // Lowers the count by one per event but stops at 0. For example, 3 becomes 2,
                    // and 0 stays 0.
                    if(infoCnt >= 1) {
                        infoCnt--;
                    }
                    updateAppraiseCnt(infoCnt + "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
    @Override
    public void initListener() {

        rlAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is used when launching the rating list.
                Intent intent = new Intent(InformationCenterActivity.this, CourseAppraiseActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // The count text is hidden while a pull-to-refresh load runs, and showContent makes it
        // visible again.
        if( pullToRefresh ) {
            tvAppraise.setVisibility(View.INVISIBLE );
        }

    }

    @Override
    public void onRefresh() {

        loadData(true);
    }

    @Override
    public void showContent() {
        super.showContent();
        tvAppraise.setVisibility(View.VISIBLE );
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void updateAppraiseCnt(String strCnt) {
        // The text is built from the infoCnt field, with the number in a coloured font inside a
        // Chinese sentence that reports how many lessons are waiting to be rated.
        tvAppraise.setText(Html.fromHtml("有 <font color='#EF4C4F'>" + infoCnt + "</font> 条待评价课程"));
    }
}
