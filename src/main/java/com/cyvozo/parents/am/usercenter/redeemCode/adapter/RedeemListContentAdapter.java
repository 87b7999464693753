/*
 * Shows commodity names as text rows with a coloured shadow whose colour depends on isZhuanShu.
 * setDataList keeps the caller's list. RedeemListContentAdapterAdapterDelegator creates the row
 * holders and calls bindViewHolder here through RedeemListContentAdapterBinder.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.usercenter.redeemCode.model.Commodity;

import java.util.List;

public class RedeemListContentAdapter extends SupportAnnotatedAdapter
        implements RedeemListContentAdapterBinder {
    private List<Commodity> mDataList;
    private boolean isZhuanShu;
    private Context mContext;

    public RedeemListContentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Keeps the reference without copying and triggers no refresh, so rows change only when they
     * are next bound.
     */
    public void setDataList(List<Commodity> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (mDataList != null && mDataList.size() > 0) ? mDataList.size() : 0;
    }

    // Only one view type is used for all items
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindViewHolder(RedeemListContentAdapterHolders.VIEWTYPE_SUBJECTViewHolder vh, int position) {
        // Positions past the current list end are skipped, e.g. position 3 after the list shrank
        // to 2 items keeps that row's previous text.
        if (mDataList != null && position < mDataList.size()) {
            Commodity commodity = mDataList.get(position);
            String name = commodity.getCommodityName();
            vh.tvContent.setText(name);
            setTextShader(vh.tvContent, isZhuanShu);
        }
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setIsZhuanShu(boolean isZhuanSHu) {
        this.isZhuanShu = isZhuanSHu;
    }

    private void setTextShader(TextView tv, boolean zhuanshu) {
        if (tv != null) {
            int color;
            if (zhuanshu) {
                color = Color.parseColor("#28A2D4");
            } else {
                color = Color.parseColor("#416AD5");
            }
            // The shadow has radius 4, no horizontal offset and is shifted 2 downward.
            tv.setShadowLayer(4, 0, 2, color);
        }
    }
}
