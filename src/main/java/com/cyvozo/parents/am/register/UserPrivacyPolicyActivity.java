/*
 * Shows the privacy policy layout under a toolbar that carries the user_privacy_policy title and a
 * back icon; tapping the icon closes the screen.
 */
package com.cyvozo.parents.am.register;

import android.os.Bundle;
import android.view.View;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;

/**
 * 用户隐私政策：注册与登录页的协议链接打开此页，只显示协议文字。
 */
public class UserPrivacyPolicyActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        // Gives BaseToolbarActivity the layout to show for this screen.
        return R.layout.activity_user_privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(R.string.user_privacy_policy);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
