/*
 * Callbacks that let the video fragment hand a user to a whiteboard view, or clear that user from
 * it.
 */
package com.zenvevio.lib.agora;

public interface AgoraControl {
    void addViewInWhiteboard(int uid);

    void clearUserImageInWhiteBoard();
}
