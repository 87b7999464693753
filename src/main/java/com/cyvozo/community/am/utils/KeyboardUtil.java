package com.cyvozo.community.am.utils;

/**
 * 与 zenvevio 的 KeyboardUtil 相同。
 */
public class KeyboardUtil extends com.zenvevio.lib.common.utils.KeyboardUtil {
}
