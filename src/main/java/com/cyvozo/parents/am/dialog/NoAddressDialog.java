/*
 * Shows a two-button prompt from the dialog_no_address layout that cannot be cancelled by touching
 * outside. Each button either hands the click, with the dialog itself, to the listener from
 * setDialogOnClickListener, or dismisses the dialog when no listener is set; once a listener is
 * set, closing the dialog is its job.
 */
package com.cyvozo.parents.am.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * 兑换实物时没有收货地址的提示框：左按钮“取消”，右按钮“去添加”。
 */
public class NoAddressDialog extends Dialog {
    /**
     * Read at click time, so it can be set or replaced any time after construction.
     */
    private DialogOnClickListener dialogOnClickListener;

    public interface DialogOnClickListener {
        void leftBtnOnclick(NoAddressDialog dialog);

        void rightBtnOnclick(NoAddressDialog dialog);
    }

    public NoAddressDialog(Context context) {
        super(context, R.style.TAlertDialogStyle);
        setContentView(R.layout.dialog_no_address);
        setCanceledOnTouchOutside(false);
        // setContentView must come first, since findViewById searches the content it installed.
        TextView leftBtn = (TextView) findViewById(R.id.no_address_left_btn);
        TextView rightBtn = (TextView) findViewById(R.id.no_address_right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.leftBtnOnclick(NoAddressDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.rightBtnOnclick(NoAddressDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }
}
