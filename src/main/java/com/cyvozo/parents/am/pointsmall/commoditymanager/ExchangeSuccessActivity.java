/*
 * Shows the screen after a points-mall exchange succeeds and routes the user onward. onCreate sets
 * up the toolbar, then reads the order code, a remaining-points value and a type value from the
 * launching intent's extras. Each action ends this screen. The toolbar back arrow simply closes
 * it, and the invite image hands off to the application's invite routine. "Exchange more" logs a
 * statistics event and returns to PointsMallActivity, while "see order" opens OrderDetailActivity
 * with the order code.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.pointsmall.ordermanager.OrderDetailActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;

/**
 * 兑换成功之后显示
 */

public class ExchangeSuccessActivity extends BaseToolbarActivity{

    @BindView(R.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R.id.tv_exchange_more)
    TextView tvExchangeMore;
    @BindView(R.id.tv_see_order)
    TextView tvSeeOrder;
    //剩余积分
    private long leftPoints;
    private long giftGroup;
    private String orderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(R.string.exchange_success);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras are optional: with no intent or bundle the fields keep their defaults (0 and
        // null), so "see order" would then forward a null order code.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                leftPoints = bundle.getLong("leftPoints");
                // giftGroup is filled from the "commodityType" key, not from a key matching the
                // field's name.
                giftGroup = bundle.getLong("commodityType");
                orderCode = bundle.getString("ORDER_CODE");
            }
        }
    }

    @OnClick(R.id.iv_invite_friend)
    public void onInviteClick() {
        ZMParentsAmApplication.inviteFriends(ExchangeSuccessActivity.this);
        finish();
    }

    /**
     * One handler serves both text buttons and branches on the clicked view's id; any other id
     * falls to the empty default and does nothing.
     */
    @OnClick({R.id.tv_exchange_more, R.id.tv_see_order})
    public void onViewClicked(TextView view) {
        switch (view.getId()) {
            case R.id.tv_exchange_more:
                StatisticalBurialAgent.onEvent(this,"my_jifeng_chengong_jixu");
                //直接返回到积分页面
                Intent intent = new Intent(this,PointsMallActivity.class);
                // With CLEAR_TOP, an existing PointsMallActivity in the task is brought forward
                // and every activity above it is removed, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_see_order:
                Intent intent1 = new Intent(this,OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Uses the same "ORDER_CODE" key this screen read in onCreate, so the detail
                // screen receives the code unchanged.
                bundle.putString("ORDER_CODE",orderCode);
                intent1.putExtras(bundle);
                startActivity(intent1);
                finish();
                break;
                default:
        }

    }

}
