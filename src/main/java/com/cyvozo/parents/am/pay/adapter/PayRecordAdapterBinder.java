/*
 * Declares one bind method per record view holder type; PayRecordAdapter implements them, and the
 * delegator calls them after checking the holder's class.
 */
package com.cyvozo.parents.am.pay.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

/**
 * The generated binder interface for the adapter adapter
 */
public interface PayRecordAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {

	void bindViewHolder(PayRecordAdapterHolders.PAY_RECORD_ITEM_ViewHolder holder, int position);
	void bindViewHolder(PayRecordAdapterHolders.PAY_RECORD_SUBORDER_ITEM_ViewHolder holder, int position);
}
