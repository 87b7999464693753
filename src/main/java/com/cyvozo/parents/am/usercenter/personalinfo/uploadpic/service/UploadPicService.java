/*
 * An IntentService that handles each upload intent on its worker thread, one after another. It
 * reads the file path, lesson id and lesson uid extras and uploads the file synchronously as
 * multipart. On success it saves a DownloadPicAddress row with the returned URL, the local path
 * and the current time. For every non-null intent, it then broadcasts ACTION_UPLOAD_RESULT with a
 * boolean issucceed extra that tells whether an address came back.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.parents.am.db.DownloadPicAddress;
import com.zenvevio.lib.common.log.Log;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * 上传图片的服务：逐个上传 UploadPicActivity 传来的图片，成功后记入数据库，
 * 结果以广播（issucceed）通知 UploadPicActivity
 */
public class UploadPicService extends IntentService {

    public static final String ACTION_UPLOAD_RESULT = "gui.com.lgimagecompressor.message.broadcast";

    public UploadPicService() {
        super("UploadPicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent ends here without any broadcast.
        if (intent == null) {
            return;
        }
        String filePath = intent.getStringExtra("filePath");
        String lessonId = intent.getStringExtra("mLessonId");
        String lessonUid = intent.getStringExtra("mLessonUid");
        Log.i("testfile", "upload " + filePath + " lessonUid=" + lessonUid);
        // Null covers several cases: an empty path, a missing file, an exception, an unsuccessful
        // HTTP response, a non-zero code or an empty address list.
        String url = upload(filePath, lessonUid);
        if (url != null) {
            // 记录已上传的图片，下次进入同一课程时列出
            DownloadPicAddress downloadPicAddress = new DownloadPicAddress();
            downloadPicAddress.lessonId = lessonId;
            downloadPicAddress.url = url;
            downloadPicAddress.local_path = filePath;
            // The time is in milliseconds since the epoch.
            downloadPicAddress.modify_time = System.currentTimeMillis();
            downloadPicAddress.save();
        }
        Intent result = new Intent(ACTION_UPLOAD_RESULT);
        // True exactly when the server returned an address for this file.
        result.putExtra("issucceed", url != null);
        sendBroadcast(result);
    }

    /**
     * 同步上传一张图片，返回图片地址，失败返回 null
     */
    private String upload(String filePath, String lessonUid) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // The file is sent as the request body. Its multipart part is named "file" and carries the
        // file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A null lesson uid is sent as an empty text part, so the request always has its
        // description.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), lessonUid == null ? "" : lessonUid);
        try {
            Response<CommunityHttpResponse<ArrayList<String>>> response =
                    CommunityRetrofitManager.getInstance().getApi().upload(description, body).execute();
            CommunityHttpResponse<ArrayList<String>> bean = response.body();
            // Success needs an HTTP 2xx status, a parsed body, code 0 and a non-empty data list.
            // Only the first address is used: data ["a", "b"] gives "a".
            if (response.isSuccessful() && bean != null && bean.getCode() == 0
                    && bean.getData() != null && !bean.getData().isEmpty()) {
                return bean.getData().get(0);
            }
        } catch (Exception e) {
            // Network and parsing failures are logged and fall through to null.
            Log.e("testfile", "upload failed " + e);
        }
        return null;
    }
}
