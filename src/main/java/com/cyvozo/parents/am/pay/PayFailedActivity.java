/*
 * Shows a failure screen with two buttons. The charge-course button opens CourseChargeActivity,
 * broadcasts ClosePayConfirmBean and ClosePayBean on RxBus, and finishes; the ClosePayBean also
 * makes a subscribed PayActivity finish. The pay-again button only finishes, which leads back to
 * the PayActivity that its failure path left open.
 */
package com.cyvozo.parents.am.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.CourseChargeActivity;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.pay.bean.ClosePayBean;
import com.cyvozo.parents.am.pay.bean.ClosePayConfirmBean;
import com.zenvevio.lib.common.rxbus.RxBus;

public class PayFailedActivity extends BaseToolbarActivity implements View.OnClickListener{

    @BindView(R.id.btn_charge_course) Button btnChargeCourse;
    @BindView(R.id.btn_pay_again) Button btnPayAgain;


    /**
     * Starts the screen with a plain intent and no extras; the screen needs none.
     */
    public static void openPayFailedActivity(Context context){
        Intent intent = new Intent(context,PayFailedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_failed;
    }

    /**
     * Both buttons share this activity's onClick and are told apart by view id.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        btnPayAgain.setOnClickListener(this);
        btnChargeCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_charge_course:
                //跳转到课时充值页面
                Intent intent = new Intent(PayFailedActivity.this,CourseChargeActivity.class);
                startActivity(intent);
                ClosePayConfirmBean closePayConfirmBean = new ClosePayConfirmBean();
                RxBus.getInstance().send(closePayConfirmBean);
                ClosePayBean closePayBean = new ClosePayBean();
                RxBus.getInstance().send(closePayBean);
                finish();
                break;
            case R.id.btn_pay_again:
                //返回上一页，再次去支付
                finish();
                break;

        }
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    /**
     * The toolbar back arrow goes through onBackPressed, like the system back key.
     */
    private void initTitle() {
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        setToolbarMidString(R.string.title_pay_fail);
    }
}
