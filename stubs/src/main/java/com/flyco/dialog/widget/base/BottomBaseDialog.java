// Stand-in for FlycoDialog (not served): a BaseDialog across the bottom of the screen. An optional view behind it
// shrinks a little while it shows.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(300);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAnimateView != null) {
            mAnimateView.animate().scaleX(1f).scaleY(1f).setDuration(300);
        }
    }
}
