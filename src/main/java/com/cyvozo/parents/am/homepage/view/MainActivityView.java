package com.cyvozo.parents.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.parents.am.update.model.CheckUpdateModel;
import com.cyvozo.parents.am.update.model.ConfigurationInfoBean;

/**
 * Results of the three start-up calls MainActivityPresenter makes: the update check, the
 * configuration (tab icons, welcome and ad pictures) and the first-start report.
 */
public interface MainActivityView extends MvpView {

    void checkUpdateSuccess(CheckUpdateModel checkUpdateModel);

    void checkUpdateFailed();

    void getConfigurationInfoSuccess(ConfigurationInfoBean configurationInfoBean);

    void getConfigurationInfoFailed();

    void updateFirstStartSuccess();

    void updateFirstStartFailed();
}
