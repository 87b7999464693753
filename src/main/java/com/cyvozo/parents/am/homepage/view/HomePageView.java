package com.cyvozo.parents.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.homepage.model.HomePageBean;

import java.util.List;

/**
 * Loading, content and error view of the home tab, plus the paged list of parents' articles.
 */
public interface HomePageView extends MvpLceView<HomePageBean> {

    /**
     * Asked by the presenter whether a failed load's message should still be shown.
     */
    boolean handleReloadErrMsg(String strMsg);

    void loadParentsInformationSuccess(List<HomePageBean.TopTopic> infoList);

    void loadParentsInformationError();
}
