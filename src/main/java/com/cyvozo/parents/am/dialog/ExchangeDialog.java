/*
 * Shows the redeem-code choice dialog. The inherited constructor inflates the layout; this
 * constructor then stores the options, locks the dialog against back presses and outside taps, and
 * wires the three buttons. Redeeming opens the redeem screen with the course id and closes the
 * dialog. The get-code button opens a web page and leaves the dialog open, and cancel just closes
 * it.
 */
package com.cyvozo.parents.am.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.redeemCode.RedeemCodeActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;

/**
 * 兑换码使用弹窗
 */

public class ExchangeDialog extends BaseDialog {

    private FrameLayout flExchange, flCancel, flGetExchangeCode;
    private TextView tvGetExchangeCode, tvExchange, cancel, tvLine;
    /**
     * This initializer runs after the base constructor returns, and the constructor then always
     * overwrites the value, so initView reads the caller's argument.
     */
    private boolean displayGetExchangeCode = true;
    private String URLToGetExchangeCode;
    private Context mContext;
    private String cid;

    public ExchangeDialog(Context context, boolean displayGetExchangeCode, String URLToGetExchangeCode, String cid) {
        super(context);
        this.displayGetExchangeCode = displayGetExchangeCode;
        this.URLToGetExchangeCode = URLToGetExchangeCode;
        this.cid = cid;
        mContext = context;
        // With both off, the dialog only closes through the cancel or redeem buttons, which both
        // call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        flGetExchangeCode = ButterKnife.findById(view, R.id.fl_get_exchange_code);
        flExchange = ButterKnife.findById(view, R.id.fl_exchange);
        flCancel = ButterKnife.findById(view, R.id.fl_cancel);
        tvExchange = ButterKnife.findById(view, R.id.tv_exchange);
        tvGetExchangeCode = ButterKnife.findById(view, R.id.tv_get_exchange_code);
        cancel = ButterKnife.findById(view, R.id.tv_cancel);
        tvLine = ButterKnife.findById(view, R.id.tv_line_exchange);

        // When false, the get-code label and its divider line are set to GONE, so they take no
        // space in the layout.
        if (!displayGetExchangeCode) {
            tvGetExchangeCode.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
        flCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RedeemCodeActivity.class);
                intent.putExtra("cid", cid);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        flGetExchangeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Passes the page address as webUrl and a title string as withToolBar. The dialog
                // is not dismissed, so it is still on screen when the user comes back.
                intent.putExtra("webUrl", URLToGetExchangeCode);
                intent.putExtra("withToolBar", "获取兑换码");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    protected int onDialogLayoutId() {
        return R.layout.dialog_exchange_course;
    }


}
