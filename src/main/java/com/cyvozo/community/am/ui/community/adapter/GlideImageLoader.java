/*
 * Banner image loader that sets centre-crop scaling and loads each entry with Glide, with one
 * placeholder image for both loading and error.
 */
package com.cyvozo.community.am.ui.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvozo.community.am.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页 banner 的图片加载：用 Glide 铺满显示
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // String.valueOf turns any path object into text; a null path becomes the string "null".
        Glide.with(context)
                .load(String.valueOf(path))
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg)
                .into(imageView);
    }
}
