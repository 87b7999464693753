/*
 * Outcome callbacks for MyChildModelImp.unBindStudent; neither method receives the server
 * response.
 */
package com.cyvozo.parents.am.learninginfo.listener;

public interface OnUnBindChildListener {
    void onUnBindChildSuccess();
    void onUnBindFailure();
}
