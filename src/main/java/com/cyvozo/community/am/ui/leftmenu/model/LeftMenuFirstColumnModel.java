package com.cyvozo.community.am.ui.leftmenu.model;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;

import java.util.List;

/**
 * 一级栏目的model
 */

public class LeftMenuFirstColumnModel extends CommunityHttpResponse<List<FirstColumn>> {

}
