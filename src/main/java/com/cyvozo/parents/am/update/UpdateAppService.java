/*
 * Downloads the APK named in the start intent with FileDownloader to <external
 * storage>/zmparents/apk/<versionNum>.apk, updating notification 0 with the percentage as bytes
 * arrive. On completion the notification is cancelled and the file is checked for this app's
 * package name and signatures. A matching file is opened in the system installer, and a
 * mismatching one is deleted instead. Per-request state (URL, path, force flag, notification
 * builder, result file) lives in fields that onHandleIntent sets and the listener callbacks and
 * helpers read later. A forced update also posts ForceExitBean on RxBus after the installer is
 * launched.
 */
package com.cyvozo.parents.am.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.update.model.ForceExitBean;
import com.zenvevio.lib.common.rxbus.RxBus;

import java.io.File;
import java.util.Arrays;

public class UpdateAppService extends IntentService {

    private String updateUrl;
    private String versionNum;
    private String path;
    private boolean bForceUpdate;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Shared by delApk, the completed callback and installApk. installApk proceeds only if it
     * points to an existing file.
     */
    private File result;

    private String url = "http://pkg3.fir.im/7cac53f7e71c22d69966d63d501d8ba6390edc58.apk";

    private String downloaded = "maybe the file has downloaded completely";

    /**
     * 必须要有构造函数
     */
    public UpdateAppService() {
        // The name given to super is used for the IntentService worker thread.
        super("UpdateAppService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ALog.e("DownloadService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 该方法执行在子线程中，即工作线程，不能执行UI操作
     *
     * @param intent Intent
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            updateUrl = intent.getStringExtra("updateUrl");
            versionNum = intent.getStringExtra("versionNum");
            bForceUpdate = intent.getBooleanExtra("forceUpdate", false);
            ALog.e("getFutureDays", "updateUrl:" + updateUrl);
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            // Example: versionNum 2.3.1 gives .../zmparents/apk/2.3.1.apk. A missing extra yields
            // null.apk, because string concatenation turns null into the text null.
            path = Environment.getExternalStorageDirectory() + "/zmparents/apk/" + versionNum + ".apk";
            ALog.e("getFutureDays", "path---------------------------" + path);
            // The notification title and icon come from the application label resource and icon.
            String appName = getString(getApplicationInfo().labelRes);
            int icon = getApplicationInfo().icon;
            mBuilder.setContentTitle(appName).setSmallIcon(icon);
            // Removes any file already at the target path before the download starts. Deleted only
            // once the download reported started, it was the new file if the download finished first.
            delApk();
            // start() hands the task to FileDownloader and returns; the callbacks below arrive
            // later and use the fields set above.
            FileDownloader.getImpl().create(updateUrl)
                    .setPath(path)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                            ALog.e("----");
                        }

                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            ALog.e("DownloadService", "started");
                            ToastUtils.showShortToastSafe("开始下载...");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            // Multiplying by 100L makes the arithmetic long so large files do not
                            // overflow int. For example, 30,000,000 of 60,000,000 bytes gives
                            // 3,000,000,000 before dividing, which is above the int limit, and the
                            // result is 50.
                            int progress = (int) (soFarBytes * 100L / totalBytes);
                            ALog.e("DownloadService", "progress:" + progress + ";;soFarBytes:" + soFarBytes + ";;totalBytes:" + totalBytes);
                            updateProgress(progress);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            super.warn(task);
                            ToastUtils.showShortToastSafe("正在下载中...");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            ALog.e("DownloadService", "completed");
                            // Id 0 is the one updateProgress posts under, so this removes the
                            // progress notification.
                            mNotifyManager.cancel(0);
                            result = new File(path);
                            installApk();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            ALog.e("DownloadService", "error");
                            ToastUtils.showShortToastSafe("应用下载失败，请在后台关闭应用再试！");
                        }
                    })
                    .start();
        }

    }

    private void updateProgress(int progress) {
        // The text is the download_progress string formatted with the percentage, and the bar is
        // determinate with a maximum of 100.
        mBuilder.setContentText(getString(R.string.download_progress, progress)) //设置通知里的内容
                .setProgress(100, progress, false);   //设置进度条
        // The content intent wraps an empty Intent, and FLAG_CANCEL_CURRENT replaces any pending
        // intent made on an earlier progress update.
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(0, mBuilder.build());
    }

    /**
     * 安装最新版本软件
     */
    private void installApk() {
        if (result != null && result.exists()) {
            // A file that fails the package-name or signature comparison is deleted and never
            // handed to the installer. It gets the same toast as a download error.
            if (!isSignedLikeThisApp(result)) {
                ALog.e("DownloadService", "apk signature mismatch");
                result.delete();
                ToastUtils.showShortToastSafe("应用下载失败，请在后台关闭应用再试！");
                return;
            }
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.parse("file://" + result.toString()), "application/vnd.android.package-archive");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            if (bForceUpdate) {
                RxBus.getInstance().send(new ForceExitBean());
            }
        }
    }

    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed, carries no signatures, or declares a different package
        // name fails before the installed signatures are read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so
            // count and sequence must match exactly.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 删除原有APK文件
     */
    private void delApk() {
        // Also points result at the target path; the completed callback later replaces it with a
        // fresh File for the same path.
        result = new File(path);
        if (result != null && result.exists()) {
            result.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
