// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, JitPack only): a header that follows the pull.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull begins. */
    void onPrepare();

    /** The target is pulled targetOffset px down; isComplete while it goes back after the refresh. */
    void onSwipe(int targetOffset, boolean isComplete);

    /** The finger let go. */
    void onRelease();

    /** The refresh finished. */
    void complete();

    /** Back at rest. */
    void onReset();
}
