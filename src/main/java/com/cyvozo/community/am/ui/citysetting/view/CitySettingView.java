/*
 * View contract for the city screen: LCE view plus a completion callback for uploads.
 */
package com.cyvozo.community.am.ui.citysetting.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.citysetting.model.CitySettingModel;

public interface CitySettingView extends MvpLceView<CitySettingModel> {
    void requestCompleted();
}
