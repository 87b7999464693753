/*
 * Shows an icon with a count and a selected state, with icons and text colors read from XML
 * attributes. Taps are only forwarded to the external OnClickListener, and only while no animation
 * runs; the caller then calls up() or down(). up() plays a shrink-then-grow icon animation, and
 * when it ends it adds one to the count and flips the state. down() subtracts one and flips the
 * state at once. setValue sets both state and count without animation.
 */
package com.cyvozo.community.am.ui.questiondetail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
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

public class SmallAnimatorButton extends LinearLayout {
    private TextView content;
    private ImageView icon;
    /**
     * Set by the caller through setValue, up and down; taps never change it directly.
     */
    private boolean isSelected = false;
    /**
     * Number shown in the label; updateView maps it to text.
     */
    private long contentValue;
    private int iconDefaultId;
    private int iconSelectedId;
    private int defaultColor;
    private int selectedColor;

    private AnimatorSet animatorSet;
    private ObjectAnimator animX;
    private ObjectAnimator animY;
    private AnimatorSet animatorSet2;
    private ObjectAnimator animX2;
    private ObjectAnimator animY2;

    private View layout_2;

    /**
     * True from the start of runAnimator until the second animation stage ends; blocks forwarded
     * taps in between.
     */
    private boolean isAnimating = false;

    private View.OnClickListener listener;

    public SmallAnimatorButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public boolean getSelectedState(){
        return isSelected;
    }

    public SmallAnimatorButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SmallAnimatorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater inflater =  LayoutInflater.from(context);

        View view =  inflater.inflate(R.layout.community_small_animator_button, this);
        icon = (ImageView) view.findViewById(R.id.animator_btn_icon);
        content = (TextView) view.findViewById(R.id.animator_btn_content);
        layout_2 = view.findViewById(R.id.animator_btn_layout);

        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs,
                        R.styleable.SmallAnimatorButton, defStyleAttr, 0);
        // A missing attribute falls back to the field's current value, which is 0 at this point.
        iconDefaultId = typedArray.getResourceId(R.styleable.SmallAnimatorButton_iconDefaultSrc, iconDefaultId);
        iconSelectedId = typedArray.getResourceId(R.styleable.SmallAnimatorButton_iconSelectedSrc, iconSelectedId);
        // Colors are stored as resolved color ints, so updateView passes them straight to
        // setTextColor.
        defaultColor = typedArray.getColor(R.styleable.SmallAnimatorButton_contentDefaultColor, defaultColor);
        selectedColor = typedArray.getColor(R.styleable.SmallAnimatorButton_contentSelectedColor, selectedColor);
        // The TypedArray must be recycled once read; the values are already copied into fields.
        typedArray.recycle();

        layout_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the inner layout as the clicked view, not this widget.
                if (!isAnimating && listener != null) {
                    listener.onClick(layout_2);
                }
            }
        });
    }

    /**
     * Replaces state and count together and redraws, with no animation; isAnimating is left
     * unchanged.
     */
    public void setValue(boolean isSelected, long contentValue){
        this.isSelected = isSelected;
        this.contentValue = contentValue;
        notifyChange();
    }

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
                    // The count rises only after the full animation, together with the state flip.
                    contentValue++;
                    changeSelectedState();
                    // Cleared last, so taps resume only once the count and state are updated.
                    isAnimating = false;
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
                    // Show the selected icon while it is shrunk, ahead of the state flip that sets
                    // it again.
                    icon.setImageResource(iconSelectedId);
                    animatorSet2.start();
                }
            });
        }
        // Set before starting, so a tap that arrives during the roughly 320 ms of both stages is
        // dropped.
        isAnimating = true;
        animatorSet.start();
    }

    public void changeSelectedState() {
        this.isSelected = !this.isSelected;
        notifyChange();
    }

    public void notifyChange(){
        updateView();
        invalidate();
    }

    /**
     * Starts the animated increment; the count and state change only when the animation ends.
     */
    public void up(){
        runAnimator();
    }

    /**
     * No animation and no isAnimating check: decrements and toggles at once.
     */
    public void down(){
        contentValue--;
        changeSelectedState();
    }

    private void updateView(){
        if (isSelected) {
            content.setTextColor(selectedColor);
        } else {
            content.setTextColor(defaultColor);
        }

        if (isSelected) {
            icon.setImageResource(iconSelectedId);
        } else {
            icon.setImageResource(iconDefaultId);
        }

        // 0 shows an empty label, anything over 9999 shows "9999+" (12345 becomes "9999+"), and
        // any other value, including a negative one, is shown as is (42 becomes "42").
        if (contentValue == 0){
            content.setText("");
        }else if (contentValue > 9999){
            content.setText("9999+");
        }else {
            content.setText(contentValue + "");
        }
    }
}
