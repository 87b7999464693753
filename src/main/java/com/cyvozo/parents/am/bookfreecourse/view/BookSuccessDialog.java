/*
 * Shows a booking-success notice and, when the booking result carries both a mobile and a
 * password, displays them as account details. onCreate loads the layout over a transparent window
 * background, so only the layout's own shape is visible. Both close controls notify the optional
 * cancel listener and then dismiss the dialog. With no bean, or with either value missing, the
 * account row is hidden but its space is kept.
 */
package com.cyvozo.parents.am.bookfreecourse.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;

public class BookSuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvClose;

    private TextView tvAccountInfo;
    private TextView tvPwdInfo;
    private RelativeLayout rlAccountInfo;

    private BookBean bookBean;

    private BookSuccessCancelListener cancelListener;

    /**
     * bookBean may be null; initView then hides the account row.
     */
    public BookSuccessDialog(@NonNull Context context, BookBean bookBean) {
        super(context);
        this.bookBean = bookBean;
    }

    public void setCancelListener(BookSuccessCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_success);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        rlAccountInfo = (RelativeLayout) findViewById(R.id.rl_account);
        tvAccountInfo = (TextView) findViewById(R.id.tv_account_info);
        tvPwdInfo = (TextView) findViewById(R.id.tv_pwd_info);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvClose = (TextView) findViewById(R.id.btn_close);

        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // The bean, its mobile and its password must all be non-null to fill the row. Otherwise
        // the row becomes INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (bookBean != null && bookBean.getMobile() != null && bookBean.getPassword() != null) {
            tvPwdInfo.setText(bookBean.getPassword());
            tvAccountInfo.setText(bookBean.getMobile());
        } else {
            rlAccountInfo.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The listener is optional, and it runs before dismiss while the dialog is still
                // showing.
                if (cancelListener != null) {
                    cancelListener.onBookSuccessCancel();
                }
                dismiss();
                break;
            case R.id.btn_close:
                if (cancelListener != null) {
                    cancelListener.onBookSuccessCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Fired once per tap on either close control.
     */
    public interface BookSuccessCancelListener {
        void onBookSuccessCancel();
    }
}
