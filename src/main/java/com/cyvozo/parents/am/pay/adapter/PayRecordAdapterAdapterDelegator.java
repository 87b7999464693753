/*
 * Creates and binds view holders for PayRecordAdapter by view type: type 0 inflates the
 * single-record layout, type 1 the sub-order layout, and any other type, such as the footer, goes
 * to the base delegator. Binding dispatches on the holder's class to the matching bindViewHolder
 * overload of PayRecordAdapterBinder. These type numbers must match those returned by
 * PayRecordAdapter.getItemViewType.
 */
package com.cyvozo.parents.am.pay.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class PayRecordAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements
	    SupportRecyclerAdapterDelegator {
	
	  /**
	   * Throws a RuntimeException at once when the adapter lacks the binder interface, because
	   * onBindViewHolder casts to it without checking.
	   */
	  @Override public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
	    if (!(adapter instanceof PayRecordAdapterBinder)) {
	      throw new RuntimeException(
	          "The adapter class PayRecordAdapter must implement the binder interface PayRecordAdapterBinder ");
	    }
	  }
	  
	  @SuppressLint("ResourceType")
	  @Override public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
	    // The cast assumes this delegator serves only PayRecordAdapter; any other adapter causes a
	    // ClassCastException.
	    PayRecordAdapter ad = (PayRecordAdapter) adapter;
	
		// declare view holders
		RecyclerView.ViewHolder result;
		if (viewType == 0){
			// inflate the adapter item layout
			View itemView = ad.getInflater().inflate(R.layout.pay_record_item, parent, false);
			result = new PayRecordAdapterHolders.PAY_RECORD_ITEM_ViewHolder(itemView);
		} else if (viewType == 1){
			// inflate the adapter item layout
			View itemView = ad.getInflater().inflate(R.layout.sub_order_info, parent, false);
			result = new PayRecordAdapterHolders.PAY_RECORD_SUBORDER_ITEM_ViewHolder(itemView);
		} else {
			// all other views are handled by a delegate adapter delegator as fallback
			result = super.onCreateViewHolder(adapter, parent, viewType);
		}
		// return the view holder
		return result;
	  }
	
	  @Override public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder holder, int position) {

		  PayRecordAdapterBinder vhBinder = (PayRecordAdapterBinder) adapter;
		  // Dispatch goes by holder class, not view type, so holders made by the base delegator
		  // fall through to super.
		  if (holder instanceof PayRecordAdapterHolders.PAY_RECORD_ITEM_ViewHolder){
			  vhBinder.bindViewHolder((PayRecordAdapterHolders.PAY_RECORD_ITEM_ViewHolder) holder, position);
		  } else if (holder instanceof PayRecordAdapterHolders.PAY_RECORD_SUBORDER_ITEM_ViewHolder){
			  vhBinder.bindViewHolder((PayRecordAdapterHolders.PAY_RECORD_SUBORDER_ITEM_ViewHolder) holder, position);
		  } else {
			  // all other views are handled by a delegate adapter delegator as fallback
			  super.onBindViewHolder(adapter, holder, position);
		  }
	  }

}
