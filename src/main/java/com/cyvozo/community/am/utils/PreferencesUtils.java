package com.cyvozo.community.am.utils;

/**
 * 与 zenvevio 的 PreferencesUtils 相同。
 */
public class PreferencesUtils extends com.zenvevio.lib.common.utils.PreferencesUtils {
}
