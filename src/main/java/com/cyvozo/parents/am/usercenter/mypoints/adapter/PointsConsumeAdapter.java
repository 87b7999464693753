/*
 * Shows the paged list of point spending records, each with its description, points deducted, date
 * and cash amount withdrawn. setPointsDetail either replaces the list (first page) or appends to
 * it (later pages) and then refreshes the view. getItemCount and getItemViewType add a footer slot
 * once a full page is loaded. PointsConsumeAdapterAdapterDelegator creates holders by view type
 * and calls bindViewHolder for detail rows.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import android.content.Context;
import android.view.View;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapter;
import com.cyvozo.parents.am.usercenter.mypoints.model.PointsConsumeModel;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分消费列表
 *
 */
public class PointsConsumeAdapter extends BaseMvpLceAnnotatedAdapter implements PointsConsumeAdapterBinder {

    List<PointsConsumeModel> detailInfoList = new ArrayList<>();

    public PointsConsumeAdapter(Context context, int pageSize) {
        super(context, pageSize);
    }

    public void setPointsDetail(List<PointsConsumeModel> infoList, int pageCount) {
        // A page count of 0 or 1 means a fresh load, so the list reference is replaced by the new
        // one; higher pages are appended in order.
        if (pageCount <= 1) {
            if (!detailInfoList.isEmpty()) {
                detailInfoList.clear();
            }
            this.detailInfoList = infoList;
            notifyDataSetChanged();
        } else {
            detailInfoList.addAll(infoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 5 marks the footer and 0 a detail row; the delegator inflates the detail layout
        // only for 0.
        return isFooterItem(position) ? 5 : 0;
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0 rows. A list of at least one page gets one extra footer
        // row: with perPageSize 10, 10 records give 11 rows and 7 records give 7.
        return (detailInfoList != null && detailInfoList.size() > 0)
                ? (detailInfoList.size() >= perPageSize) ? detailInfoList.size() + 1 : detailInfoList.size()
                : 0;
    }

    @Override
    public void bindViewHolder(PointsConsumeAdapterHolders.POINTS_CONSUME_DETAIL_ITEM_ViewHolder vh, int position) {
        // Only the first row shows the divider view.
        if (position == 0) {
            vh.splitView.setVisibility(View.VISIBLE);
        } else {
            vh.splitView.setVisibility(View.GONE);
        }
        final PointsConsumeModel detailInfo = detailInfoList.get(position);
        vh.pointsType.setText(detailInfo.getDescription());
        // Spending is shown as a negative value, e.g. points 30 becomes "-30积分".
        vh.pointsValue.setText("-" + detailInfo.getPoints() + "积分");
        vh.pointsDate.setText(TimeUtils.getTime(detailInfo.getInTime(), TimeUtils.DATE_FORMAT_DATE));
        vh.moneyValue.setText("提现" + detailInfo.getMoney() + "元");
    }
}
