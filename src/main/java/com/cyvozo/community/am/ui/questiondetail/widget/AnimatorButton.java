/*
 * Shows a tappable icon-and-label toggle whose text, icon and text color switch between an
 * unselected set and a selected set. A tap while unselected plays a two-stage scale animation on
 * the icon and flips the state only when that finishes, then reports true to the ClickListener. A
 * tap while selected flips the state at once and reports false. When clicks are disabled, taps go
 * to the EnableListener with false instead. The animators are built on the first animated tap and
 * reused, and the setters only store values, so setSelectedState or notifyChange must run before
 * those values appear.
 */
package com.cyvozo.community.am.ui.questiondetail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.Log;

public class AnimatorButton extends LinearLayout {
    private TextView content;
    private ImageView icon;
    private String switchText = "";
    private String switchTextSelected = "";
    /**
     * Color resource ids, not color values: updateView resolves them through Resources.getColor.
     */
    private int switchColor;
    private int switchColorSelected;
    /**
     * Drawable resource ids; switchIconSelected is also shown during the animation, before the
     * state flips.
     */
    private int switchIcon;
    private int switchIconSelected;
    private boolean isSelected = false;
    private boolean enableClick = true;
    private EnableListener enableListener;

    /**
     * First stage: shrinks the icon from full size to 0.1 in 100 ms, then starts animatorSet2.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator animX;
    private ObjectAnimator animY;
    /**
     * Second stage: grows the icon from 0.1 to 1.5 and back to 1.0 over 220 ms, then flips the
     * state and notifies the listener.
     */
    private AnimatorSet animatorSet2;
    private ObjectAnimator animX2;
    private ObjectAnimator animY2;

    private View layout_2;

    public interface ClickListener{
        void onClick(boolean isSelected);
    }

    private ClickListener listener;

    public AnimatorButton(Context context) {
        super(context);
        init(context, null);
    }

    public AnimatorButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimatorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AnimatorButton setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
        return this;
    }

    public void setEnableListener(EnableListener enableListener){
        this.enableListener = enableListener;
    }

    public void setListener(ClickListener listener){
        this.listener = listener;
    }

    private void init(final Context context, AttributeSet attrs) {

        LayoutInflater inflater =  LayoutInflater.from(context);

        View view =  inflater.inflate(R.layout.community_animator_button, this);
        icon = (ImageView) view.findViewById(R.id.animator_btn_icon);
        content = (TextView) view.findViewById(R.id.animator_btn_content);
        layout_2 = view.findViewById(R.id.animator_btn_layout);
        layout_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With clicks disabled no state changes; the tap is only reported to
                // enableListener.
                if (enableClick) {
                    if (!isSelected) {
                        // Ignore taps while either stage runs, so one press yields one flip.
                        // animatorSet2 is not null here once animatorSet exists, because
                        // runAnimator builds both in the same call.
                        if (animatorSet == null || (!animatorSet.isRunning() && !animatorSet2.isRunning())) {
                            runAnimator();
                        }
                    } else {
                        // Deselecting is not animated: the state flips and the listener hears
                        // false right away.
                        changeSelectedState();
                        if(listener != null){
                            listener.onClick(false);
                        }
                    }
                }else {
                    if (enableListener != null){
                        enableListener.onEnable(false);
                    }
                }
            }
        });
    }

    /**
     * Both sets are created on first use and kept for reuse. Starting animatorSet chains into
     * animatorSet2 through its end listener, so one tap takes about 100 + 220 = 320 ms before the
     * listener is called.
     */
    private void runAnimator(){
        if (animX2 == null) {
            animX2 =  ObjectAnimator.ofFloat(icon, "scaleX", 0.1f, 1.5f, 1.0f);
        }
        if (animY2 == null) {
            animY2 = ObjectAnimator.ofFloat(icon, "scaleY", 0.1f, 1.5f, 1.0f);
        }
        if (animatorSet2 == null) {
            animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(animX2, animY2);
            animatorSet2.setInterpolator(new LinearOutSlowInInterpolator());
            animatorSet2.setDuration(220);

            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The state flips only here, after the grow finishes, so isSelected stays
                    // false for the whole animation.
                    changeSelectedState();
                    if(listener != null){
                        listener.onClick(true);
                    }
                }
            });
        }
        if (animX == null) {
            animX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 0.1f);
        }
        if(animY == null){
            animY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 0.1f) ;
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animX, animY);
            animatorSet.setDuration(100) ;
            animatorSet.setInterpolator(new FastOutLinearInInterpolator()) ;
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Swap to the selected icon while it is at its smallest scale so the change is
                    // hidden; updateView sets the same icon again when the state flips.
                    icon.setImageResource(switchIconSelected);
                    animatorSet2.start();
                }
            });
        }

        animatorSet.start();
    }

    /**
     * Like the other setters, this only stores values; the view changes on the next notifyChange.
     */
    public AnimatorButton setSwitchText(String text, String textSelected){
        this.switchText = text;
        this.switchTextSelected = textSelected;
        return this;
    }

    public AnimatorButton setSwitchDrawable(int image, int imageSelected){
        this.switchIcon = image;
        this.switchIconSelected = imageSelected;
        return this;
    }

    public AnimatorButton setSwitchColor(int switchColor, int switchColorSelected){
        this.switchColor = switchColor;
        this.switchColorSelected = switchColorSelected;
        return this;
    }

    /**
     * 设置选中状态
     */
    public void setSelectedState(boolean flag) {
        // Sets the state directly, with no animation and no listener call.
        this.isSelected = flag;
        notifyChange();
    }

    /**
     * Shared by the deselect tap and the end of the select animation; each call inverts isSelected
     * and redraws.
     */
    public void changeSelectedState() {
        Log.ii("changeSelectedState");
        this.isSelected = !this.isSelected;
        notifyChange();
    }

    public void notifyChange(){
        updateView();
        invalidate();
    }

    /**
     * Applies the text, icon and color pair that matches the current state.
     */
    private void updateView(){
        if (isSelected) {
            content.setText(switchTextSelected);
        } else {
            content.setText(switchText);
        }

        if (isSelected) {
            icon.setImageResource(switchIconSelected);
        } else {
            icon.setImageResource(switchIcon);
        }

        if (isSelected) {
            content.setTextColor(getContext().getResources().getColor(switchColorSelected));
        } else {
            content.setTextColor(getContext().getResources().getColor(switchColor));
        }

    }

    public interface EnableListener{
        void onEnable(boolean enable);
    }
}
