/*
 * Base activity that wraps each subclass layout in a shared toolbar layout. onCreate sets the
 * toolbar layout as content, inflates getLayoutId() into its content frame and looks up the three
 * toolbar text views before calling the superclass onCreate. The setters below then change toolbar
 * text, icon and click handlers; they use fields assigned in onCreate, so calling them earlier
 * throws a NullPointerException.
 */
package com.cyvozo.parents.am.framework;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

/**
 * 带标题栏的页面基类：标题栏有左侧返回、中间标题、右侧文字按钮，
 * 下方加载子类的 getLayoutId()。子类在 super.onCreate 之后设置标题栏。
 */
public abstract class BaseToolbarActivity extends BaseAppCompatActivity {
    private TextView toolbarLeft;
    private TextView toolbarMid;
    private TextView toolbarRight;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先设置好视图，父类的 onCreate 再绑定 ButterKnife
        setContentView(R.layout.activity_base_toolbar);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_toolbar_content);
        // attachToRoot is true, so the inflated views are already in the hierarchy before
        // super.onCreate runs.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        toolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        toolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 返回键的处理，默认关闭页面；子类可改写（如横屏时先转回竖屏）
     */
    public void onBack() {
        super.onBackPressed();
    }

    public void setToolbarMidString(String title) {
        toolbarMid.setText(title);
    }

    public void setToolbarMidString(@StringRes int titleId) {
        toolbarMid.setText(titleId);
    }

    public void setToolbarLeftDrawableId(int drawableId) {
        // Sets only the left compound drawable; passing 0 leaves the top, right and bottom without
        // one.
        toolbarLeft.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public void setToolbarLeftOnClick(View.OnClickListener listener) {
        toolbarLeft.setOnClickListener(listener);
    }

    public void setToolbarRightString(String text) {
        toolbarRight.setText(text);
    }

    public void setToolbarRightString(@StringRes int textId) {
        toolbarRight.setText(textId);
    }

    public void setToolbarRightOnClick(View.OnClickListener listener) {
        toolbarRight.setOnClickListener(listener);
    }
}
