/*
 * Contract the user-center screen implements: MvpLceView's loading, content and error calls typed
 * to UserCenterModel, plus the two introduction-request outcomes.
 */
package com.cyvozo.parents.am.usercenter.firstpage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.usercenter.firstpage.model.IntroductionModel;
import com.cyvozo.parents.am.usercenter.firstpage.model.UserCenterModel;

public interface UserCenterView extends MvpLceView<UserCenterModel>{
    
    void getIntroductionSuccess(IntroductionModel introductionModel);
    
    void getIntroductionFailed();
}
