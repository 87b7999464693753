package com.cyvozo.parents.am.parentscourse.listener;

/**
 * 广告点击事件接口
 */
public interface OnBannerClickListener {
}
