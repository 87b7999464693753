/*
 * Screen where the user types feedback and submits it. Tapping submit checks that the text is
 * non-empty and has no emoji. It then opens the login screen when no stored user exists, or
 * otherwise passes the text to FeedbackPresenter. The presenter reports back through the
 * FeedbackView callbacks: showing or hiding progress, finishing on success, or toasting on a
 * network error.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.usercenter.setting.presenter.FeedbackPresenter;
import com.cyvozo.parents.am.usercenter.setting.view.FeedbackView;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 意见反馈界面
 */

public class FeedbackActivity extends BaseToolbarActivity implements View.OnClickListener, FeedbackView{
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Holds the text read on the last submit; the presenter call reads the field again rather than
     * using this value.
     */
    private String feedbackContent;
    private FeedbackPresenter mFeedbackPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("意见反馈");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This activity is passed as both the context and the view that receives results; it is
        // created before listeners are wired, so a submit tap always finds it.
        mFeedbackPresenter = new FeedbackPresenter(this, this);
        initListener();
    }
    /**
     * 初始化监听事件
     */
    public void initListener() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                feedbackContent = etContent.getText().toString();

                if (StringUtils.isEmpty(feedbackContent)) {
                    showToast("请输入您宝贵的意见");
                    return;
                }
                if (StringUtils.containsEmoji(feedbackContent)) {
                    showToast("反馈中不能包含表情");
                    return;
                }
                // Without a stored user the text is not sent, so after logging in the user has to
                // tap submit again.
                if (DbUtils.getUser() == null) {
                    //没有登录,跳转到登录界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    mFeedbackPresenter.feedback(etContent.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showProgress(String msg) {
        // Each call replaces the field, so only the most recent dialog is tracked for hiding.
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so no progress dialog stays up while the activity is not in front.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void feedbackSuccess() {
        finish();
    }

    @Override
    public void feedbackNetError(boolean isNetWorkError) {
        // Only network failures produce a message; a failure with false shows nothing here.
        if (isNetWorkError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }
}
