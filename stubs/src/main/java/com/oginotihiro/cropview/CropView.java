// Stand-in for cropview (com.oginotihiro.cropview, not served): shows an image under a crop frame of a fixed
// aspect; the image is dragged and pinch-zoomed under it, and getOutput() cuts the framed part out.
package com.oginotihiro.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

public class CropView extends View {

    private Uri source;
    private int aspectX = 1, aspectY = 1, outputX, outputY;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean fitted;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    public CropView withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public CropView withOutputSize(int width, int height) {
        outputX = width;
        outputY = height;
        return this;
    }

    /** Loads the image (scaled down to about the screen's size). */
    public void initialize(Activity activity) {
        int max = Math.max(activity.getResources().getDisplayMetrics().widthPixels, 1024);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(activity, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2 * max) {
                options.inSampleSize *= 2;
            }
            bitmap = decode(activity, options);
        } catch (Exception e) {
            bitmap = null;
        }
        fitted = false;
        requestLayout();
        invalidate();
    }

    private Bitmap decode(Context context, BitmapFactory.Options options) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The framed part of the image, at the output size when one was given; null without an image. */
    public Bitmap getOutput() {
        if (bitmap == null) {
            return null;
        }
        if (!fitted) {
            fit();
        }
        Rect crop;
        if (fitted) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF r = new RectF(frame);
            inverse.mapRect(r);
            crop = new Rect(Math.max(0, Math.round(r.left)), Math.max(0, Math.round(r.top)),
                    Math.min(bitmap.getWidth(), Math.round(r.right)), Math.min(bitmap.getHeight(), Math.round(r.bottom)));
        } else {
            float scale = Math.min(bitmap.getWidth() / (float) aspectX, bitmap.getHeight() / (float) aspectY);
            int w = (int) (aspectX * scale), h = (int) (aspectY * scale);
            int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
            crop = new Rect(left, top, left + w, top + h);
        }
        if (crop.width() <= 0 || crop.height() <= 0) {
            return null;
        }
        int w = outputX > 0 ? outputX : crop.width();
        int h = outputY > 0 ? outputY : crop.height();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, crop, new Rect(0, 0, w, h), paint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
    }

    /** The frame fills the view less a margin; the image first covers it, centred. */
    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float scale = Math.min((getWidth() - 2 * margin) / aspectX, (getHeight() - 2 * margin) / aspectY);
        float fw = aspectX * scale, fh = aspectY * scale;
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        float s = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
        fitted = true;
    }

    /** Keeps the image at least as big as the frame and under all of it. */
    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !fitted) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (bitmap == null) {
            return;
        }
        if (!fitted) {
            fit();
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        paint.setColor(Color.BLACK);
    }
}
