/*
 * Callbacks a home layout implements: load data, render a LearningInfoNewModel, switch layouts.
 */
package com.cyvozo.parents.am.learninginfoNew.model;

public interface ILearningInfoHomeLayoutHelper {

    void onGetData();
    void onShow(LearningInfoNewModel data);
    void onSwitchLayout();
}
