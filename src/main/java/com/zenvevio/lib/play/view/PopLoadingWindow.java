/*
 * Shows a full-screen, dimmed loading popup with a status text and three dot images, one of which
 * lights up in turn. A Timer fires every 500 ms on its own thread and only posts a message to
 * mhandler. mhandler updates the images on the thread that built the window, reading and advancing
 * the shared pos counter. setCurrentValue changes the text, and cancle stops the ticking.
 */
package com.zenvevio.lib.play.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.play.R;

import java.util.Timer;
import java.util.TimerTask;

public class PopLoadingWindow extends PopupWindow {
    private TextView current_proValue;
    private View layout_2;
    /**
     * Raw tick count that the handler reduces modulo 3 before use; for example, pos 4 lights the
     * second dot and pos then becomes 2.
     */
    private int pos = 0;
    private TimerTask timerTask;
    private ImageView img_img1;
    private ImageView img_img2;
    private ImageView img_img3;
    private ImageView[] points;
    private Timer mtimer = new Timer();

    public PopLoadingWindow(Activity context) {
        // With a null activity nothing is built or scheduled, and the window gets no content view.
        if (context != null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mLayoutInflater != null) {
                layout_2 = mLayoutInflater.inflate(R.layout.review_poploading, null);
                img_img1 = (ImageView) layout_2.findViewById(R.id.img_img1);
                img_img2 = (ImageView) layout_2.findViewById(R.id.img_img2);
                img_img3 = (ImageView) layout_2.findViewById(R.id.img_img3);
                current_proValue = (TextView) layout_2.findViewById(R.id.current_proValue);
            }
            // Array order fixes the cycle, so the first dot lights on the first tick.
            points = new ImageView[]{img_img1, img_img2, img_img3};

            setContentView(layout_2);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            layout_2.setFocusableInTouchMode(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dw);
            setTouchable(false); //设置不可以点击
            // 点击内容区域以外时隐藏弹窗
            layout_2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent event) {

                    // Both bounds and event.getY() are in layout_2 coordinates; with top 300 and
                    // bottom 900, a release at y 950 dismisses the window, while horizontal
                    // position is never checked.
                    int height = layout_2.findViewById(R.id.rl_totalmian).getTop();
                    int height2 = layout_2.findViewById(R.id.rl_totalmian).getBottom();
                    int y = (int) event.getY();
                    int y2 = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height || y2 > height2) {
                            dismiss();
                        }
                    }
                    // Returning false leaves the event unconsumed.
                    return false;
                }
            });
            layout_2.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.d("onKey", "linssss");
                    return false;
                }
            });

            // 每 500 毫秒切换一次高亮的加载点
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it touches no views and hands each tick to
                    // mhandler.
                    Log.d("test", "" + pos);
                    Message message = new Message();
                    message.obj = pos;
                    mhandler.sendMessage(message);
                }
            };
            // Zero delay gives the first highlight at once, then one every 500 ms.
            mtimer.schedule(timerTask, 0, 500);
        }
    }

    public void setCurrentValue(String info) {
        // A null info is not treated as empty and is concatenated into the text as null.
        if (!"".equals(info)) {
            current_proValue.setText("正在载入(" + info + ")请稍后……");
        } else {
            current_proValue.setText("正在玩命加载……");
        }
    }

    /**
     * Field initializers run before the constructor body, so this exists before the first tick; it
     * is bound to the constructing thread's looper.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the pos field, not msg.obj.
            pos = pos % 3;
            for (int i = 0; i < points.length; i++) {
                if (i == pos) {
                    points[i].setImageResource(R.mipmap.loading_red);
                } else {
                    points[i].setImageResource(R.mipmap.loading_grey);
                }
            }
            pos++;
        }
    };

    public void cancle() {
        // The null check makes repeated calls harmless; once cancelled, the Timer is dropped, so
        // the dots stop for good.
        if (timerTask != null) {
            timerTask.cancel();
            mtimer.cancel();
            mtimer = null;
            timerTask = null;
        }
    }
}
