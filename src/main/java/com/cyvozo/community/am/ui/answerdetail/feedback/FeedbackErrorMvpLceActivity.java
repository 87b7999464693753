/*
 * Shows a list of report reasons for one answer and submits the chosen reason. initData reads the
 * answer id from the launching Intent and calls loadData, which asks the presenter to load;
 * results come back through the view callbacks setData, showError, requestCompleted,
 * requestReportSuccess and requestReportError. Adapter rows report user actions through
 * mAdapterViewClickListener with codes 1 (editable row checked or unchecked), 2 (redraw the list)
 * and 3 (submit). One lazily created mProgressDialog is shared by loading and submitting, and is
 * dismissed in requestCompleted, requestReportError and onDestroy.
 */
package com.cyvozo.community.am.ui.answerdetail.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseMvpLceActivity;
import com.cyvozo.community.am.ui.answerdetail.feedback.adapter.FeedbackErrorAdapter;
import com.cyvozo.community.am.ui.answerdetail.feedback.adapter.FeedbackItemHolderHelper;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackErrorModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.model.FeedbackRequestModel;
import com.cyvozo.community.am.ui.answerdetail.feedback.presenter.FeedbackErrorPresenter;
import com.cyvozo.community.am.ui.answerdetail.feedback.view.FeedbackErrorView;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.PreferencesUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：        回答详情  举报错误
 */

public class FeedbackErrorMvpLceActivity extends BaseMvpLceActivity<SwipeRefreshLayout, FeedbackErrorModel, FeedbackErrorView, FeedbackErrorPresenter> implements SwipeRefreshLayout.OnRefreshListener, FeedbackErrorView {
    private int mXmlLayoutId = R.layout.activity_ui_answerdetail_feedback_feedback_error; // 当前布局文件id
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    private LinearLayoutManager linearLayoutManager;
    @BindView(com.cyvozo.parents.am.R.id.toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.toolbar_right)
    TextView mToolbarRight;
    @BindView(com.cyvozo.parents.am.R.id.loadedNoData)
    View mLoadedNoData;//没有内容
    private Context mContext;
    /**
     * Answer being reported, read from the "answerid_key" extra (0 when absent); it is sent with
     * the report and is part of the preference key written on success.
     */
    private long mAnswerId;
    /**
     * Created on first need by showProgressDialog and then reused; closeProgressDialog only
     * dismisses it, so later show() calls reuse the same instance.
     */
    private ProgressDialog mProgressDialog;
    @BindView(com.cyvozo.parents.am.R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Text field of the editable reason row, taken from the latest code 1 click message and used
     * by handler message 0.
     */
    private EditText mEditText;
    @BindView(com.zenvevio.lib.play.R.id.contentView)
    SwipeRefreshLayout swipeRefreshLayout;
    private FeedbackErrorAdapter mAdapter;
    /**
     * Set true in loadData and false in requestCompleted.
     */
    private boolean mIsRequestingData;
    /**
     * Message 0, sent 440 ms after the editable row is checked, focuses the captured field,
     * toggles the soft keyboard and then scrolls to the last adapter position.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        if (mEditText != null) {
                            mEditText.setFocusable(true);
                            mEditText.setFocusableInTouchMode(true);
                            mEditText.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard state, so it would hide a
                            // keyboard that is already showing.
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // setData appends the submit row after the reason rows, so the
                                    // last position is the submit row; for example, with four
                                    // reason rows the count is 5 and this scrolls to position 4.
                                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                                }
                            }, 400);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // These fields are assigned by lookup here; mToolbarRight is not looked up and relies only
        // on its annotation.
        mToolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        mToolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        mLoadedNoData = findViewById(R.id.loadedNoData);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.contentView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.teacher_home_back, 0, 0, 0);

        mToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarMid.setText("举报回答");
        mContext = this;
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity is passed as the adapter's LCE view, and the click listener is how rows
        // send codes 1 to 3 back.
        mAdapter = new FeedbackErrorAdapter(mContext, mRecyclerView, this, mAdapterViewClickListener);
        // Stable ids work here because getItemId returns the position and the row order is fixed.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAnswerId = intent.getLongExtra("answerid_key", 0L);
        }
        // false means a first load and not a pull to refresh.
        loadData(false);
    }

    @Override
    public void setData(FeedbackErrorModel data) {
        // The adapter ignores the model's contents and rebuilds its fixed reason rows from any
        // non-null model, so a null model leaves the list as it was.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();

        // Pull to refresh is switched off once rows exist, and this is the only place in this
        // class that changes that setting.
        if (mAdapter.hasData()) {
            //下拉刷新功能去除
            swipeRefreshLayout.setEnabled(false);
            mLoadedNoData.setVisibility(View.GONE);
        } else {
            mLoadedNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        mIsRequestingData = true;
        // The dialog and loading state appear only while the list is empty, so a reload over
        // existing rows shows nothing.
        if (!mAdapter.hasData()) {
            if (mProgressDialog == null) {
                // showProgressDialog already shows a new dialog; the show() below is for the case
                // where the dialog is being reused.
                mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
            }
            mProgressDialog.show();

            showLoading(pullToRefresh);
        }
        getPresenter().loadData();

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The base error view appears only when there is nothing to show; otherwise the existing
        // rows stay. In both cases the spinner stops and the empty view is hidden so it does not
        // cover the error.
        if (!mAdapter.hasData()) {
            super.showError(e, pullToRefresh);
        }
        swipeRefreshLayout.setRefreshing(false);
        mLoadedNoData.setVisibility(View.GONE);
    }


    @Override
    public FeedbackErrorPresenter createPresenter() {
        return new FeedbackErrorPresenter();
    }

    /**
     * Code 1 carries an ItemClickMsg and only handles the keyboard; code 2 redraws all rows after
     * 200 ms; code 3 builds and sends the report.
     */
    private IOnClickListener mAdapterViewClickListener = new IOnClickListener() {
        @Override
        public void onViewClick(int viewType, final Object object) {
            Map<String, Object> paramsMap = new HashMap<>();
            switch (viewType) {
                case 1:
                    if (object != null && object instanceof FeedbackItemHolderHelper.ItemClickMsg) {
                        FeedbackItemHolderHelper.ItemClickMsg msg = (FeedbackItemHolderHelper.ItemClickMsg) object;
                        boolean isEditPosition = msg.isEditorPosition();
                        boolean isChecked = msg.isChecked();
                        EditText editText = msg.getEditText();

                        // Only the editable row affects the keyboard: checking it opens the
                        // keyboard through delayed message 0, and unchecking it hides the keyboard
                        // using the window token of the decor view.
                        if (isEditPosition) {
                            mEditText = editText;
                            if (isChecked) {
                                mHandler.sendEmptyMessageDelayed(0, 440);
                            } else {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                    break;
                case 2:
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 200);
                    break;
                case 3:
                    if (mProgressDialog == null) {
                        mProgressDialog = showProgressDialog(mContext, getString(R.string.loading));
                    }
                    mProgressDialog.show();

                    FeedbackRequestModel request = new FeedbackRequestModel();
                    // getLastReason returns the typed text if there is any, otherwise the first
                    // selected row's type with a "#11#" suffix, otherwise an empty string.
                    request.setReason(mAdapter.getLastReason());
                    request.setAnswerId(mAnswerId);

                    getPresenter().requestReport(request);
                    break;
            }
        }
    };

    @Override
    public void requestCompleted(boolean pullToRefresh) {
        mIsRequestingData = false;
        // Dismisses the shared dialog when the load or the submission finishes.
        closeProgressDialog();
    }

    @Override
    public void requestReportSuccess() {
        ToastUtils.showToast(Gravity.CENTER, "举报成功");

        String userId = CommunityStore.getInstance().getUserId();
        // A null or empty user id becomes "" so the key never contains the text "null"; for
        // example, user "u1" and answer 42 give the key "answer_jubaou142".
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        PreferencesUtils.putBoolean(mContext, "answer_jubao" + userId + mAnswerId, true);
        StatisticalUtils.onEvent(this, "wenti_jubao_tijiao");
        finish();
    }

    @Override
    public void requestReportError(String errorMessage) {
        // Falls back to a fixed message when the error text is empty; otherwise shows the error
        // text as it is.
        if (TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(Gravity.CENTER, "举报失败,请检查网络");
        } else {
            ToastUtils.showToast(errorMessage);
        }
        closeProgressDialog();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @OnClick(R.id.toolbar_left)
    public void leftClick() {
        // initView also sets a click listener on this view that calls finish.
        back2Pre();
    }

    @Override
    public int getLayoutId() {
        return mXmlLayoutId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open when the activity is destroyed.
        closeProgressDialog();
    }

    /**
     * show the mProgressDialog
     *
     * @param context
     * @param message
     */
    public ProgressDialog showProgressDialog(Context context, String message) {
        // An empty message falls back to the loading string. The dialog cannot be closed by
        // touching outside it and is already showing when it is returned.
        ProgressDialog dialog = new ProgressDialog(context);
        if (TextUtils.isEmpty(message)) {
            dialog.setMessage(getString(R.string.loading));
        } else {
            dialog.setMessage(message);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * close the mProgressDialog
     */
    private void closeProgressDialog() {
        // Does nothing if no dialog has ever been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.recyclerview)
    public void onViewClicked() {
    }

}
