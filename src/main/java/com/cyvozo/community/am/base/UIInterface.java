package com.cyvozo.community.am.base;

/**
 * 页面的初始化步骤：getLayoutId、initView、initListener、initData、processClick。
 * 与 zenvevio 的 UIInterface 相同。
 */
public interface UIInterface extends com.zenvevio.lib.common.base.UIInterface {
}
