/*
 * Builds and binds the holders for OrderListAdapter rows. View type 0 gets an inflated order row
 * holder, which the adapter fills through its binder method. Every other type, such as the footer,
 * falls through to the base delegator.
 */
package com.cyvozo.parents.am.pointsmall.ordermanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class OrderListAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements
		SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {

		// Fails fast with a RuntimeException when the adapter lacks the binder method that
		// onBindViewHolder casts to.
		if (!(adapter instanceof OrderListAdapterBinder)) {
			throw new RuntimeException("The adapter class "
					+ OrderListAdapter.class.getSimpleName()
					+ " must implement the binder interface "
					+ OrderListAdapterBinder.class.getSimpleName() + " ");

		}

	}

	@SuppressLint("ResourceType")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {

		// The cast throws ClassCastException if any other adapter class is passed.
		OrderListAdapter ad = (OrderListAdapter) adapter;
		RecyclerView.ViewHolder holder;

		if (viewType == 0) {
			// attachToRoot is false because RecyclerView adds the row view to parent itself.
			View view = ad.getInflater().inflate(R.layout.order_list_item, parent, false);
			holder = new OrderListAdapterHolders.ORDER_LIST_ITEM_ViewHolder(view);
		} else {
			holder = super.onCreateViewHolder(adapter, parent, viewType);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {

		OrderListAdapterBinder binder = (OrderListAdapterBinder) adapter;

		// Dispatches on the holder's class rather than the view type, so only holders created
		// above reach bindViewHolder.
		if (vh instanceof OrderListAdapterHolders.ORDER_LIST_ITEM_ViewHolder) {
			binder.bindViewHolder((OrderListAdapterHolders.ORDER_LIST_ITEM_ViewHolder) vh, position);
		} else {
			super.onBindViewHolder(adapter, vh, position);
		}

	}

}
