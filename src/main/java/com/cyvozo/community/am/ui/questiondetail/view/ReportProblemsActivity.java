/*
 * Lets the user pick one of five fixed reasons and report a question. initData builds the reason
 * rows with the first one preselected, and the item listener leaves exactly one row checked after
 * each click. The report button joins the checked reasons into a comma-terminated string and
 * passes it with the question id to the presenter. A progress dialog stays up while the request
 * runs; onReportSuccess and onReportFail close it, and success also closes the screen.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseRecyclerAdapter;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.base.adpater.OnRecyclerItemClickListener;
import com.cyvozo.community.am.base.view.BaseMvpActivity;
import com.cyvozo.community.am.ui.questiondetail.ReportProblemsPresenter;
import com.cyvozo.community.am.ui.questiondetail.adapter.ReportProblemsAdapter;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsModel;
import com.cyvozo.community.am.ui.questiondetail.model.ReportProblemsResponseModel;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;

public class ReportProblemsActivity extends BaseMvpActivity<ReportProblemsView, ReportProblemsPresenter> implements ReportProblemsView {


    private RecyclerView problemRecyclerView;
    private TextView reportTv;
    private TextView toolbarLeft;
    private TextView toolbarMid;
    private ArrayList<ReportProblemsModel> mDataList;
    private ReportProblemsAdapter reportProblemsAdapter;
    private long questionId;
    private ProgressDialog mProgressDialog;
    /**
     * Reason labels, indexed by row position in initData; the five entries match that loop's
     * bound.
     */
    private String[] mQuestionContents = {"问题质量差", "问题重复", "疑似广告", "格式错乱", "内容低俗"};

    @NonNull
    @Override
    public ReportProblemsPresenter createPresenter() {
        return new ReportProblemsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_problems;
    }

    @Override
    public void initView() {
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        reportTv = (TextView) findViewById(R.id.report_btn);
        problemRecyclerView = (RecyclerView) findViewById(R.id.problem_list);
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.teacher_home_back, 0, 0, 0);
    }

    @Override
    public void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalUtils.onEvent(ReportProblemsActivity.this, "wenti_jubao_tijiao");

                // Each checked reason is appended followed by a comma; for example, checking only
                // the second row gives "问题重复,".
                StringBuffer reason = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        reason.append(mDataList.get(i).getReportContent() + ",");
                    }
                }
                // Logs the assembled reason string at error level.
                Log.e("内容 + ", reason.toString());

                // The reporting dialog opens before the request and stays until a report callback
                // or onResume hides it.
                showLoading(false);
                getPresenter().reportProblem(questionId, reason.toString());
            }
        });
    }

    @Override
    public void initData() {
        // Question id from the launching intent; it is 0 when the extra is absent.
        questionId = getIntent().getLongExtra("QUESTION_ID", 0);
        toolbarMid.setText("举报问题");
        mDataList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ReportProblemsModel reportProblemsModel = new ReportProblemsModel();
            // The first reason starts selected, so reporting without touching the list sends
            // "问题质量差,".
            if (i == 0) {
                reportProblemsModel.setCheck(true);
            } else {
                reportProblemsModel.setCheck(false);
            }
            reportProblemsModel.setReportContent(mQuestionContents[i]);
            mDataList.add(reportProblemsModel);
        }
        // Built after mDataList is filled, because the adapter is given this list.
        initRecyclerView();
    }

    private void initRecyclerView() {
        problemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportProblemsAdapter = new ReportProblemsAdapter(this, mDataList);
        problemRecyclerView.setAdapter(reportProblemsAdapter);
        reportProblemsAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void setOnRecyclerItemClick(BaseViewHolder baseViewHolder, BaseRecyclerAdapter baseRecyclerAdapter, int position) {
                // Unchecks every row and then checks the clicked one, which gives single
                // selection, and redraws the whole list.
                for (ReportProblemsModel reportProblemsModel : mDataList) {
                    reportProblemsModel.setCheck(false);
                }
                mDataList.get(position).setCheck(true);
                reportProblemsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Left empty: report results arrive through onReportSuccess and onReportFail instead.
     */
    @Override
    public void setData(ReportProblemsResponseModel data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onReportSuccess() {
        hideProgress();
        ToastUtils.showToast(Gravity.CENTER, "举报成功");
        // Closes the screen after a successful report; on failure the user stays on it and can
        // submit again.
        finish();
    }

    @Override
    public void onReportFail() {
        hideProgress();
        ToastUtils.showToast(Gravity.CENTER, "举报失败");
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The dialog is created once and reused for later submissions.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog("正在举报");
        }
        mProgressDialog.show();
    }

    public ProgressDialog showProgressDialog(String message) {
        ProgressDialog mproDialog = new ProgressDialog(ReportProblemsActivity.this);
        mproDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_drawa));
        // Falls back to a generic loading message when the given message is empty.
        if (StringUtils.isEmpty(message)) {
            mproDialog.setMessage("加载数据中，请稍后...");
        } else {
            mproDialog.setMessage(message);
        }
        // Touching outside the dialog does not dismiss it, so it stays until hideProgress closes
        // it.
        mproDialog.setCanceledOnTouchOutside(false);
        return mproDialog;
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still showing when the screen returns to the foreground.
        hideProgress();
    }
}
