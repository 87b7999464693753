package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Behaviour of the course pager under the learning-info header (set with app:layout_behavior):
 * the pager is laid out below the app bar and scrolls with it. CustomCoordinatorlayout keeps a
 * reference to it.
 */
public class DrawerBehavior extends AppBarLayout.ScrollingViewBehavior {

    public DrawerBehavior() {
    }

    public DrawerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
