// Stand-in for FlycoDialog (not served): a centred message dialog with a confirm button that closes it.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Unlike the library's MaterialDialog, which shows a title and by default two buttons, this stub
 * shows only the message and one confirm button, and that button can only dismiss.
 */
public class MaterialDialog extends BaseDialog<MaterialDialog> {
    private String mContent = "";
    private TextView mButton;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    @Override
    public View onCreateView() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView content = new TextView(mContext);
        content.setText(mContent);
        content.setTextColor(Color.parseColor("#383838"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(content);
        mButton = new TextView(mContext);
        mButton.setText("确定");
        mButton.setTextColor(Color.parseColor("#468ED0"));
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mButton.setGravity(Gravity.END);
        mButton.setPadding(0, pad, 0, pad / 2);
        root.addView(mButton);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
