/*
 * Binds the header row of the tracking list. LogisticsAdapter.setData fills a HeaderTypeObject
 * with the image address, the item count and the fetched tracking data, and onBindViewHolder
 * passes it here together with a HeaderTypeObjectHolder whose views were looked up once in its
 * constructor. initViewHolder loads the image through Glide, then writes the count, a thin grey
 * border, the courier name and the tracking number into those views.
 */
package com.cyvozo.parents.am.pointsmall.logistics.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsRealData;
import com.cyvozo.parents.am.usercenter.redeemCode.util.ShapeDrawableUtil;
import com.zenvevio.lib.common.application.BaseApplication;

/**
 * Holds only static binding code and two nested types; it keeps no state of its own.
 */
public class HeaderHolderHelper {

    /**
     * 初始化ViewHolder
     *
     * @param vh       vh类
     * @param data     vh数据
     * @param adapter  适配器
     * @param position 当前item位置
     */
    public static void initViewHolder(final HeaderHolderHelper.HeaderTypeObjectHolder vh, final HeaderHolderHelper
            .HeaderTypeObject data, final LogisticsAdapter adapter, final int position) {
        // If any argument is missing nothing is bound and the recycled views keep their earlier
        // content. Otherwise Glide, tied to the adapter's context, shows a placeholder while
        // loading, the same picture on failure, caches the fetched image on disk and crops it to
        // fill the view.
        if (data == null || vh == null || adapter == null) {
            return;
        }
        //Prepare Data
        final LogisticsRealData logisticsRealData = data.getData();

        //Update View
        //Glide Deal
        Glide.with(adapter.getContext())
                .load(data.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.whole_defect_picture)
                .placeholder(R.mipmap.whole_defect_picture)
                .centerCrop()
                .into(vh.ivCompanyLogo);
        //显示总数
        vh.tvTotalCount.setText(String.format(BaseApplication.getContext().getString(R.string.logistics_num), "" + data.getNum()));
        //显示背景
        vh.viewBorder.setBackground(ShapeDrawableUtil.getShapeDrawable(0, Color.parseColor("#DDDDDD"), 0, 0.5f));
        // Without fetched data the courier name and tracking number are left untouched, so a
        // recycled row can still show earlier values; the image, count and border above are set in
        // every case.
        if (logisticsRealData != null) {
            //展示物流
            String companyName = logisticsRealData.getExpressName();
            vh.tvLogisticsName.setText(String.format(BaseApplication.getContext().getString(R.string.logistics_company)
                    , companyName));
            //展示物流流水
            LogisticsRealData.Result result = logisticsRealData.getResult();
            // The tracking number comes from the nested result, so it is skipped when result is
            // null even though the courier name was already shown.
            if (result != null) {
                vh.tvTransitionNo.setText(String.format(BaseApplication.getContext().getString(R
                        .string.logistics_transition_no), result.getNumber()));
            }
        }
    }

    //类型对应的对象
    public static class HeaderTypeObject {
        /**
         * Image address loaded into the logo view.
         */
        private String imgUrl;
        /**
         * Count shown in the total-count text; it originates from the activity's cnt extra.
         */
        private long num;
        /**
         * Fetched tracking data, read for the courier name and number; may be null.
         */
        private LogisticsRealData data;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }

        public void setData(LogisticsRealData data) {
            this.data = data;
        }

        public LogisticsRealData getData() {
            return data;
        }
    }

    //对象类型对应的ViewHolder
    public static class HeaderTypeObjectHolder extends RecyclerView.ViewHolder {

        ImageView ivCompanyLogo;
        TextView tvTotalCount;
        TextView tvLogisticsName;
        TextView tvTransitionNo;
        TextView tvOrderTrace;
        /**
         * Receives the thin grey border drawable each time the header is bound.
         */
        View viewBorder;

        public HeaderTypeObjectHolder(View itemView) {
            super(itemView);
            ivCompanyLogo = (ImageView) itemView.findViewById(R.id.iv_company_logo);
            tvTotalCount = (TextView) itemView.findViewById(R.id.tv_total_count);
            tvLogisticsName = (TextView) itemView.findViewById(R.id.tv_logistics_name);
            tvTransitionNo = (TextView) itemView.findViewById(R.id.tv_transition_no);
            tvOrderTrace = (TextView) itemView.findViewById(R.id.tv_order_trace);
            viewBorder = itemView.findViewById(R.id.view_border);
        }
    }
}
