/*
 * Confirmation dialog whose whole view is built in the constructor from
 * R.layout.dialog_without_fox and a CommonDialogStyle, so it is complete before show() is called.
 * Button clicks go to the dialogOnClickListener with this dialog as the argument. The dialog does
 * not dismiss itself on a click, so the listener decides when to close it.
 */
package com.zenvevio.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvevio.lib.common.R;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 通用提示框：标题、正文和左右两个按钮，样式由 CommonDialogStyle 给出。
 * 视图在构造时就建好，show() 之前就可以用 getTvContent() 调整正文。
 */
public class WithoutFoxDialog extends Dialog {

    private final TextView tvContent;

    public interface dialogOnClickListener {
        void leftBtnOnclick(Dialog dialog);

        void rightBtnOnclick(Dialog dialog);
    }

    public WithoutFoxDialog(Context context, CommonDialogStyle style, final dialogOnClickListener listener) {
        super(context);
        // Window features must be requested before any content is added, so this has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_without_fox);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside are ignored, but the back key can still cancel, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.without_fox_title);
        tvContent = findViewById(R.id.without_fox_content);
        TextView btnLeft = findViewById(R.id.without_fox_left);
        TextView btnRight = findViewById(R.id.without_fox_right);

        boolean showTitle = style.isShowTitle() && !StringUtils.isEmpty(style.getTitle());
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The title text is set even when the view is hidden, so making the view visible later
        // shows it.
        tvTitle.setText(style.getTitle());
        setColor(tvTitle, style.getTitleColor());

        tvContent.setText(style.getContent());
        // 0 is not used as a gravity here and maps to Gravity.CENTER; any other value is applied
        // as given.
        tvContent.setGravity(style.getContentGravity() == 0 ? Gravity.CENTER : style.getContentGravity());
        setColor(tvContent, style.getContentColor());

        btnLeft.setVisibility(style.isShowLeftBtn() ? View.VISIBLE : View.GONE);
        btnLeft.setText(style.getLeftBtnText());
        setColor(btnLeft, style.getLeftBtnColor());
        btnRight.setText(style.getRightBtnText());
        setColor(btnRight, style.getRightBtnColor());

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the buttons do nothing, and the back key is the only way to
                // close the dialog.
                if (listener != null) {
                    listener.leftBtnOnclick(WithoutFoxDialog.this);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightBtnOnclick(WithoutFoxDialog.this);
                }
            }
        });
    }

    /**
     * 0 leaves whatever text color the layout defines.
     */
    private static void setColor(TextView view, int color) {
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * Returns the live view, so changes made before or after show() appear directly in the dialog.
     */
    public TextView getTvContent() {
        return tvContent;
    }
}
