/*
 * Shows a paged list of point-mall orders in a RecyclerView. Pages arrive through
 * setOrderListData, which replaces or extends the backing list. getItemCount and getItemViewType
 * then decide whether one extra footer slot follows the rows. The delegator turns view type 0 into
 * an order row holder, which bindViewHolder fills. Each row's status view and the row itself
 * report taps to two optional listeners, which look up the item by position at tap time.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.pointsmall.ordermanager.model.OrderListModel;
import com.cyvozo.parents.am.pointsmall.utils.OrderStatus;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.List;

public class OrderListAdapter extends BaseMvpLceAnnotatedAdapter implements OrderListAdapterBinder {

    private Context context;
    /**
     * Backing list. A page-1 load takes over the caller's list, and addAll later grows that same
     * object, so the caller's list changes too. It is null until the first load.
     */
    private List<OrderListModel.Datum> orderListModel;
    private IItemClickListener iItemClickListener;
    private IStatusClickListener statusClickListener;

    public OrderListAdapter(Context context, int perPageSize) {
        super(context, perPageSize);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 5 marks the footer slot, which goes to the base delegator. Type 0 is the only type
        // that gets an order row holder.
        return isFooterItem(position) ? 5 : 0;
    }

    /**
     * A pageNo of 1 or less replaces the list, as on a first load or refresh. Any higher page
     * is appended. Appending needs an earlier first-page call, since orderListModel starts out
     * null.
     */
    public void setOrderListData(List<OrderListModel.Datum> orderList, int pageNo) {
        if (pageNo <= 1) {
            if (orderListModel != null) {
                // Empties the old list object before dropping it. If a caller passes that same
                // object again, it is emptied before being kept.
                orderListModel.clear();
            }
            orderListModel = orderList;
            notifyDataSetChanged();
        } else {
            orderListModel.addAll(orderList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (orderListModel == null || orderListModel.size() <= 0) {
            return count;
        } else {
            // Adds one footer slot whenever the list holds at least one page. With perPageSize 10,
            // ten items give 11 slots and seven give 7. The test uses the whole list size, so it
            // stays true after appends: 23 items give 24.
            if (orderListModel.size() >= perPageSize) {
                count = orderListModel.size() + 1;
            } else {
                count = orderListModel.size();
            }
        }
        return count;
    }


    @Override
    public void bindViewHolder(final OrderListAdapterHolders.ORDER_LIST_ITEM_ViewHolder viewholder, final int position) {
        final OrderListModel.Datum data = orderListModel.get(position);
        // Loads the product picture at half resolution first and caches it on disk. The same
        // placeholder is used while loading and on failure.
        Glide.with(context)
                .load(ImagePrexUtil.ImageUrl(data.getPics())).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.whole_defect_picture)
                .error(R.mipmap.whole_defect_picture).
                dontAnimate().fitCenter()
                .thumbnail(0.5f).into(viewholder.orderImage);

        viewholder.buyCount.setText("x " + data.getQuantity());

        // String concatenation turns a null Long into the text null rather than throwing.
        viewholder.summeryPoints.setText(data.getPointsConsumption() + "");
        viewholder.pointsValue.setText(data.getExpensePoints() + "积分");
        viewholder.goodsName.setText(data.getCommodityName());
        String strDate = TimeUtils.getTime(data.getInTime());
        viewholder.createDate.setText(strDate);
        // Delivered and audit-passed orders show an image badge and hide the text label, and every
        // other status does the reverse. Each branch sets both views' visibility because holders
        // are recycled and may still show a previous row's state.
        if (OrderStatus.matchOrderStatus(data.getOrderStatus()) == OrderStatus.STATUS_HAS_DELIVER) {
            viewholder.statusImage.setVisibility(View.VISIBLE);
            viewholder.statusImage.setImageResource(R.mipmap.integral_pic_delivered);
            viewholder.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusClickListener != null) {
                        // Reads whatever the list holds at the captured position when the tap
                        // happens, not the data bound here.
                        statusClickListener.onStatusClick(orderListModel.get(position));
                    }
                }
            });
            viewholder.orderStatus.setVisibility(View.GONE);
        } else if (OrderStatus.matchOrderStatus(data.getOrderStatus()) == OrderStatus.STATUS_AUDIT_PASS) {
            viewholder.statusImage.setVisibility(View.VISIBLE);
            viewholder.statusImage.setImageResource(R.mipmap.integral_pic_withdraw);
            viewholder.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusClickListener != null) {
                        statusClickListener.onStatusClick(orderListModel.get(position));
                    }
                }
            });
            viewholder.orderStatus.setVisibility(View.GONE);
        } else {
            viewholder.statusImage.setVisibility(View.GONE);
            viewholder.orderStatus.setVisibility(View.VISIBLE);
            // Cancelled orders get grey text, and every other text status is red.
            if (OrderStatus.matchOrderStatus(data.getOrderStatus()) == OrderStatus.STATUS_CANCEL) {
                viewholder.orderStatus.setTextColor(context.getResources().getColor(R.color.black_66));
            } else {
                viewholder.orderStatus.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
            viewholder.orderStatus.setText(OrderStatus.matchOrderStatus(data.getOrderStatus()).getStatusDesc());
            viewholder.orderStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusClickListener != null) {
                        statusClickListener.onStatusClick(orderListModel.get(position));
                    }
                }
            });
        }
        // Rebound on each bind, so a recycled holder reports the order it now shows.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickListener != null) {
                    iItemClickListener.onItemClick(orderListModel.get(position));
                }
            }
        });

    }

    public void setItemClickListener(IItemClickListener clickListener) {
        this.iItemClickListener = clickListener;
    }

    public interface IItemClickListener {
        void onItemClick(OrderListModel.Datum datum);
    }

    public void setStatusClickListener(IStatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    public interface IStatusClickListener {
        void onStatusClick(OrderListModel.Datum datum);
    }
}
