/*
 * Glide transformation that center-crops the source into a pooled bitmap of the target size, then
 * paints that bitmap through a shader into a second bitmap shaped as a rounded rectangle.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角变换：先按目标大小居中裁剪，再把四角裁成圆角，半径以 dp 计。
 */
public class CornersTransform extends BitmapTransformation {
    private final float radius;

    public CornersTransform(Context context, float radius) {
        super(context);
        // Converts dp to pixels once; e.g. 8dp at density 3 gives 24px.
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        // Take a fresh bitmap when the pool has none of this size.
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        // The cropped bitmap is an intermediate: it goes back to the pool, or is recycled if the
        // pool refuses it, unless it is the input itself, which this method does not release.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the rounded pixel radius, so transforms with different radii are
        // cached apart; e.g. 24px gives the class name followed by 24.
        return getClass().getName() + Math.round(radius);
    }
}
