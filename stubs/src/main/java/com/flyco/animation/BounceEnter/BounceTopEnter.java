// Stand-in for FlycoAnimation (not served): the view drops in from above and bounces to rest.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        float from = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", from, 30 * dp, -10 * dp, 0));
    }
}
