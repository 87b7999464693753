/*
 * Feeds a RecyclerView that mixes two kinds of item. UploadPicDataBean entries get view type 2,
 * and every other object gets type 1. That number then picks both the holder class and the layout,
 * so all three methods must keep the same numbering. Both types inflate the same layout and differ
 * only in the holder that binds it.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.adapter;

import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.bean.UploadPicDataBean;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.holder.DownloadPicViewHolder;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.holder.UploadPicViewHolder;

import java.util.List;

public class PicAdapter extends EfficientRecyclerAdapter<Object> {
    
    public PicAdapter(List<Object> objects) {
        super(objects);
    }
    
    /**
     * Any object that is not an UploadPicDataBean, including null, falls into type 1, so it is
     * bound by DownloadPicViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object object=get(position);
        if(object instanceof UploadPicDataBean){
            return 2;//本地图片
        }else{
            return 1;//下载图片
        }
    }
    /**
     * Gets the view holder class associated with the view type
     */
    @Override
    public Class<? extends EfficientViewHolder<? extends Object>> getViewHolderClass(int viewType) {
        // The case numbers here must match those returned by getItemViewType.
        switch (viewType) {
            case 1:
                return DownloadPicViewHolder.class;
            case 2:
                return UploadPicViewHolder.class;
            default:
                return null;
        }
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.upload_pic_item;
            case 2:
                return R.layout.upload_pic_item;
            default:
                return 0;
        }
    }
}
