package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

/**
 * Binder interface.
 * The adapter must implement this to bind its view holders.
 */
public interface CommodityExchangeDetailAdapterBinder {

    /**
     * Called for each position whose holder is an address item holder.
     */
    void bindViewHolder(CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder holder, int position);
}
