/*
 * Builds a modal dialog with a points label, a text field, a submit button and a close icon.
 * builder() must run first, because it inflates the views and creates the Dialog that every setter
 * and show() use. After it, chain the setters, then build() to wire the close icon, then show().
 * On submit, non-empty field text goes to the OnEditListener and the dialog closes. Empty text
 * keeps it open and shows a toast asking for the student app password.
 */
package com.cyvozo.parents.am.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.customview.ToastDialog;

/**
 * 提现dialog
 */

@SuppressWarnings("ALL")
public class WithdrawDialog {

    private Context mContext;
    private Dialog mDialog;
    private EditText mContentLabel;
    private TextView mPoints;
    private Button mSubmitBtn;
    private OnEditListener mOnEditListener;
    private DisplayMetrics mDisplayMetrics;

    private boolean showPoint = false;
    private boolean showMsg = false;
    private ImageView cancelDialogIv;

    /**
     * Screen metrics are read once here and used later by builder() to size the dialog.
     */
    public WithdrawDialog(Context context) {
        this.mContext = context;
        //获取屏幕宽度的工具类
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

    }

    /**
     * Any setter, build() or show() called before this hits null views or a null mDialog and
     * throws NullPointerException.
     */
    public WithdrawDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.withdraw_dialog, null);
        // 获取dialog布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        mPoints = (TextView) view.findViewById(R.id.points_tv);
        mContentLabel = (EditText) view.findViewById(R.id.child_password_et);
        mSubmitBtn = (Button) view.findViewById(R.id.submit_btn);

        cancelDialogIv = (ImageView) view.findViewById(R.id.cancel_dialog_iv);

        mDialog = new Dialog(mContext, R.style.TAlertDialogStyle);
        mDialog.setContentView(view);
        //设置dialog的宽为屏幕的85%
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplayMetrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        mContentLabel.clearFocus();
        return this;
    }

    /**
     * 积分数
     */
    public WithdrawDialog setPoint(String points) {
        // A null or empty value leaves the label's text as it was.
        showPoint = !TextUtils.isEmpty(points);
        if (showPoint) {
            mPoints.setText(points);
        }
        return this;
    }

    public WithdrawDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public WithdrawDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置按钮文本和颜色，不设置颜色则按默认显示
     */
    public WithdrawDialog setSubmitButton(final String text, final OnEditListener mOnEditListener) {
        // Passing color 0 means the button keeps its default text color.
        return setSubmitButton(text, 0, mOnEditListener);
    }

    public WithdrawDialog setSubmitButton(final String text, final int color, final OnEditListener mOnEditListener) {
        this.mOnEditListener = mOnEditListener;
        // Only an exact empty string falls back to the default label "提交".
        if ("".equals(text)) {
            mSubmitBtn.setText("提交");
        } else {
            mSubmitBtn.setText(text);
        }
        if (color != 0) {
            mSubmitBtn.setTextColor(color);
        }
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open on empty input, so the user can retry without reopening
                // it.
                if (!TextUtils.isEmpty(mContentLabel.getText().toString())) {
                    if (mOnEditListener != null) {
                        mOnEditListener.onEditItem(mContentLabel.getText().toString());
                    }
                    // Dismissal comes after the callback, so the listener runs while the dialog is
                    // still showing.
                    mDialog.dismiss();
                } else {
                    ToastDialog.showToast(mContext, "请输入学生端APP密码");
                }

            }
        });

        return this;
    }

    /**
     * Only build() calls this, so without build() the close icon does nothing.
     */
    private void setLayout() {

        cancelDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * build
     */
    public WithdrawDialog build() {

        setLayout();
        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        // The guard makes repeated show() calls harmless while the dialog is visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    /**
     * Receives the entered text, which is never empty when this is called.
     */
    public interface OnEditListener {
        /**
         * 提交
         */
        void onEditItem(String submit);
    }

}
