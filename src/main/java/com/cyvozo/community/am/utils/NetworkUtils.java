package com.cyvozo.community.am.utils;

/**
 * 与 zenvevio 的 NetworkUtils 相同。
 */
public class NetworkUtils extends com.zenvevio.lib.common.utils.NetworkUtils {
}
