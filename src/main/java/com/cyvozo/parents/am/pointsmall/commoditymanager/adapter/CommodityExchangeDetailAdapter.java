/*
 * Annotated RecyclerView adapter that declares one address-item holder type through its binder
 * interface; it reports zero items and its bind method leaves the holder unchanged, so no rows
 * appear.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;

public class CommodityExchangeDetailAdapter extends SupportAnnotatedAdapter implements CommodityExchangeDetailAdapterBinder {

    protected CommodityExchangeDetailAdapter() {
        super(null);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void bindViewHolder(CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder holder, int position) {

    }
}
