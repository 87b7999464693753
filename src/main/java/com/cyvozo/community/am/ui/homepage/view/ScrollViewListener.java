/*
 * Callback that receives a PullScrollView's new scroll position as x and y, followed by the
 * previous one as oldx and oldy.
 */
package com.cyvozo.community.am.ui.homepage.view;

import com.cyvozo.community.am.ui.homepage.widgets.PullScrollView;

public interface ScrollViewListener {
    void onScrollChanged(PullScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
