/*
 * Outcome callbacks for MyChildModelImp.switchStudent; success carries no returned data.
 */
package com.cyvozo.parents.am.learninginfo.listener;

public interface OnSwitchChildListener {
    void onSwitchChildSuccess();
    void onSwitchFailure();
}
