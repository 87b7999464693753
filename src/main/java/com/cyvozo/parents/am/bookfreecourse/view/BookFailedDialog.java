/*
 * Shows a booking-failed notice whose text is replaced by a caller-supplied message when one is
 * given. onCreate loads the layout over a transparent window background, so only the layout's own
 * shape is visible. Both close controls notify the optional cancel listener and then dismiss the
 * dialog. The listener can be set at any point before a close control is tapped.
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
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.zenvevio.lib.common.utils.StringUtils;

public class BookFailedDialog extends Dialog implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvClose;
    private TextView tv_info;

    private BookBean bookBean;
    private BookFailedCancelListener cancelListener;
    private String strMsg;

    /**
     * strMsg may be null, empty or blank; in each of those cases initView leaves the layout's
     * default text in place.
     */
    public BookFailedDialog(@NonNull Context context, BookBean bookBean,String strMsg) {
        super(context);
        this.bookBean = bookBean;
        this.strMsg = strMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_failed);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvClose = (TextView) findViewById(R.id.btn_close);
        tv_info = (TextView) findViewById(R.id.tv_info);

        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // Together these checks reject empty and whitespace-only messages; for example, "  " keeps
        // the default text.
        if (!StringUtils.isBlank(strMsg) && !StringUtils.isEmpty(strMsg)){
            tv_info.setText(strMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The listener is optional, and it runs before dismiss, so the dialog is still
                // showing when the callback fires.
                if (cancelListener != null) {
                    cancelListener.onFailedCancel();
                }
                dismiss();
                break;
            case R.id.btn_close:
                if (cancelListener != null) {
                    cancelListener.onFailedCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCancelListener(BookFailedCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Fired once per tap on either close control.
     */
    public interface BookFailedCancelListener {
        void onFailedCancel();
    }
}
