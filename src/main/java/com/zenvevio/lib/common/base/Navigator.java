/*
 * Opens another activity for the base classes, handles the current page according to an
 * ActivityFlag, and builds the shared progress dialog. go2Next copies the flag's bundle into the
 * intent and then takes one path. CLEAR_TOP adds flags before a plain start. FOR_RESULT starts for
 * a result and returns. Every other flag starts normally, and the current activity is finished
 * only for JUST_FINISH.
 */
package com.zenvevio.lib.common.base;

import com.cyvozo.community.am.base.view.ActivityFlag;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvevio.lib.common.utils.StringUtils;

/**
 * go2Next 的公共实现：带上 flag 的 bundle 打开页面，再按 flag 处理当前页。
 * fragment 不为空时由 fragment 发起，结果回到该 fragment。另有各基类共用的进度框。
 */
final class Navigator {

    private Navigator() {
    }

    static void go2Next(Activity activity, Fragment fragment, Class<? extends Activity> activityClass, ActivityFlag flag) {
        // A null activity makes the whole call a no-op, including for FOR_RESULT.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        Bundle bundle = flag.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag == ActivityFlag.CLEAR_TOP) {
            // With SINGLE_TOP, an existing instance that ends up on top receives onNewIntent
            // instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (flag == ActivityFlag.FOR_RESULT) {
            // Starting through the fragment routes the result to that fragment's onActivityResult;
            // the current page is never finished on this path.
            if (fragment != null) {
                fragment.startActivityForResult(intent, flag.getRequestCode());
            } else {
                activity.startActivityForResult(intent, flag.getRequestCode());
            }
            return;
        }
        activity.startActivity(intent);
        if (flag == ActivityFlag.JUST_FINISH) {
            activity.finish();
        }
    }

    /**
     * 只创建不显示，调用方自己 show()；消息为空时用默认文字
     */
    static ProgressDialog progressDialog(Context context, String msg) {
        // Nothing is shown here, so a caller that never calls show() gets no dialog on screen.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(StringUtils.isEmpty(msg) ? "加载数据中，请稍后..." : msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
