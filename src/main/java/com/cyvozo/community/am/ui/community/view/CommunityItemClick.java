/*
 * Callback for a click on a community item, with type, position and item.
 */
package com.cyvozo.community.am.ui.community.view;

public interface CommunityItemClick {

    void onItemClick(int type, int position, Object item);
}
