/*
 * Opens the image picker or the camera for an activity result, and turns local image paths into
 * uploaded image URLs. imageZip sends the paths one at a time, in list order, through compress and
 * then upload, merges every returned URL list into one, and delivers it through the scheduler
 * switch. One failure ends the whole chain and calls the error listener once. The subscription
 * goes through addDisposable so that it can be cancelled with the use case.
 */
package com.cyvozo.community.am.base.model.domain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.exceptions.ApiException;
import com.cyvozo.community.am.utils.RxSchedulersHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 选图、拍照，以及图片压缩后上传（返回图片地址）
 */
public class PhotoUsecase extends UseCase {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * A callback used in place of a Consumer so that failures reach the caller as a plain string.
     */
    public interface UploadImageErrorListener {
        /** 网络错误时 error 为空 */
        void onError(String error);
    }

    /**
     * Wraps the single path in a list so that one image goes through the same chain as many.
     */
    public void imageZip(String path, Consumer<ArrayList<String>> onSuccess, UploadImageErrorListener errorListener) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        imageZip(paths, onSuccess, errorListener);
    }

    /**
     * 逐张压缩并上传，全部成功后按原顺序回调图片地址
     */
    public void imageZip(List<String> paths, Consumer<ArrayList<String>> onSuccess,
                         final UploadImageErrorListener errorListener) {
        // concatMap subscribes to one upload at a time, so the images upload one after another and
        // their results stay in path order.
        addDisposable(Observable.fromIterable(paths)
                .concatMap(new Function<String, ObservableSource<ArrayList<String>>>() {
                    @Override
                    public ObservableSource<ArrayList<String>> apply(String path) throws Exception {
                        return upload(compress(path));
                    }
                })
                .reduce(new ArrayList<String>(), new BiFunction<ArrayList<String>, ArrayList<String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(ArrayList<String> all, ArrayList<String> urls) {
                        // Example: paths [a, b], where a returns [u1] and b returns [u2, u3],
                        // produce [u1, u2, u3].
                        all.addAll(urls);
                        return all;
                    }
                })
                .toObservable()
                .compose(RxSchedulersHelper.<ArrayList<String>>observableSwitch())
                .subscribe(onSuccess, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Only an ApiException passes its message on; any other Throwable, such as
                        // an IOException from compress, yields an empty string.
                        errorListener.onError(e instanceof ApiException ? e.getMessage() : "");
                    }
                }));
    }

    private Observable<ArrayList<String>> upload(File file) {
        // The image is sent as a multipart part named "file" under its own file name, and a second
        // part carries the text "image".
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "image");
        return CommunityRetrofitManager.getInstance().getApi().upload2(description, body)
                .compose(RxApiCompose.<ArrayList<String>>filterOfObservable());
    }

    /**
     * 长边缩到 MAX_SIDE 以内，存成 JPEG 放到缓存目录；解不出图片时原样上传
     */
    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A failed bounds decode leaves outWidth and outHeight at -1, so a file that is not an
        // image is uploaded unchanged.
        if (side <= 0) {
            return new File(path);
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. Example: for 4000 px, 4000 > 1280 and
        // 2000 > 1280 but 1000 ≤ 1280, so inSampleSize is 4 and the image is about 1000 px.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the subsampled pixels; if that fails, the original file is
        // uploaded.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        // The timestamp keeps names distinct between calls, and ".jpg" is appended after the
        // original name, extension included.
        File out = new File(CommunityStore.getInstance().getContext().getCacheDir(),
                "zip_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Always written as JPEG at quality 80, even when the source is a PNG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            // The bitmap is recycled even when writing throws; the IOException then propagates and
            // fails the upload chain.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * 打开相册选图，最多 max 张
     */
    public void getPhoto(Activity activity, int max, int reqCode) {
        // The selection comes back in the activity's onActivityResult under reqCode; countable
        // numbers the picked images.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(max)
                .imageEngine(new GlideEngine())
                .forResult(reqCode);
    }

    /**
     * 打开相机，照片写到 uri
     */
    public void takePicture(Activity activity, Uri uri, int reqCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo to the given uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, reqCode);
    }
}
