package com.cyvozo.parents.am.learninginfoNew.view;

import android.support.v4.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * This constructor is protected, so only subclasses and code in this package can call it.
     */
    protected CustomSwipeRefreshLayout() {
        super(null);
    }

}
