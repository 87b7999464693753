/*
 * Shows the about page. The layout comes from getLayoutId, and onCreate then sets up the toolbar
 * with a title and a back button that finishes the activity. It also writes the installed
 * package's version name into the version text view.
 */
package com.cyvozo.parents.am.usercenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.zenvevio.lib.common.utils.PackageUtils;

/**
 * 关于我们：应用名称和当前版本
 */
public class AboutUsActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar calls run after super.onCreate, which is where the base toolbar activity
        // gets the chance to set up the toolbar views they change.
        setToolbarMidString(R.string.about_us);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The text is the literal prefix followed by a space and the version name, so a version
        // name of 2.3.1 shows as 版本 2.3.1.
        tvVersion.setText("版本 " + PackageUtils.getAppVersionName(this));
    }
}
