package com.cyvozo.parents.am.pointsmall.ordermanager.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

/**
 * Binding contract that the delegator calls for order rows.
 */
public interface OrderListAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

	/**
	 * Bind the data to the item views of the recycler view
	 */
	void bindViewHolder(OrderListAdapterHolders.ORDER_LIST_ITEM_ViewHolder viewholder, int position);

}
