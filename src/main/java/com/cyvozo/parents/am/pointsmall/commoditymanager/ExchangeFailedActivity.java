/*
 * Shows why an exchange failed, using the message in the "ERRORINFO" extra, and offers two ways to
 * leave: inviting friends or going back to the points mall. The remaining points and the
 * "commodityType" value are also read from the extras into fields. Both buttons close this screen
 * after they act.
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
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;

/**
 * 兑换失敗activity
 */
public class ExchangeFailedActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_invite_friend)
    ImageView ivInviteFriend;
    @BindView(R.id.tv_failed_reason)
    TextView tvFailedReason;
    /**
     * Filled from the "leftPoints" and "commodityType" extras in onCreate.
     */
    private long leftPoints;
    private long giftGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_failed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(R.string.exchange_failed);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without extras the reason text stays as the layout defines it and both fields
                // stay 0.
                tvFailedReason.setText(bundle.getString("ERRORINFO"));
                leftPoints = bundle.getLong("leftPoints");
                giftGroup = bundle.getLong("commodityType");
            }
        }
    }

    @OnClick(R.id.iv_invite_friend)
    public void onInviteClick() {
        //邀请好友
        ZMParentsAmApplication.inviteFriends(this);
        // This screen closes after the invite flow is started.
        finish();
    }

    @OnClick(R.id.tv_exchange_more)
    public void onViewClicked(TextView textView) {
        switch (textView.getId()) {
            case R.id.tv_exchange_more:
                StatisticalBurialAgent.onEvent(this, "my_jifeng_chengong_jixu");
                // 回到已存在的积分商城页面
                Intent intent = new Intent(this, PointsMallActivity.class);
                // CLEAR_TOP goes back to an existing PointsMallActivity and closes the screens
                // above it, instead of stacking a new mall on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
