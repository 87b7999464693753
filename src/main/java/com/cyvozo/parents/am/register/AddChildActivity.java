/*
 * Offers a parent two ways to link a child: bind an existing child account, or enter a new child's
 * details. Each way is opened for a result with request code 20002. The toolbar has a back arrow
 * and a right-hand skip action; both just finish, and the skip also logs a statistics event. When
 * the "register" extra has text, the welcome title is shown. Otherwise the title switches to the
 * finish-registration string and the smaller subtitle is hidden. When either child screen returns
 * result code 20001, this screen finishes too, so the whole flow closes together.
 */
package com.cyvozo.parents.am.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.StringUtils;

public class AddChildActivity extends BaseToolbarActivity implements View.OnClickListener{


    @BindView(R.id.welcome_to_parents_tv)
    TextView mTvWelcomeToParents;
    @BindView(R.id.welcome_to_parents_small_tv)
    TextView mTvWelcomeToParentsSmall;
    @BindView(R.id.add_child_tv_have)
    TextView mTvHave;
    @BindView(R.id.add_child_tv_have_not)
    TextView mTvHaveNot;
    @BindView(R.id.model_division)
    View mDivision;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddChildActivity.this.finish();
                    }
                }
        );
        setToolbarRightString("跳过");
        mDivision.setVisibility(View.GONE);
        setToolbarRightOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticalBurialAgent.onEvent(AddChildActivity.this,"log_tiaoguo");
                        AddChildActivity.this.finish();
                    }
                }
        );

        // The title is adjusted only when an intent is present; without one, the layout's own
        // title and subtitle are kept.
        if(getIntent()!=null){
            if(!StringUtils.isEmpty(getIntent().getStringExtra("register"))){
                mTvWelcomeToParents.setVisibility(View.VISIBLE);
            }else{
                mTvWelcomeToParents.setText(getString(R.string.finish_register_title));
                mTvWelcomeToParentsSmall.setVisibility(View.GONE);
            }
        }

        // Both choices are handled by this activity's onClick, which tells them apart by view id.
        mTvHave.setOnClickListener(this);
        mTvHaveNot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_child_tv_have:
                StatisticalBurialAgent.onEvent(this,"log_bangding");
                Intent intent = new Intent(this, BindChildActivity.class);
                // Both choices use the same request code 20002. onActivityResult never looks at
                // the request code, only at the result code, so either child screen can close this
                // one.
                startActivityForResult(intent,20002);
                break;
            case R.id.add_child_tv_have_not:
                StatisticalBurialAgent.onEvent(this,"log_yuyue");
                Intent intent2 = new Intent(this, AddChildInfoActivity.class);
                startActivityForResult(intent2,20002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult","onActivityResult");
        // 20001 is the result code that AddChildInfoActivity and BindChildActivity set after a
        // successful add or bind. Any other result, such as a plain back press, leaves this screen
        // open so the parent can choose again.
        if(resultCode == 20001 || resultCode == 20001){
            finish();
        }
    }
}
