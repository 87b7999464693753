/*
 * Shows a sign-in result whose text is built from a string resource with the points and day count
 * when the dialog is created. The close icon dismisses it, while the invite button passes the
 * dialog and true to a caller-supplied listener. Setters return this, so they can be chained
 * before show.
 */
package com.cyvozo.parents.am.usercenter.mytask.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * Description：签到成功<br>
 */

public class SignSuccessDialog extends Dialog implements View.OnClickListener {
    private  Context mContext;
    private Button btnInvite;
    private ImageView ivClose;
    private TextView tvPointDetail;
    /**
     * Both counts stay 0 unless set before the dialog is first shown.
     */
    private long lnPoint;
    private long lnDay;
    private SignSuccessDialog.OnClickListener listener;
    public SignSuccessDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public SignSuccessDialog setListener(SignSuccessDialog.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);
        // The transparent window background lets only the layout's own drawing show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close it; only the close icon dismisses it from this class.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Must be called before the first show, because the text is built once during onCreate.
     */
    public  SignSuccessDialog setSignPoint(long point){
        lnPoint = point;
        return this;
    }

    public  SignSuccessDialog setSignDate(long day){
        lnDay = day;
        return this;
    }

    private void initView(){
        btnInvite = (Button) findViewById(R.id.btn_invite_friend);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvPointDetail = (TextView) findViewById(R.id.tv_point_detail);
        String strTemp = mContext.getString(R.string.sing_success_info);
        // The format string gets lnPoint first and lnDay second, so the points fill the first
        // placeholder and the day count the second.
        tvPointDetail.setText(String.format(strTemp,lnPoint,lnDay));
        btnInvite.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_invite_friend:
                // The dialog is not dismissed here; the listener receives it so it can close it
                // itself.
                listener.onClick(this,true);
                break;

        }
    }

    public interface OnClickListener {
        void onClick(Dialog dialog, boolean invite);
    }
}
