/*
 * Builds a centred dialog from the common_dialog layout, with chained setters for the title, the
 * description and two button labels. builder() must be called before any setter, because it
 * inflates the views and creates mDialog. Setters called earlier dereference null fields. show and
 * dismiss check for null and do nothing before builder. Button clicks go to the
 * DialogClickListener if one is set, and they do not dismiss the dialog, so the listener has to
 * call dismiss itself.
 */
package com.cyvozo.community.am.ui.leftmenu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;

public class CommonDialog {

    private Context mContext;
    private Display mDisplay;
    /**
     * Stays null until builder() runs.
     */
    private Dialog mDialog;

    private LinearLayout mLayoutRoot;
    private View mLineVertical, mLineHorizontal;
    private TextView mTextTitle, mTextDescribe, mTextLeft, mTextRight;

    private DialogClickListener mDialogClickListener;

    /**
     * The display is captured here so builder() can stretch the layout to the screen width.
     */
    public CommonDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * This can be set before or after builder(), because the click handlers read the field only
     * when a button is pressed.
     */
    public CommonDialog setDialogClickListener(DialogClickListener dialogClickListener){
        this.mDialogClickListener = dialogClickListener;
        return this;
    }

    public CommonDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);

        // 获取自定义Dialog布局中的控件
        mLayoutRoot = view.findViewById(R.id.layout_root);
        mLineHorizontal = view.findViewById(R.id.line_horizontal);
        mLineVertical = view.findViewById(R.id.line_vertical);
        mTextTitle = view.findViewById(R.id.text_title);
        mTextDescribe = view.findViewById(R.id.text_describe);
        mTextLeft = view.findViewById(R.id.text_left);
        mTextRight = view.findViewById(R.id.text_right);

        mTextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mDialogClickListener){
                    mDialogClickListener.onDialogLeftBtnClickListener();
                }
            }
        });

        mTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mDialogClickListener){
                    mDialogClickListener.onDialogRightBtnClickListener();
                }
            }
        });

        // 定义Dialog布局和参数
        view.setMinimumWidth(mDisplay.getWidth());
        // The comment_dialog style supplies the window appearance; the layout only provides the
        // content.
        mDialog = new Dialog(mContext, R.style.comment_dialog);
        mDialog.setContentView(view);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With CENTER gravity, zero offsets keep the window exactly centred.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Depends on builder() having created mDialog.
     */
    public CommonDialog setCancleable(boolean isCancle) {
        mDialog.setCancelable(isCancle);
        return this;
    }

    /**
     * Takes a View visibility constant; for example View.GONE removes the title and its space.
     */
    public CommonDialog setTopTextShow(int visibility){
        mTextTitle.setVisibility(visibility);
        return this;
    }

    public CommonDialog setTopText(String title) {
        mTextTitle.setText(title);
        return this;
    }

    public CommonDialog setBottomText(String msg) {
        mTextDescribe.setText(msg);
        return this;
    }

    public CommonDialog setLeftText(String leftbtn) {
        mTextLeft.setText(leftbtn);
        return this;
    }

    public CommonDialog setRightText(String righbtn) {
        mTextRight.setText(righbtn);
        return this;
    }

    /**
     * Calling this before builder() does nothing, because mDialog is still null.
     */
    public void show() {
        if(null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if(null != mDialog) {
            mDialog.dismiss();
        }
    }

    public interface DialogClickListener{

        void onDialogLeftBtnClickListener();

        void onDialogRightBtnClickListener();
    }

}
