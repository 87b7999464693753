/*
 * Lets the user type a redeem code and submit it, together with an optional course id, through
 * RedeemCodePresenter; a success result opens RedeemSuccessActivity. The submit button is enabled
 * only while the input has text. A progress dialog is shown during the request and dismissed when
 * requestCompleted is called. An RxBus subscription closes this screen when a
 * MsgFinishRedeemCodeActivity arrives, and onDestroy releases that subscription. On leaving after
 * a success that came with a course id, back2Pre broadcasts MsgRedeemSuccess carrying that id.
 */
package com.cyvozo.parents.am.usercenter.redeemCode;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgFinishRedeemCodeActivity;
import com.cyvozo.parents.am.usercenter.redeemCode.model.MsgRedeemSuccess;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;
import com.cyvozo.parents.am.usercenter.redeemCode.presenter.RedeemCodePresenter;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.cyvozo.parents.am.usercenter.redeemCode.view.RedeemCodeView;
import com.cyvozo.parents.am.usercenter.setting.view.BindAliStepOneFragment;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.rxbus.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class RedeemCodeActivity extends BaseMvpActivity<RedeemCodeView, RedeemCodePresenter>  implements RedeemCodeView {


    @BindView(R.id.toolbar_mid)
    TextView mToolbarMid;
    @BindView(R.id.toolbar_left)
    TextView mToolbarLeft;
    @BindView(R.id.toolbar_right)
    TextView mToolbarRight;
    @BindView(R.id.et_redeem)
    EditText mEtRedeem;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.tv_redeem_button)
    TextView mTvRedeemButton;

    /**
     * Created in initListener and released in onDestroy.
     */
    private Subscription mRxSubscription;

    /**
     * Created lazily on the first submit and reused by later submits; closeProgressDialog
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Read from the "cid" extra in initView, and only if that extra is a String; otherwise it
     * stays null, and then neither the course-detail flag in setData nor the broadcast in back2Pre
     * happens.
     */
    private String mCid;

    /**
     * Set by setData; back2Pre broadcasts only when this is true and mCid is non-null.
     */
    private boolean mSuccess;

    @OnClick(R.id.toolbar_left)
    public void leftClick(){
        back2Pre();
    }

    @OnClick(R.id.toolbar_right)
    public void onViewClicked() {

        // The keyboard is hidden before the record list opens.
        BindAliStepOneFragment.hidenInputMethod(mEtRedeem, this);

        StatisticalBurialAgent.onEvent(this, "my_duihuanma_duihuanjilu");

        go2Next(RedeemListActivity.class);
    }

    @OnClick(R.id.tv_redeem_button)
    public void onTvRedeemButtonClicked() {

        // Empty input sends nothing; afterTextChanged normally keeps the button disabled in that
        // case anyway.
        if (mEtRedeem.getText() != null && mEtRedeem.getText().toString().length() > 0) {

            StatisticalBurialAgent.onEvent(this, "my_duihuanma_duihuang");

            String code = mEtRedeem.getText().toString();
            if (mProgressDialog == null) {
                mProgressDialog = showProgressDialog(this, getString(R.string.redeem_code_requesting_hint));
            }
            mProgressDialog.show();
            // mCid is passed as it is, so it may be null when no "cid" extra came in.
            getPresenter().loadData(false, code, mCid);

        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_redeem_code;
    }

    @Override
    public void initView() {

        // intent is a field inherited from the base activity.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("cid")) {
                    Object obj = bundle.get("cid");
                    if (obj != null && obj instanceof String) {
                        mCid = (String) obj;
                    }
                }
            }
        }

        mToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        mToolbarMid.setText(getString(R.string.redeem_code));
        mToolbarRight.setText(getString(R.string.redeem_list));

        // Gives the input field its bordered background shape.
        mEtRedeem.setBackground(ShapeDrawableUtil.getShapeDrawable(0, Color.parseColor("#DDDDDD"), 5, 2.0F));

        mEtRedeem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables the button whenever the text is non-empty: typing "A" enables it, and
                // deleting back to "" disables it again.
                if (editable != null && editable.toString().length() > 0) {
                    mTvRedeemButton.setEnabled(true);
                } else {
                    mTvRedeemButton.setEnabled(false);
                }
            }
        });

        // Builds a three-state selector from three shapes; the first and third use the same color.
        mTvRedeemButton.setBackgroundDrawable(ShapeDrawableUtil.getSelector(
                ShapeDrawableUtil.getShapeDrawable(
                        Color.parseColor("#D6D7DA"),
                        Color.parseColor("#D6D7DA"),
                        100, 2.0F),
                ShapeDrawableUtil.getShapeDrawable(
                        Color.parseColor("#EF4C4F"),
                        Color.parseColor("#EF4C4F"),
                        100, 2.0F),
                ShapeDrawableUtil.getShapeDrawable(
                        Color.parseColor("#D6D7DA"),
                        Color.parseColor("#D6D7DA"),
                        100, 2.0F)));

        // White text in all three states, so only the background shows the enabled state.
        mTvRedeemButton.setTextColor(ShapeDrawableUtil.getSelectorColor(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white)
        ));


        // Starts disabled because the field is empty and afterTextChanged has not fired yet.
        mTvRedeemButton.setEnabled(false);
    }

    @Override
    public void initListener() {

        // Every object sent on the bus reaches this callback; only MsgFinishRedeemCodeActivity has
        // any effect.
        mRxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof MsgFinishRedeemCodeActivity) {
                    RedeemCodeActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @NonNull
    @Override
    public RedeemCodePresenter createPresenter() {
        return new RedeemCodePresenter();
    }

    @Override
    public void showError(String msg) {
        // A null or empty message falls back to the generic net_exception text.
        if (TextUtils.isEmpty(msg)) {
            ToastDialog.showToast(this, getString(R.string.net_exception));
        } else {
            ToastDialog.showToast(this, msg);
        }
    }

    @Override
    public void setData(RedeemModel msg) {

        // Recorded before navigating so that a later back2Pre knows the redeem succeeded.
        mSuccess = true;

        ActivityFlag act = ActivityFlag.CAN_BACK;
        Bundle bundle = new Bundle();
        // RedeemSuccessActivity receives the result under the "redeem_success_data" key.
        bundle.putSerializable("redeem_success_data", msg);

        // The flag is added only when this screen was opened with a course id.
        if (mCid != null) {
            bundle.putBoolean("from_course_detail", true);
        }

        act.setBundle(bundle);
        go2Next(RedeemSuccessActivity.class, act);
    }

    @Override
    public void requestCompleted() {
        // Dismisses the progress dialog once the request has finished.
        closeProgressDialog();
    }


    @Override
    public void back2Pre() {
        // The base navigation runs first; the broadcast then tells listeners which course id was
        // redeemed.
        super.back2Pre();
        if (mCid != null && mSuccess) {
            MsgRedeemSuccess msgRedeemSuccessFinish = new MsgRedeemSuccess();
            msgRedeemSuccessFinish.setCid(mCid);
            RxBus.getInstance().send(msgRedeemSuccessFinish);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isUnsubscribed check avoids unsubscribing twice.
        if (mRxSubscription != null && !mRxSubscription.isUnsubscribed()) {
            mRxSubscription.unsubscribe();
        }
    }

    private void closeProgressDialog() {
        // The dialog is still null if no submit ever happened.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
