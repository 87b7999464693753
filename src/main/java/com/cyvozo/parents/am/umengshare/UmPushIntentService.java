/*
 * Holds one static helper that downloads an image over HTTP and decodes it into a Bitmap. It
 * blocks the calling thread, so it must not run on the main thread.
 */
package com.cyvozo.parents.am.umengshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvevio.lib.common.log.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 友盟推送消息的处理：自定义通知栏（builder_id 为 1）显示的图片在这里下载。
 */
public class UmPushIntentService {

    /**
     * Applies to both the connect and the read, so a slow server can hold the caller for about ten
     * seconds.
     */
    private static final int TIMEOUT = 5000;

    /**
     * 同步下载图片，在推送的工作线程里调用；地址为空或下载失败时返回 null，由调用方显示默认图
     */
    public static Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200, such as 404 or a redirect, gives null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("UmPushIntentService", "getBitmap failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
