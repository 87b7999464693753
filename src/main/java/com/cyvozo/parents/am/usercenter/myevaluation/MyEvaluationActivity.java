/*
 * Shows the user's evaluations in a list and refetches them through GetTestPresenterImp each time
 * the screen resumes. The presenter reports back through the GetTestView callbacks, which switch
 * LoadingLayout between success, empty and error and show or hide a progress dialog. Tapping a row
 * opens WebViewActivity with that entry's report link if it was already tested, or its test link
 * otherwise. The adapter and the click handler both look up entries by position in mDataList,
 * which onCreate creates empty before initView builds the adapter.
 */
package com.cyvozo.parents.am.usercenter.myevaluation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.SpacesItemDecoration;
import com.cyvozo.parents.am.commonview.loadview.LoadingConfig;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.usercenter.myevaluation.adapter.EvaluationAdapter;
import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;
import com.cyvozo.parents.am.usercenter.myevaluation.presenter.GetTestPresenterImp;
import com.cyvozo.parents.am.usercenter.myevaluation.view.GetTestView;
import com.cyvozo.parents.am.webview.WebViewActivity;

import java.util.ArrayList;

public class MyEvaluationActivity extends BaseToolbarActivity implements LoadingLayout.onReloadListener, GetTestView {


    @BindView(R.id.superrecycler_view)
    RecyclerView mSuperRecyclerView;

    @BindView(R.id.load_layout)
    LoadingLayout mLoadLayout;
    private EvaluationAdapter myEvaluationAdapter;
    private ArrayList<MyEvaluationBean> mDataList;
    private GetTestPresenterImp mGetTestPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getResources().getString(R.string.my_evaluation));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout may be absent, so it is null-checked; when present it gets a default config
        // and sends retries to onReload, which simply repeats the request.
        if (mLoadLayout != null) {
            LoadingConfig loadingConfig = new LoadingConfig.Builder().builder();
            mLoadLayout.setLoadingConfig(loadingConfig);
            mLoadLayout.setOnReloadListener(this);
        }

        // The list must exist before initView, because the adapter is constructed around it.
        mDataList = new ArrayList<>();
        initView();
        // No request is made here; the first fetch happens in onResume, which runs after onCreate.
        mGetTestPresenter = new GetTestPresenterImp(this, this);

    }

    private void initView() {
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        myEvaluationAdapter = new EvaluationAdapter(this, mDataList);
        mSuperRecyclerView.setAdapter(myEvaluationAdapter);
        myEvaluationAdapter.setOnItemListener(new EvaluationAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MyEvaluationActivity.this, WebViewActivity.class);
                // Both branches use the "webUrl" extra, so only the chosen link differs between a
                // finished test and one not yet taken.
                if (mDataList.get(position).isHasTested()) {
                    intent.putExtra("webUrl", mDataList.get(position).getReportLink());
                } else {
                    intent.putExtra("webUrl", mDataList.get(position).getLink());
                }

                startActivity(intent);


            }
        });
    }

    @Override
    public void onReload() {
        mGetTestPresenter.getTest();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is built once with the first message and reused, so later calls show the same
        // dialog instead of creating another.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void getTestSuccess(ArrayList<MyEvaluationBean> myEvaluationBean) {

        // Success is set first, so a non-empty result leaves the content visible, while an empty
        // list then replaces it with the empty state.
        if (mLoadLayout != null) {
            mLoadLayout.setStatus(LoadingLayout.STATUS_SUCCESS);
        }

        if (myEvaluationBean.size() == 0) {
            if (mLoadLayout != null) {
                mLoadLayout.setStatus(LoadingLayout.STATUS_EMPTY);
            }
        } else if (myEvaluationBean != null && myEvaluationBean.size() > 0) {
            // mDataList is pointed at the new list so that click positions index the same entries
            // the adapter was just given.
            mDataList = myEvaluationBean;
            myEvaluationAdapter.clearAddDatas(myEvaluationBean);
        }

    }

    @Override
    public void getTestFail() {

        if (mLoadLayout != null) {
            mLoadLayout.setStatus(LoadingLayout.STATUS_ERROR);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return to this screen, for example back from
        // WebViewActivity, so the list is reloaded each time.
        mGetTestPresenter.getTest();
    }
}
