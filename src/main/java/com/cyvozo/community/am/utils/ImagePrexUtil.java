package com.cyvozo.community.am.utils;

/**
 * 处理返回图片url：以http开头的保持不变，以//开头的补上https:，其他返回空串
 *
 */

public class ImagePrexUtil {
    public static String ImageUrl(String imageprex) {
        if (imageprex != null) {
            if (!imageprex.startsWith("http")) {
                if (imageprex.startsWith("//")) {
                    imageprex = "https:" + imageprex;
                } else {
                    imageprex = "";
                }
            }
        } else {
            imageprex = "";
        }
        return imageprex;
    }
}
