package com.cyvozo.parents.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.homepage.model.MyRewardModel;

/**
 * Loading, content and error view of the task reward screen.
 */
public interface MyRewardView extends MvpLceView<MyRewardModel> {
}
