package com.cyvozo.community.am.utils;

/**
 * 与 zenvevio 的 StatusBarUtil 相同。
 */
public class StatusBarUtil extends com.zenvevio.lib.common.basecomponents.StatusBarUtil {
}
