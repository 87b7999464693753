package com.cyvozo.community.am.ui.leftmenu.model;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;

/**
 * 左侧菜单model
 */

public class LeftMenuModel extends CommunityHttpResponse<Object> {
}
