/*
 * Binds a DownloadPicAddress into the shared picture layout. It loads the image from local_path
 * through Glide, hides the progress text, and shows the retry button only when the item has no
 * url. Tapping retry resets the text to 0%, shows it, and passes the item to the hosting
 * UploadPicActivity. The context must therefore be that activity, or the cast in the listener
 * fails.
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
import com.cyvozo.parents.am.db.DownloadPicAddress;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.UploadPicActivity;
import com.zenvevio.lib.common.glide.GlideRoundTransform;
import com.zenvevio.lib.common.log.Log;

/**
 * 远程图片Holder
 */

public class DownloadPicViewHolder extends EfficientViewHolder<DownloadPicAddress> {
    
    
    public DownloadPicViewHolder(View itemView) {
        super(itemView);
    }
    
    /**
     * The click listener is set again on every bind, so a recycled row always retries the item it
     * currently shows.
     */
    @Override
    protected void updateView(final Context context, final DownloadPicAddress downloadPicAddress) {
        Log.i("testfile","DownloadPicViewHolder--");
        ImageView upload_img = findViewByIdEfficient(R.id.upload_pic_image);
        ImageView retry_btn = findViewByIdEfficient(R.id.upload_pic_retry);
        final TextView upload_progress = findViewByIdEfficient(R.id.upload_pic_image_progress);
        //点击重试重新上传当前图片
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_progress.setText("0%");
                upload_progress.setVisibility(View.VISIBLE);
                ((UploadPicActivity) context).retryUploadFile(downloadPicAddress);
            }
        });
        // Every bind hides the progress text, so the 0% shown after a retry tap lasts only until
        // the row is bound again.
        upload_progress.setVisibility(View.GONE);
        upload_img.setVisibility(View.VISIBLE);
        // A null url and an empty string both count as missing, so either one shows retry.
        if (downloadPicAddress != null && downloadPicAddress.url != null && !"".equals(downloadPicAddress.url)) {
            retry_btn.setVisibility(View.GONE);
        } else {
            retry_btn.setVisibility(View.VISIBLE);
        }
        
        // A null item gets no image load, so upload_img keeps whatever it already displayed.
        if (downloadPicAddress != null) {
            Glide.with(context)
                    .load(downloadPicAddress.local_path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存多尺寸
                    .fitCenter()
                    .transform(new GlideRoundTransform(context, 10))
                    .placeholder(R.drawable.pic_default_bg)
                    .dontAnimate()
                    .crossFade()
                    .thumbnail(0.4f)
                    .into(upload_img);
        }
        
        
    }
}
