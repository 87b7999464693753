/*
 * Binds an UploadPicDataBean into the shared picture layout. It first loads local_path through
 * Glide, then sets the progress text, retry button and image visibility from upload_progress and
 * upload_status. Per the bean, status 1 means done, -1 uploading and -2 failed. A failure shows
 * retry, and an upload still under 100 shows its percentage. Tapping retry hides the button, shows
 * 0% and passes the bean to the hosting UploadPicActivity, which must be the context.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.UploadPicActivity;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicDataBean;
import com.zenvevio.lib.common.glide.GlideRoundTransform;
import com.zenvevio.lib.common.log.Log;

/**
 * 本地图片 Holder
 */

public class UploadPicViewHolder extends EfficientViewHolder<UploadPicDataBean> {


    public UploadPicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(final Context context, final UploadPicDataBean uploadPicDataBean) {
        Log.i("testfile","UploadPicViewHolder--");
        ImageView upload_img = findViewByIdEfficient(R.id.upload_pic_image);
        final ImageView retry_btn = findViewByIdEfficient(R.id.upload_pic_retry);
        final TextView upload_progress = findViewByIdEfficient(R.id.upload_pic_image_progress);
        // Both values are read once per bind, so the row reflects new progress only after the
        // adapter rebinds it.
        final int progress = uploadPicDataBean.upload_progress;
        final int upload_status = uploadPicDataBean.upload_status;
        Log.i("testfile", "upload_success-----==" + upload_status+"prog="+progress);
        //点击重试重新上传当前图片
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding retry at once means it cannot be tapped again before the next rebind.
                retry_btn.setVisibility(View.GONE);
                upload_progress.setText("0%");
                upload_progress.setVisibility(View.VISIBLE);
                ((UploadPicActivity) context).retryUploadFile(uploadPicDataBean);
            }
        });

        // Unlike DownloadPicViewHolder, this load decodes at a fixed 240 by 160 size rather than
        // the view's own size.
        Glide.with(context)
                .load(uploadPicDataBean.local_path)
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存多尺寸
                .fitCenter()
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.pic_default_bg)
                .dontAnimate()
                .crossFade()
                .thumbnail(0.4f)
                .override(240, 160)
                .into(upload_img);
        // For example, progress 40 with status -1 shows "40%" and no retry, while progress 40 with
        // status -2 hides the text and shows retry. Status 1 below 100 matches no branch.
        if (progress >= 0 && progress < 100) {
            if (upload_status == -2) {
                upload_progress.setText("100%");
                upload_progress.setVisibility(View.GONE);
                retry_btn.setVisibility(View.VISIBLE);
                upload_img.setVisibility(View.VISIBLE);
            } else if (upload_status == -1) {
                upload_progress.setVisibility(View.VISIBLE);
                upload_progress.setText(progress + "%");
                retry_btn.setVisibility(View.GONE);
                upload_img.setVisibility(View.VISIBLE);
            }
        } else if (progress >= 100) {
            if (upload_status == 1) {
                upload_progress.setText("100%");
                upload_progress.setVisibility(View.GONE);
                retry_btn.setVisibility(View.GONE);
                upload_img.setVisibility(View.VISIBLE);
            } else if (upload_status == -2) {
                upload_progress.setText("100%");
                upload_progress.setVisibility(View.GONE);
                retry_btn.setVisibility(View.VISIBLE);
                upload_img.setVisibility(View.VISIBLE);
            } else if (upload_status == -1) {
                upload_progress.setText("100%");
                upload_progress.setVisibility(View.GONE);
                retry_btn.setVisibility(View.GONE);
                upload_img.setVisibility(View.VISIBLE);
            }
        }

    }

   
}
