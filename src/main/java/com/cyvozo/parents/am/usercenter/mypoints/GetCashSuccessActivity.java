/*
 * Shows the result screen after a cash withdrawal and sends the user back, or on to the
 * consumption records. The remaining points arrive in the MYPOINTS intent extra. Each exit wired
 * here (toolbar back, the points link and the records link) first posts a CashPoints event
 * carrying them with bCashSuccess set, then finishes.
 */
package com.cyvozo.parents.am.usercenter.mypoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.usercenter.mypoints.model.CashPoints;
import com.zenvevio.lib.common.rxbus.RxBus;

public class GetCashSuccessActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.tv_my_points)
    TextView tvMyPoints;
    @BindView(R.id.tv_my_record)
    TextView tvMyRecord;
    /**
     * Remaining balance from the intent. It stays 0 when the extra is absent.
     */
    private long lPoints = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_cash_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarMidString(getString(R.string.cash_success));
        tvMyPoints.setOnClickListener(this);
        tvMyRecord.setOnClickListener(this);
        if (getIntent() != null)
            lPoints = getIntent().getLongExtra("MYPOINTS",0);

        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPoints();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_points:
                notifyPoints();
                finish();
                break;
            case R.id.tv_my_record:
                // The records screen is started before this one finishes, with ConsumeDetail set
                // to true.
                Intent intent = new Intent(this, MyPointsDetailActivity.class);
                intent.putExtra("ConsumeDetail",true);
                startActivity(intent);
                notifyPoints();
                finish();
                break;
        }
    }

    private void notifyPoints() {
        CashPoints cashPoints = new CashPoints();
        cashPoints.bCashSuccess = true;
        cashPoints.remainPoints = lPoints;
        RxBus.getInstance().send(cashPoints);
    }

}
