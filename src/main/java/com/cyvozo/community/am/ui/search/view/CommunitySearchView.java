package com.cyvozo.community.am.ui.search.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.search.model.CommunitySearchModel;

/**
 * 类描述：   综合搜索接口
 */
public interface CommunitySearchView extends MvpLceView<CommunitySearchModel> {
}
