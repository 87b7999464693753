/*
 * Callback with two hooks: one for signing in and one for playing a lesson.
 */
package com.cyvozo.parents.am.parentscourse.listener;

public interface OnSignInListener {

    void onSignIn();

    void playLesson();
}
