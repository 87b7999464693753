/*
 * Paged commodity list adapter on the project's LCE annotated-adapter base. setCommodityData
 * replaces the list on the first page and appends later pages, and getItemCount adds a footer slot
 * whenever the list fills at least one page. getItemViewType marks that slot as type 5 and the
 * other rows as 0, and the matching delegator builds commodity holders for 0 and leaves other
 * types to the base. Each bound row shows the item and styles the exchange button from the
 * session, the remaining points and the stock.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityList;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.List;

public class CommodityTypeAdapter extends BaseMvpLceAnnotatedAdapter implements CommodityTypeAdapterBinder {

    private Context context;
    private IItemClickListener iItemClickListener;
    private IExchangeClickListener iExchangeClickListener;
    private List<CommodityList> commodityLists;
    /**
     * Points the user has left; refreshed with every page and compared against each item's cost
     * when binding.
     */
    private long leftPoints;

    public CommodityTypeAdapter(Context context, int perPageSize) {
        super(context, perPageSize);
        this.context = context;
    }

    public void setCommodityData(List<CommodityList> commodityList, int currentpage, long leftPoints) {
        this.leftPoints = leftPoints;
        // Pages numbered 1 or lower restart the list. Higher pages need an earlier first page,
        // because they append into the held list, which is the very list object passed on that
        // first page.
        if (currentpage <= 1) {
            if (commodityLists != null) {
                commodityLists.clear();
            }
            this.commodityLists = commodityList;
            notifyDataSetChanged();
        } else {
            this.commodityLists.addAll(commodityList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (commodityLists != null && commodityLists.size() > 0) {
            // A full page gets an extra footer item
            if (commodityLists.size() >= perPageSize) {
                // Example with perPageSize 10: 10 items return 11, the extra position being the
                // footer, while 7 items return 7 and show no footer.
                return commodityLists.size() + 1;
            } else {
                return commodityLists.size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // isFooterItem comes from the base adapter; the footer type 5 falls through to the base
        // delegator's default branch.
        if (isFooterItem(position)) {
            type = 5;
        }
        return type;
    }

    @Override
    public void bindViewHolder(CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder holder, final int position) {
        CommodityList commodityList = commodityLists.get(position);
        holder.commodityName.setText(commodityList.getCommodityName());
        // Glide is bound to the application context, so the load follows the application lifecycle
        // rather than the screen's. The URL passes through ImagePrexUtil.ImageUrl first, and a
        // half-size thumbnail is requested alongside the full image.
        Glide.with(context.getApplicationContext()).load(ImagePrexUtil.ImageUrl(commodityList.getPics()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).dontAnimate().fitCenter().thumbnail(0.50f).into(holder.commodityImage);
        holder.pointsValue.setText(commodityList.getExpensePoints() + "");
        holder.unit.setText(context.getResources().getString(R.string.jf));
        if (commodityList.getRefPrice() != null) {
            holder.referPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.referPrice.setText("￥" + commodityList.getRefPrice());
        } else {
            holder.referPrice.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickListener != null) {
                    // Uses the position captured at bind time.
                    iItemClickListener.onItemClick(commodityLists.get(position));
                }
            }
        });
        // The checks run in order and the first match wins. With no session id the button shows
        // the normal exchange style regardless of points or stock; otherwise too few points
        // outranks sold out. Example: with 50 points left, an item costing 80 with stock 0 shows
        // not enough points, while with 100 points left it shows sold out.
        if (StringUtils.isEmpty(ZMParentsAmApplication.getSessonId())) {
            holder.exchange.setText(R.string.exchange_now);
            holder.exchange.setTextColor(context.getResources().getColor(R.color.text_color_red));
            holder.exchange.setBackground(context.getResources().getDrawable(R.drawable.corners_rectangle_white_red_20));
        } else if (leftPoints < commodityList.getExpensePoints()) {
            holder.exchange.setText(R.string.points_not_enough);
            holder.exchange.setTextColor(context.getResources().getColor(R.color.white));
            holder.exchange.setBackground(context.getResources().getDrawable(R.drawable.corners_rectangle_d6d7da_20));
        } else if (commodityList.getStock() <= 0) {
            holder.exchange.setText(R.string.sale_out);
            holder.exchange.setTextColor(context.getResources().getColor(R.color.white));
            holder.exchange.setBackground(context.getResources().getDrawable(R.drawable.corners_rectangle_d6d7da_20));
        } else {
            holder.exchange.setText(R.string.exchange_now);
            holder.exchange.setTextColor(context.getResources().getColor(R.color.text_color_red));
            holder.exchange.setBackground(context.getResources().getDrawable(R.drawable.corners_rectangle_white_red_20));
        }
    }

    public void setItemClickListener(IItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    public void setExchangeClickListener(IExchangeClickListener iExchangeClickListener) {
        this.iExchangeClickListener = iExchangeClickListener;
    }

    public interface IItemClickListener {
        void onItemClick(CommodityList commodityList);
    }

    public interface IExchangeClickListener {

    }
}
