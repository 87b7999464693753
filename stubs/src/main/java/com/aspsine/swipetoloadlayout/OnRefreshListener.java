// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, JitPack only): told when a pull-down starts a refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
