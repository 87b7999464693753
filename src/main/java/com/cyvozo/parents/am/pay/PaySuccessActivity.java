/*
 * Shows the screen opened after a successful payment. openPaySuccessActivity starts it from a
 * given context. onCreate sets up a toolbar with a back arrow and the title_pay_success title,
 * then hooks btnSeeCourse to onClick. That click opens CourseHourActivity with DEFAULT_TAB 0 and
 * closes this screen.
 */
package com.cyvozo.parents.am.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.coursehour.CourseHourActivity;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;

/**
 * Opened when a payment succeeded. "查看课时" leads to the remaining course hours.
 */
public class PaySuccessActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.btn_see_course) Button btnSeeCourse;

    public static void openPaySuccessActivity(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_success;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        btnSeeCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_see_course:
                //跳转到剩余课时页面
                Intent intent = new Intent(PaySuccessActivity.this, CourseHourActivity.class);
                // The extra's key and value must match what CourseHourActivity reads.
                intent.putExtra("DEFAULT_TAB", 0);
                startActivity(intent);
                // finish() removes this screen, so going back from CourseHourActivity does not
                // return to the success page.
                finish();
                break;
        }
    }

    private void initTitle() {
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The toolbar's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
        setToolbarMidString(R.string.title_pay_success);
    }
}
