/*
 * Lets the user crop a picture to a square and passes the result on. getLayoutId supplies the
 * layout, initViews points the CropView at the image URI from the intent, and setEvents sends both
 * buttons to onClick. On save with a network connection, the cropped bitmap is compressed with
 * Luban. On success, the compressed image goes to EditInfoActivity.uploadPic and is posted on the
 * EventBus in three forms.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.oginotihiro.cropview.CropView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseActivity;
import com.cyvozo.community.am.ui.homepage.model.ImageMessage;
import com.cyvozo.community.am.ui.homepage.model.SelectedMessage;
import com.cyvozo.community.am.ui.homepage.utils.CropUtil;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mImgBack;
    @BindView(R.id.cropView)
    CropView mCropView;


    @BindView(R.id.save)
    TextView mSaveBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The URI string comes from the "selectedImage" extra. withAspect(1, 1) fixes a square
        // crop frame, and withOutputSize(512, 512) asks for a 512 by 512 output.
        mCropView.of(Uri.parse(intent.getStringExtra("selectedImage")))
                .withAspect(1, 1).withOutputSize(512, 512).initialize(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {
        mImgBack.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Without a connection nothing is cropped or compressed: only a toast is shown,
                // and the screen stays open.
                if (NetworkUtils.isNetworkConnected(this)) {
                    Bitmap cropped = mCropView.getOutput();
                    //压缩图片
                    Luban.with(this)
                            .load(CropUtil.saveImage(cropped).getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The compressed file is decoded back into a bitmap. Through
                                    // CropUtil.saveImage paths, this bitmap feeds the upload and
                                    // all three posts: a plain path String, a SelectedMessage
                                    // holding the bitmap, and an ImageMessage holding a path.
                                    Bitmap cropped = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    EditInfoActivity.uploadPic(CropUtil.saveImage(cropped).getPath());
                                    EventBus.getDefault().post(CropUtil.saveImage(cropped).getPath());
                                    EventBus.getDefault().post(new SelectedMessage(cropped));
                                    EventBus.getDefault().post(new ImageMessage(CropUtil.saveImage(cropped).getPath()));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a compression error nothing is uploaded or posted, and
                                    // only this toast is shown.
                                    ToastUtils.showToast("图片压缩失败，请稍后重试!");
                                }
                            }).launch();
                    // finish is called right after launch, in the same click, whatever the
                    // compression result.
                    finish();
                }else {
                    ToastUtils.showToast("网络异常，请稍后重试!");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

}
