package com.cyvozo.parents.am.pointsmall.addressmanager.adapter;

/**
 * Binder interface to let your adapter implement it, to bind the viewholder with your data
 */
public interface AddressListAdapterBinder {
	/**
	 * Called for each row with the holder built for view type 0.
	 */
	void bindViewHolder(AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder vh, int position);
}
