package com.cyvozo.community.am.utils;

/**
 * 与 zenvevio 的 ScreenUtils 相同。
 */
public class ScreenUtils extends com.zenvevio.lib.common.utils.ScreenUtils {
}
