// Stand-in for banner 1.x (not served; 2.x is AndroidX with another API): makes a Banner's image views and loads
// each image (a URL, a resource id, a file...) into one. The app's loaders extend it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
