/*
 * Two shortcuts that load a URL into an ImageView with Glide. Each shows one fixed drawable while
 * loading and on failure, and caches on disk.
 */
package com.cyvozo.community.am.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.community.am.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide 加载图片的常用写法
 */
public class GlideHelper {

    /**
     * 圆形头像，加载中与失败时显示默认头像
     */
    public static void setHeadUrl(ImageView imageView, String url) {
        // The circle crop applies to the loaded image only; the placeholder and the error image
        // are shown as they are. DiskCacheStrategy.ALL keeps both the source and the transformed
        // result on disk.
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .placeholder(R.mipmap.question_head_default_small)
                .error(R.mipmap.question_head_default_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 普通图片，加载中与失败时显示占位图
     */
    public static void setImageUrlWithDefault(ImageView imageView, String url) {
        // No transformation here, so the image follows the ImageView's own scale type.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
