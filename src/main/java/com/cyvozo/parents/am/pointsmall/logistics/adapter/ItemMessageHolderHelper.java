/*
 * Binds one tracking-record row of the list. The adapter wraps each record of the fetched result
 * in an ItemMessageTypeObject and binds it here with a holder that looked up its views once.
 * initViewHolder writes the record's status and time, then styles the row by its list position:
 * the row just below the header gets a large green dot and no line above it, every other row a
 * small grey dot joined by a line to the row above.
 */
package com.cyvozo.parents.am.pointsmall.logistics.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.utils.DensityUtils;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.logistics.model.LogisticsRealData;

public class ItemMessageHolderHelper {

    /**
     * 初始化ViewHolder
     *
     * @param vh       vh类
     * @param data     vh数据
     * @param adapter  适配器
     * @param position 当前item位置
     */
    public static void initViewHolder(final ItemMessageHolderHelper.ItemMessageTypeObjectHolder vh, final
    ItemMessageHolderHelper.ItemMessageTypeObject data, final LogisticsAdapter adapter, final int position) {
        // Missing arguments leave the row exactly as it was.
        if (data == null || vh == null || adapter == null) {
            return;
        }
        //Prepare Data
        if (data.item != null) {
            // A null record leaves status and time text untouched, but the styling below still
            // runs.
            vh.tvStatus.setText(data.item.getStatus());
            vh.tvTime.setText(data.item.getTime());
        }

        // The icon size is written into the view's existing layout params object.
        ViewGroup.LayoutParams lp = vh.ivLeftIcon.getLayoutParams();
        // Position 1, not 0, holds the first record because the adapter always puts the header at
        // position 0; e.g. a result with three records fills positions 1 to 3 and only position 1
        // is highlighted.
        if (position == 1) {
            //首条记录隐藏上方连线
            vh.viewTopLine.setVisibility(View.INVISIBLE);
            vh.ivLeftIcon.setImageResource(R.drawable.intergral_spot);
            lp.width = DensityUtils.dpToPx(15);
            lp.height = lp.width;
            vh.tvStatus.setTextColor(Color.parseColor("#2EAC43"));
            vh.tvTime.setTextColor(Color.parseColor("#2EAC43"));
        } else {
            //其余记录显示上方连线
            vh.viewTopLine.setVisibility(View.VISIBLE);
            // Every property set in the branch above is set again here, so a recycled highlighted
            // row does not keep the large green style.
            vh.ivLeftIcon.setImageResource(R.drawable.logistics_round_smaller);
            lp.width = DensityUtils.dpToPx(8);
            lp.height = lp.width;
            vh.tvStatus.setTextColor(Color.parseColor("#999999"));
            vh.tvTime.setTextColor(Color.parseColor("#999999"));
        }
    }

    //类型对应的对象
    public static class ItemMessageTypeObject {
        /**
         * Record shown by this row; null until setData stores one.
         */
        LogisticsRealData.List item;

        public void setData(LogisticsRealData.List item, LogisticsRealData.Result result) {
            this.item = item;
        }
    }

    //对象类型对应的ViewHolder
    public static class ItemMessageTypeObjectHolder extends RecyclerView.ViewHolder {

        View viewTopLine;
        ImageView ivLeftIcon;
        TextView tvStatus;
        TextView tvTime;

        public ItemMessageTypeObjectHolder(View itemView) {
            super(itemView);
            viewTopLine = itemView.findViewById(R.id.view_top_line);
            ivLeftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
