/*
 * Second tab of the message centre, built on the same presenter, view contract and layout as the
 * Q&A tab. setData, loadData, onRefresh and the init hooks have empty bodies, so initData's call
 * to loadData(false) requests nothing. Only the read callbacks act: a successful read runs
 * jumpToNext on the stored qAndAnswerModel, and a failed read shows a network toast.
 */
package com.cyvozo.community.am.ui.messagecenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.BaseMvpLceFragment;
import com.cyvozo.community.am.ui.homepage.activity.FansActivity;
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;
import com.cyvozo.community.am.ui.messagecenter.presenter.QAndAnswerPresenter;
import com.cyvozo.community.am.ui.messagecenter.view.QAndAnswerView;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.ArrayList;

public class MessageFragment extends
        BaseMvpLceFragment<SwipeRefreshLayout, ArrayList<QAndAnswerModel>, QAndAnswerView, QAndAnswerPresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        QAndAnswerView {
    private int pageSize = 7;
    private String lastId = "";
    private QAndAnswerModel qAndAnswerModel;

    @Override
    public QAndAnswerPresenter createPresenter() {
        return new QAndAnswerPresenter();
    }

    @Override
    public void setData(ArrayList<QAndAnswerModel> mData) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_and_answer;
    }

    @Override
    public void initView() {

    }

    /**
     * 根据不同消息跳转到不同的页面
     * qAndAnswerModel 消息体
     */
    private void jumpToNext(QAndAnswerModel qAndAnswerModel) {
        // A null model makes the method a no-op, and a skip type other than answer, question or
        // fans starts nothing.
        if (qAndAnswerModel != null) {
            if ("answer".equals(qAndAnswerModel.getSkipType())) {
                //跳转到答案详情页
                Intent intent = new Intent(getActivity(), CommunityQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The message's own id is parsed as a long for QUESTION_ID; a non-numeric id makes
                // Long.valueOf throw NumberFormatException before the activity starts.
                bundle.putLong("QUESTION_ID", Long.valueOf(qAndAnswerModel.getId()));
                intent.putExtras(bundle);
                startActivity(intent);
                ToastUtils.show("答案详情页" + qAndAnswerModel.getId());
            } else if ("question".equals(qAndAnswerModel.getSkipType())) {
                //跳转到问题详情页
                Intent intent = new Intent(getActivity(), CommunityQuestionDetailActivity.class);
                // The question and fans screens start without extras. Each branch shows a toast
                // with the message id after starting its screen.
                startActivity(intent);
                ToastUtils.show("问题详情页" + qAndAnswerModel.getId());
            } else if ("fans".equals(qAndAnswerModel.getSkipType())) {
                //跳到粉丝列表页
                Intent intent = new Intent(getActivity(), FansActivity.class);
                startActivity(intent);
                ToastUtils.show("跳转到粉丝列表" + qAndAnswerModel.getId());
            }

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void showContent() {
        super.showContent();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {


    }
    @Override
    public void onReadSuccess() {
        // Navigates from the stored model once the presenter confirms the read.
        jumpToNext(qAndAnswerModel);
    }
    @Override
    public void onReadFail() {
        ToastUtils.show("网络异常，稍后再试");
    }
}
