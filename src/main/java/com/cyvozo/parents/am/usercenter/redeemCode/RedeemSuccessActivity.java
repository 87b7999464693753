/*
 * Shows the result of a successful code redemption and sends the user onward from its single
 * button. initView reads the launching intent's extras once: the key "from_course_detail" sets
 * mFromCourse, and a RedeemModel serialized under "redeem_success_data" fills a one-row list and,
 * when its exIntegral is positive, relabels the button and sets mJumpToIntergral. The click
 * handler uses those fields to pick an outcome: points mall, course list, course detail, or an
 * RxBus message. Each outcome also posts MsgFinishRedeemCodeActivity on RxBus, and the handler
 * then finishes this activity.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.parentscourse.CourseDetailActivity;
import com.cyvozo.parents.am.parentscourse.MyCourseActivity;
import com.cyvozo.parents.am.pointsmall.commoditymanager.PointsMallActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.redeemCode.adapter.RedeemListNormalAdapterForSuccess;
import com.cyvozo.parents.am.usercenter.redeemCode.model.Commodity;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgFinishRedeemCodeActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgRedeemSuccess;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgRedeemSuccessJumpToMyCourse;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.application.BaseApplication;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.BasePresenter;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RedeemSuccessActivity extends BaseMvpActivity<MvpView, BasePresenter<MvpView>> {
    @BindView(R.id.toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.model_division)
    View mModelDivision;
    @BindView(R.id.tv_watch)
    TextView mTvWatch;
    /**
     * Set when the extras contain "from_course_detail", whatever its value; it makes the click
     * handler send RxBus messages for the course page.
     */
    private boolean mFromCourse;
    private RedeemModel mRedeemModel;
    /**
     * Read from the model at click time; for a single commodity outside the course flow, a null or
     * 0 value is replaced by that commodity's id before jumpToDetail reads it.
     */
    private Long mCid;
    /**
     * True when the model reports a positive exIntegral; the button then leads to the points mall
     * and the commodity list is never examined.
     */
    private boolean mJumpToIntergral;

    @OnClick(R.id.toolbar_left)
    public void leftClick() {
        back2Pre();
    }

    @OnClick(R.id.tv_watch)
    public void onTvRedeemButtonClicked() {
        // The event is logged on every tap, before any branch, even when no model was delivered.
        StatisticalBurialAgent.onEvent(this, "my_duihuanma_duihuang_lijiguankang");
        if (mJumpToIntergral) {
            closeRedeemCodeActivity();
            jumpToIntegral();
        } else {
            if (mRedeemModel != null) {
                mCid = mRedeemModel.getCid();
                List<Commodity> list = mRedeemModel.getCommodities();
                if (list != null) {
                    // More than one commodity opens the course list rather than one detail page;
                    // from the course page, MsgRedeemSuccessJumpToMyCourse is sent first.
                    if (list.size() > 1) {
                        closeRedeemCodeActivity();
                        if (mFromCourse) {
                            RxBus.getInstance().send(new MsgRedeemSuccessJumpToMyCourse());
                        }
                        jumpToList();
                    } else if (list.size() == 1) {
                        closeRedeemCodeActivity();
                        if (mFromCourse) {
                            MsgRedeemSuccess msg = new MsgRedeemSuccess();
                            if (mCid != null) {
                                msg.setCid(mCid + "");
                            }
                            RxBus.getInstance().send(msg);
                        } else {
                            // A missing or zero cid falls back to the commodity's own id, e.g. cid
                            // 0 with one commodity of id 57 opens the detail page with "57".
                            if (mCid == null || mCid == 0) {
                                Commodity commodity = list.get(0);
                                if (commodity != null) {
                                    mCid = commodity.getId();
                                }
                            }

                            jumpToDetail();
                        }
                    }
                }
            }
        }
        // Runs on every path, including a null model or an empty list, so a tap always closes this
        // screen.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_redeem_success;
    }

    @Override
    public void initView() {
        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mToolbarMid.setText(getString(R.string.redeem_success));
        mModelDivision.setVisibility(View.GONE);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only the presence of the key is checked; its value is never read.
                if (bundle.containsKey("from_course_detail")) {
                    mFromCourse = true;
                }
                if (bundle.containsKey("redeem_success_data")) {
                    // The extra is cast directly, so a value of another type throws
                    // ClassCastException here.
                    mRedeemModel = (RedeemModel) bundle.getSerializable("redeem_success_data");
                    if (mRedeemModel != null) {
                        initRecyclerView(mRecyclerView, mRedeemModel);
                        Long Integral = mRedeemModel.getExIntegral();
                        // A null or non-positive integral keeps the default label and the course
                        // path in the click handler.
                        if (Integral != null && Integral > 0) {
                            mTvWatch.setText(getString(R.string.redeem_success_intergral_btn));
                            mJumpToIntergral = true;
                        }
                    }
                }
            }
        }
        // The button background is a selector of three shapes with corner radius 100. The second
        // shape is #EF4C4F and the other two are #D6D7DA; ShapeDrawableUtil decides which shape
        // goes with which state. The text is white in all three states.
        int radius = 100;
        mTvWatch.setBackgroundDrawable(ShapeDrawableUtil.getSelector(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#D6D7DA"), Color.parseColor("#D6D7DA"), radius, 2), ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#EF4C4F"), Color.parseColor("#EF4C4F"), radius, 2), ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#D6D7DA"), Color.parseColor("#D6D7DA"), radius, 2)));
        mTvWatch.setTextColor(ShapeDrawableUtil.getSelectorColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));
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

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter();
    }

    /**
     * Wraps the one RedeemModel in a one-element list so the adapter renders it as a single row,
     * and disables the RecyclerView.
     */
    private void initRecyclerView(RecyclerView recyclerView, RedeemModel data) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(RedeemSuccessActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        RedeemListNormalAdapterForSuccess adapter = new RedeemListNormalAdapterForSuccess(RedeemSuccessActivity.this);
        List<RedeemModel> list = new ArrayList<>();
        list.add(data);
        adapter.setDataList(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);
    }

    /**
     * Both a stored user row and a non-empty session id are required; either missing means logged
     * out.
     */
    private boolean isLogin() {
        UserTable user = DbUtils.getUser();
        if (user == null || StringUtils.isEmpty(BaseApplication.getSessonId())) {
            return false;
        }
        return true;
    }

    private void closeRedeemCodeActivity() {
        RxBus.getInstance().send(new MsgFinishRedeemCodeActivity());
    }

    private void jumpToIntegral() {
        go2Next(PointsMallActivity.class, ActivityFlag.JUST_FINISH);
    }

    private void jumpToList() {
        Intent intent = new Intent(RedeemSuccessActivity.this, MyCourseActivity.class);
        startActivity(intent);
    }

    /**
     * The cid extra is always a string, empty when mCid is null; without a login the user is sent
     * to LoginActivity and the course id is dropped.
     */
    private void jumpToDetail() {
        if (isLogin()) {
            String cid = "";
            if (mCid != null) {
                cid = mCid + "";
            }
            ActivityFlag flag = ActivityFlag.CAN_BACK;
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("cid", cid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(RedeemSuccessActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
