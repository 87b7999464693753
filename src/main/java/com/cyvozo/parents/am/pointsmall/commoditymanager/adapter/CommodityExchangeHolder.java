/*
 * Plain RecyclerView adapter that shows commodity cards from a list handed in through
 * setCommodityLists. Each row loads the picture with Glide and shows the name, the points cost
 * with a unit string and a struck-through reference price. Taps go to a PointsMallAdapter item
 * listener tagged "COMMODITYITEM". The list may be null until set, which counts as zero items, and
 * setCommodityLists does not notify the adapter itself.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;

import java.util.List;

public class CommodityExchangeHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private PointsMallAdapter.IItemClickListener iItemClickListener;
    private List<CommodityList> commodityLists;
    private PointsMallAdapter pointsMallAdapter;

    public CommodityExchangeHolder(Context context, PointsMallAdapter pointsMallAdapter) {
        this.context = context;
        this.pointsMallAdapter = pointsMallAdapter;
    }

    public void setCommodityLists(List<CommodityList> commodityLists) {
        this.commodityLists = commodityLists;
    }

    /**
     * Every row reports the same type, 1, and onCreateViewHolder ignores viewType, so all rows use
     * one layout.
     */
    @Override
    public int getItemViewType(int positon) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.commodity_exchange_detail_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        CommodityList commodityList = commodityLists.get(position);
        // One default picture serves both as the loading placeholder and as the error image;
        // DiskCacheStrategy.ALL caches source and resized data, and dontAnimate drops the fade-in.
        Glide.with(context).load(commodityList.getPics()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).into(vh.ivCommodityImage);
        vh.tvCommodityName.setText(commodityList.getCommodityName());
        // Concatenating with an empty string turns the points number into text, e.g. 120 becomes
        // "120".
        String strValue = commodityList.getExpensePoints() + "";
        vh.tvCommodityPoints.setText(strValue);
        vh.tvUnit.setText(context.getResources().getString(R.string.jf));
        if (commodityList.getRefPrice() != null) {
            // setFlags replaces the whole paint flag set, so after both calls the price is drawn
            // only with strike-through and anti-aliasing.
            vh.tvReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vh.tvReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.tvReferPrice.setText("￥" + commodityList.getRefPrice());
        } else {
            // Clearing the text matters because holders are recycled and could still show the
            // price of the row they last displayed.
            vh.tvReferPrice.setText("");
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickListener != null) {
                    // The listener reads the list at the position captured when the row was bound,
                    // not the holder's current position.
                    iItemClickListener.onItemClick("COMMODITYITEM", commodityLists.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setCommodityLists is called, counts as empty.
        return commodityLists != null ? commodityLists.size() : 0;
    }

    public void setiItemClickListener(PointsMallAdapter.IItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCommodityImage;
        TextView tvCommodityName;
        TextView tvCommodityPoints;
        TextView tvReferPrice;
        TextView tvUnit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivCommodityImage = (ImageView) itemView.findViewById(R.id.iv_commodity_image);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityPoints = (TextView) itemView.findViewById(R.id.tv_commodity_points);
            tvReferPrice = (TextView) itemView.findViewById(R.id.tv_refer_price);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }
}
