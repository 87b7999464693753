/*
 * Shows a short toast built from a custom layout whose text view holds the message; nothing is
 * shown for a null context or an empty message.
 */
package com.zenvevio.lib.common.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Toast 提示信息弹框
 */

public class ToastDialog {

    //设置错误提示
    public static void showToast(Context context, String msg) {
        // The weak reference lives only for this call; the first check returns early when null is
        // passed.
        WeakReference<Context> mContext = new WeakReference<>(context);
        if (mContext.get() == null) {
            return;
        }

        // The layout is inflated before the message check, so an empty message still inflates it
        // but shows nothing.
        View toastRoot = LayoutInflater.from(mContext.get()).inflate(R.layout.toast_new, null);
        TextView mTextView = toastRoot.findViewById(R.id.toast_text);

        if (!StringUtils.isEmpty(msg)) {
            mTextView.setText(msg);
            if (mContext.get() == null) {
                return;
            }
            // A Toast built with its constructor has no view of its own, so setView must come
            // before show.
            Toast toastStart = new Toast(mContext.get());
            toastStart.setDuration(Toast.LENGTH_SHORT);
            toastStart.setView(toastRoot);
            toastStart.show();
        }
    }
}
