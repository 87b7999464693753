/*
 * LCE view for the first-level column model, plus a callback the presenter fires after a request
 * ends.
 */
package com.cyvozo.community.am.ui.leftmenu.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.leftmenu.model.LeftMenuFirstColumnModel;

/**
 * 左侧菜单view层
 */
public interface LeftMenuFirstColumnView extends MvpLceView<LeftMenuFirstColumnModel> {
    void requestCompleted();
}
