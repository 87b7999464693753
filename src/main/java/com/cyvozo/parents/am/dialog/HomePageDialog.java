/*
 * Builds and shows the home-page ad popup: a drawable already loaded by Glide fills the popup, and
 * a tap on it goes to a caller listener before the popup closes. Call the constructor, then
 * builder(), then setData, setImageBtn, the cancel setters and build(), then show(). Every later
 * method uses a view or the Dialog that builder() creates. Each real close through dismiss()
 * stores the current time in the application as the home start time, and the close icon also
 * counts its taps in shared preferences.
 */
package com.cyvozo.parents.am.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sobot.chat.utils.SharedPreferencesUtil;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;

/**
 * 首页弹窗
 */

public class HomePageDialog {


    private ImageView homePageDialogIv;
    private ImageView cancelDialogIv;
    private Context mContext;
    private Dialog mDialog;
    private DisplayMetrics mDisplayMetrics;
    private ConfigurationInfoBean.AdWindow adWindowInfo;
    private boolean canBeScroll = false;

    /**
     * Reads the screen metrics once; builder() uses the pixel width to size the popup background.
     */
    public HomePageDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }


    public HomePageDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_page_dialog, null);

        LinearLayout lLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        homePageDialogIv = (ImageView) view.findViewById(R.id.home_page_dialog_iv);
        cancelDialogIv = (ImageView) view.findViewById(R.id.cancel_dialog_iv);


        // Below, the background layout is given the full screen width (for example 1080 px on a
        // 1080-wide display), and its height wraps the content.
        mDialog = new Dialog(mContext, R.style.TAlertDialogStyle);
        mDialog.setContentView(view);


        // 调整dialog背景大小
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(mDisplayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Keeps the ad entry and paints the Glide drawable as the image background; builder() must
     * have run first.
     */
    public HomePageDialog setData(ConfigurationInfoBean.AdWindow adWindow, GlideDrawable resource) {
        this.adWindowInfo = adWindow;
        showData(resource);
        return this;
    }

    private void showData(GlideDrawable resource) {
        homePageDialogIv.setBackground(resource);
    }


    public HomePageDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }


    public HomePageDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public HomePageDialog setImageBtn(final OnClickBtnListener listener) {
        homePageDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always receives an empty string. dismiss() runs afterwards, so this
                // path also updates the home start time.
                listener.onClick("");
                dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        cancelDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Long id = SharedPreferencesUtil.getLongData(mContext, "eventId", 0L);

                // Reads, increments and writes back the clickNum counter, which defaults to 0: a
                // stored 2 becomes 3, and the first tap stores 1.
                int clickNum = SharedPreferencesUtil.getIntData(mContext, "clickNum", 0);
                Log.e("clickNum =1== ", "" + clickNum);

                SharedPreferencesUtil.saveIntData(mContext, "clickNum", (clickNum + 1));

                Log.e("clickNum =2== ", "" + SharedPreferencesUtil.getIntData(mContext, "clickNum", 0));
                dismiss();
            }
        });

    }

    public HomePageDialog build() {
        // 设置对话框 按钮
        setLayout();
        return this;
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // The timestamp only changes when the dialog is showing, so a second dismiss() call leaves
        // the stored time as it was.
        if (mDialog.isShowing()) {
            // 更新开启app时间戳
            ZMParentsAmApplication.getInstance().setStartHomeTime(System.currentTimeMillis());
            mDialog.dismiss();
        }
    }



    public interface OnClickBtnListener {
        void onClick(String msg);
    }



}
