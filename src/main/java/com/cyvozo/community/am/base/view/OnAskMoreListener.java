/*
 * A single callback that the list's scroll listener fires to request the next page.
 */
package com.cyvozo.community.am.base.view;

public interface OnAskMoreListener {
    void onAskMoreItem();
}
