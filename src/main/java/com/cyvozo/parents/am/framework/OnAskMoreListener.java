package com.cyvozo.parents.am.framework;

/**
 * Called when the list needs its next page loaded. Same contract as the community module's
 * listener, so one implementation serves both.
 */
public interface OnAskMoreListener extends com.cyvozo.community.am.base.view.OnAskMoreListener {
}
