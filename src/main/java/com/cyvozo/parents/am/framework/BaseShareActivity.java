/*
 * Base activity that routes sharing through a lazily created ShareDialogHelper and sends the back
 * key through an overridable onBack. onActivityResult forwards results to the helper, which hands
 * them to the Umeng share API so platform share callbacks can complete.
 */
package com.cyvozo.parents.am.framework;

import android.content.Intent;

import com.cyvozo.parents.am.umengshare.bean.ShareBean;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;

/**
 * 带分享功能的页面基类：setDialog 设置分享弹窗（不设置时用底部弹窗），beginShareDialog 弹出并分享。
 * 子类先 setContentView 再调 super.onCreate。
 */
public class BaseShareActivity extends BaseAppCompatActivity {
    private ShareDialogHelper shareDialogHelper;

    private ShareDialogHelper getShareDialogHelper() {
        if (shareDialogHelper == null) {
            shareDialogHelper = new ShareDialogHelper(this);
        }
        return shareDialogHelper;
    }

    public void setDialog(IShareActivity dialog) {
        getShareDialogHelper().setDialog(dialog);
    }

    public void beginShareDialog(ShareBean shareBean) {
        getShareDialogHelper().beginShareDialog(shareBean);
    }

    @Override
    public void onBackPressed() {
        // Back presses go through onBack, so subclasses can intercept them without overriding
        // onBackPressed.
        onBack();
    }

    /**
     * 返回键的处理，默认关闭页面；子类可改写（如横屏时先转回竖屏）
     */
    public void onBack() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getShareDialogHelper().onActivityResult(requestCode, resultCode, data);
    }
}
