package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

/**
 * Binder interface.
 * The adapter must implement this to bind its view holders.
 */
public interface CommodityTypeAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

    /**
     * Binds commodity rows only. Footer holders are bound through the base binder interface this
     * one extends.
     */
    void bindViewHolder(CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder holder, int position);
}
