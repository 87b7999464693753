/*
 * Chooses a picture folder and makes JPEG file paths and files in it for camera capture and
 * cropped images. Both public methods go through imageDir. imageDir prefers app-specific external
 * storage, falls back to the cache directory, and creates the folder when it is absent.
 */
package com.cyvozo.community.am.ui.homepage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cyvozo.community.am.base.datasource.CommunityStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像拍照与裁剪的图片文件
 */
public class CropUtil {

    private static File imageDir() {
        // If the store holds no context yet, the next line throws a NullPointerException.
        Context context = CommunityStore.getInstance().getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, which is the reason
        // for the fallback below.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 新的图片文件（尚未创建），供相机写入
     */
    public static File createImageStoragePath() {
        // The name comes from the current millisecond, so two calls within the same millisecond
        // yield the same path.
        return new File(imageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把图片存成 JPEG 文件，返回该文件；写入失败时返回的文件可能不存在
     */
    public static File saveImage(Bitmap bitmap) {
        File file = createImageStoragePath();
        // try-with-resources closes the stream even when compress or the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
