/*
 * Downloads one picture per start request into the app's disk cache. startDownloadSingleImg packs
 * a source URL and a target folder into an intent. IntentService then runs onHandleIntent on its
 * worker thread, one intent at a time, and that method builds the file path by appending the URL
 * to the folder and hands both to FileDownloader. The download runs asynchronously, so
 * onHandleIntent returns once the task is started, and the listener only logs completion or error.
 * getDiskCachePath picks the cache root that the three folder constants are built on.
 */
package com.cyvozo.parents.am.login;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenvevio.lib.common.application.BaseApplication;

public class DownloadPicService extends IntentService {

    /**
     * These paths are computed once, when the class is first loaded, from the application context;
     * a caller passes one of them as targetUrl.
     */
    public static final String WEL_PIC_PATH = DownloadPicService.getDiskCachePath(BaseApplication.getContext()) + "/zmparents/WelcomePage/";//启动页DownLoad图片存储地址
    public static final String HOME_PIC_PATH = DownloadPicService.getDiskCachePath(BaseApplication.getContext()) + "/zmparents/HomePage/";//首页DownLoad图片存储地址
    public static final String TAB_PIC_PATH = DownloadPicService.getDiskCachePath(BaseApplication.getContext()) + "/zmparents/TabPage/";//Tab页DownLoad图片存储地址
    /**
     * Overwritten by every handled intent; they only carry the current request from onHandleIntent
     * to the download call.
     */
    private String downLoadUrl = "";
    private String targetUrl = "";

    public DownloadPicService() {
        super("DownloadPicService");
    }

    /**
     * 启动这个IntentService,用于下载单个图片，不需要完成所有的返回
     */
    public static void startDownloadSingleImg(Context context, String downLoadUrl, String targetUrl) {
        //这里肯定是一个IntentService
        Intent intent = new Intent(context, DownloadPicService.class);
        intent.putExtra("downLoadUrl", downLoadUrl);
        intent.putExtra("targetUrl", targetUrl);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            downLoadUrl = intent.getStringExtra("downLoadUrl");
            // The full source URL is appended to the folder text as it stands, so the file name is
            // the URL itself. A missing folder extra makes the prefix the text "null".
            targetUrl = intent.getStringExtra("targetUrl") + downLoadUrl;
            beginDownLoadSinglePic(downLoadUrl, targetUrl);
            Log.i("targetUrl =====", targetUrl);
        }
    }

    //获取图片本地地址
    public static String getDiskCachePath(Context context) {
        // With no context or no cache directory to ask, falls back to a fixed path under the
        // external storage root. Otherwise the internal cache is used only when external storage
        // is not mounted and is removable; in every other case the external cache directory is
        // returned.
        if (context == null || context.getExternalCacheDir() == null || context.getCacheDir() == null) {
           return  Environment.getExternalStorageDirectory() + "/Android/data/com.cyvozo.parents.am/cache/";
        }
         return !Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                && Environment.isExternalStorageRemovable() ? context
                .getCacheDir().getPath() : context.getExternalCacheDir()
                .getPath();

    }

    private void beginDownLoadSinglePic(String downLoadUrl, String targetUrl) {
        // Two automatic retries are allowed before error is reported; start() queues the task and
        // returns at once.
        FileDownloader.getImpl().create(downLoadUrl)
                .setAutoRetryTimes(2)
                .setPath(targetUrl).setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Log.i("DownloadPicService", "completed");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        Log.i("DownloadPicService", "error" + e);
                    }
                }).start();
    }
}
