/*
 * Base for dialogs whose content comes from a layout that each subclass names. The constructor
 * inflates that layout, wraps it in a support AlertDialog with a transparent window background,
 * and keeps the context, dialog and view for subclasses. The setters return this so calls can be
 * chained. show and dismiss only act when the dialog is not already in the wanted state.
 */
package com.cyvozo.parents.am.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected View view;

    /**
     * onDialogLayoutId is called here, before any subclass field initializer or constructor body
     * has run, so implementations must return the id without reading subclass fields.
     */
    public BaseDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(onDialogLayoutId(), null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
    }



    public BaseDialog setCanceledOnTouchOutside(boolean b) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(b);
        }
        return this;

    }


    public BaseDialog setCancelable(boolean b) {
        if (dialog != null) {
            dialog.setCancelable(b);
        }
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected abstract int onDialogLayoutId();

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
