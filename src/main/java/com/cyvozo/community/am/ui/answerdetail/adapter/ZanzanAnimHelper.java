/*
 * Runs the same shrink, flip and grow tap animation on a zan icon and its counter text, without a
 * list wrapper. The caller passes its views plus two Callables: getZan returns, as a Boolean,
 * which icon to switch to, and requestFinished runs when an animation completes. Calling
 * getAnimClickCallable's callable cancels any pending animation and starts a new one. Its state
 * lives in a single AnimData that is created on the first tap.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cyvozo.community.am.R;

import java.util.Stack;
import java.util.concurrent.Callable;

public class ZanzanAnimHelper {

    public static long ANIM_DURATION = 1000;
    Callable animClickCallable;
    ImageView zan;
    TextView text;
    Callable requestFinished, getZan;
    private AnimData data;


    /**
     * Throws NullPointerException when any argument is null or when the holder already has a tag;
     * the holder is only checked and is never stored.
     */
    public ZanzanAnimHelper(View holder, ImageView zan, TextView text, Callable requestFinished, Callable getZan) {
        //holder 的 TAG 必须为空，否则视为误用
        if (holder == null || holder.getTag() != null || zan == null || text == null || requestFinished == null || getZan == null) {
            throw new NullPointerException("error useage");
        }
        this.zan = zan;
        this.text = text;
        this.requestFinished = requestFinished;
        this.getZan = getZan;
        // Each call of this callable restarts the animation and returns null.
        animClickCallable = new Callable() {
            @Override
            public Object call() throws Exception {
                initAnim();
                return null;
            }
        };
    }

    public Callable getAnimClickCallable() {
        return animClickCallable;
    }


    /**
     * Returns false before the first tap, because data is created only when an animation starts.
     */
    public boolean animationNotFinished() {
        return data != null && data.animationNotFinished();
    }

    private void initAnim() {
        if (data == null) {
            data = new AnimData();
        }
        //如果存在未完成的动画，停止掉
        data.cancelBeforeValueAnimator();
        // Uses the same 0-to-2 curve as the list row: the scale goes from 1 to 0.2 by 0.4, up to
        // 1.2 by 1.7, and back to 1 at 2, so a value of 1.05 gives 0.7.
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 2f).setDuration(ANIM_DURATION);
        data.addLastValueAnimator(animatorY);

        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public boolean bgChanged; //只在变动背景时刷新一次

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float currentPoint = (Float) valueAnimator.getAnimatedValue();
                float currScale;
                float beginScale = 1f, middleScale = .2f, middleScale2 = 1.2f, endScale = 1f;
                float turningPoint0 = 0.4f, turningPoint = 1.7f;
                if (currentPoint <= turningPoint0) {
                    float percent = currentPoint / turningPoint0;
                    currScale = beginScale + (middleScale - beginScale) * percent;
                } else if (currentPoint < turningPoint) {
                    if (!bgChanged) {
                        // Unlike the list row, the flip shows whatever getZan reports on that
                        // frame, so any state change made by the tap handler before the flip is
                        // reflected.
                        if (!getZaned()) {
                            //刷新，不赞
                            zan.setImageResource(R.mipmap.search_icon_zan);
                            text.setTextColor(Color.parseColor("#666666"));
                        } else {
                            //刷新，赞
                            text.setTextColor(Color.parseColor("#F5A623"));
                            zan.setImageResource(R.mipmap.search_icon_zanzan);
                        }
                        bgChanged = true;
                    }
                    float percent = (Float.valueOf(currentPoint) - turningPoint0) / (turningPoint - turningPoint0);
                    currScale = middleScale + (middleScale2 - middleScale) * percent;
                } else {
                    float percent = (Float.valueOf(currentPoint) - turningPoint) / (2 - turningPoint);
                    currScale = middleScale2 + (endScale - middleScale2) * percent;
                }
                ViewHelper.setScaleX(zan, currScale);
                ViewHelper.setScaleY(zan, currScale);
                // requestFinished runs only on the final frame of an uncancelled run and after the
                // animator is removed, so animationNotFinished is already false inside it. Any
                // exception it throws is printed and dropped.
                if (currentPoint == 2) {
                    data.removeAnimator(animatorY);
                    try {
                        requestFinished.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        animatorY.start();
    }

    /**
     * Any exception from getZan yields false, including a null result that fails to unbox.
     */
    private boolean getZaned() {
        boolean isUserZaned = false;
        try {
            isUserZaned = (Boolean) getZan.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUserZaned;
    }

    /**
     * Uses the same cancel-then-push stack as the list row wrapper, without any item data.
     */
    public static class AnimData {

        private Stack<ValueAnimator> lastValueAnimatorList = new Stack<>();


        public void addLastValueAnimator(ValueAnimator lastValueAnimator) {
            lastValueAnimatorList.push(lastValueAnimator);
        }

        public void removeAnimator(ValueAnimator valueAnimator) {
            lastValueAnimatorList.remove(valueAnimator);
        }

        public void cancelBeforeValueAnimator() {
            while (!lastValueAnimatorList.isEmpty()) {
                ValueAnimator valueAnimator = lastValueAnimatorList.pop();
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
            }
        }

        public boolean animationNotFinished() {
            return !lastValueAnimatorList.isEmpty();
        }
    }

}
