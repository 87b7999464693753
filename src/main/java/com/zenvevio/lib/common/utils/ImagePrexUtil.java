package com.zenvevio.lib.common.utils;

/**
 * 处理返回图片url：与社区的 utils.ImagePrexUtil 相同，由它完成
 */
public class ImagePrexUtil extends com.cyvozo.community.am.utils.ImagePrexUtil {
}
