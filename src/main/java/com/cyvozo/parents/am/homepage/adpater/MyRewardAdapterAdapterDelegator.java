/*
 * Connects the reward adapter to the annotated-adapter library with a single view type. It
 * verifies that the adapter implements its binder, inflates the reward item layout for type 0, and
 * forwards binding to the binder's only overload.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class MyRewardAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {


	public MyRewardAdapterAdapterDelegator(){}

	@Override public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
		if (!(adapter instanceof MyRewardAdapterBinder)) {
			throw new RuntimeException(
				"The adapter class MyRewardAdapter must implement the binder interface MyRewardAdapterBinder "
			);
		}
	}

	/**
	 * Only type 0 exists; any other view type makes onCreateViewHolder throw.
	 */
	@Override public int getViewTypeCount() { return 1; }

	@Override @SuppressLint("ResourceType")
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter target, ViewGroup parent, int viewType) {
		// The cast needs a MyRewardAdapter for its inflater; any other adapter throws
		// ClassCastException.
		MyRewardAdapter ad = (MyRewardAdapter) target;
		RecyclerView.ViewHolder holder;if(viewType == 0){
			View view = ad.getInflater().inflate(R.layout.myreward_item, parent, false);
			holder = new MyRewardAdapterHolders.MYTASK_ITEM_ViewHolder(view);
		} else {
			throw new IllegalArgumentException("Unknown view type " + viewType);
		}

		return holder;
	}

	@Override public void onBindViewHolder(
		SupportAnnotatedAdapter adapter,
		RecyclerView.ViewHolder vh,
		int position
	) {
		// The cast relies on checkBinderInterfaceImplemented having rejected adapters without the
		// binder; holders of any other class throw below.
		MyRewardAdapterBinder binder = (MyRewardAdapterBinder) adapter;

		if (vh instanceof MyRewardAdapterHolders.MYTASK_ITEM_ViewHolder) {
			binder.bindViewHolder((MyRewardAdapterHolders.MYTASK_ITEM_ViewHolder) vh, position);
		}  else {
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
		}

	}
}
