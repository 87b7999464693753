/*
 * A plain Dialog that offers take-photo, choose-from-album and cancel at the bottom of the screen,
 * and forwards the first two choices to a HeadSetListener before dismissing. The caller supplies
 * the theme, sets the listener and calls show(). On the first show, onCreate builds the content,
 * and show() then stretches the window to full width.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvozo.community.am.R;

public class SetHeadDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mBtnTakePhoto;
    private TextView mBtnChoose;
    private TextView mBtnCancle;
    /**
     * Can be set directly or through setHeadSetListener. onClick calls it with no null check, so
     * it must be set before either photo option is tapped.
     */
    public HeadSetListener mHeadSetListener;

    public void setHeadSetListener(HeadSetListener headSetListener) {
        mHeadSetListener = headSetListener;
    }

    public SetHeadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_set_head, null);
        mBtnTakePhoto = view.findViewById(R.id.take_photo);
        mBtnChoose = view.findViewById(R.id.select_from_album);
        mBtnCancle = view.findViewById(R.id.cancle);
        mBtnTakePhoto.setOnClickListener(this);
        mBtnChoose.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void show() {
        // Runs after super.show(), so onCreate has already set the content view when the
        // attributes are applied: a full-width, content-height sheet at the bottom.
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without calling the listener, and any other view id is ignored.
        if (v.getId() == R.id.take_photo) {
            mHeadSetListener.takePhoto();
            dismiss();
        } else if (v.getId() == R.id.select_from_album) {
            mHeadSetListener.chooseFromAlbums();
            dismiss();
        } else if (v.getId() == R.id.cancle) {
            dismiss();
        }
    }

    public interface HeadSetListener {
        void takePhoto();

        void chooseFromAlbums();
    }
}
