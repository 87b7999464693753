/*
 * An InputFilter that caps the length of the text it is attached to. filter works out how many
 * characters still fit, then passes, trims or rejects the incoming text, and showToast warns the
 * user at most once every 1500 ms.
 */
package com.cyvozo.community.am.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

/**
 * 限制 EditText 最大输入长度
 *
 */

public class EditTextLengthFilter implements InputFilter {

    private int maxLength;
    private long mLastShowTime;
    private String mToast;
    private Context mContext;
    private TextView tvShowNum;

    /**
     * @param context    context
     * @param maxLength  可输入的最大长度
     * @param toastMsg   显示的 toast message
     * @param textView   显示输入数字
     */
    public EditTextLengthFilter(Context context, int maxLength, TextView textView, String toastMsg) {
        init(context, maxLength, toastMsg,textView);
    }

    private void init(Context context, int maxLength, String toastMsg,TextView textView){
        mContext = context;
        this.maxLength = maxLength;
        mToast = toastMsg == null ? "输入文字超过最大长度" : toastMsg;
        this.tvShowNum = textView;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence rs = null;

        // Length the text will have once the replaced range dstart..dend is removed; with 8
        // characters and nothing selected it stays 8.
        int sourceLength = dest.length() - (dend - dstart);

        // Room left; with maxLength 10 and 8 characters remaining, keep is 2.
        int keep = maxLength - sourceLength;
        if (keep <= 0)   /*超出最大检测长度，文本停止输入*/
        {
            showToast();
            rs = "";
        } else if (keep >= end - start)  /*小于最大检测长度*/
        {
            rs = null;  // keep original
        } else   /*新输入的字符串长度 > 可输入的最大长度*/
        {
            // Turns the room into an end index in source; pasting 5 characters from start 0 with
            // keep 2 keeps source[0..2).
            keep += start;
            /*最后一个保留字符为高代理项时不截断代理对*/
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                /*没有可保留的字符，结束文本输入*/
                if (keep == start) {
                    // Returning an empty string rejects the whole input, and in this case no toast
                    // is shown.
                    return "";
                }
            }

            showToast();
            rs = source.subSequence(start, keep);
        }
        return rs;
    }
    private void showToast(){
        if (!TextUtils.isEmpty(mToast)){
            // Time comes from the monotonic nanoTime clock, converted to milliseconds for the 1500
            // ms gap.
            long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            if (time - mLastShowTime>1500){
                mLastShowTime= time;
                Toast.makeText(mContext,mToast,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
