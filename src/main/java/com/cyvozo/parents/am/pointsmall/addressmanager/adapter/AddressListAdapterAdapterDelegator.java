/*
 * Connects the annotated-adapter library to AddressListAdapter. It checks that the adapter
 * implements AddressListAdapterBinder, inflates the single address row layout for view type 0, and
 * routes each bind to the adapter's bindViewHolder. Only one view type and one holder class exist,
 * so any other type or holder throws IllegalArgumentException.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class AddressListAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) { 
	    // An adapter lacking the binder interface fails here with a RuntimeException naming both
	    // types.
	    if(!(adapter instanceof AddressListAdapterBinder)){
	      throw new RuntimeException("The adapter class " + AddressListAdapter.class.getSimpleName() + " must implement the binder interface " + AddressListAdapterBinder.class.getSimpleName() + " ");
	    }
	}

	/**
	 * Must match the switch below, where 0 is the only type handled.
	 */
	@Override public int getViewTypeCount() { return 1; }

	@SuppressLint("ResourceType")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,
			ViewGroup parent, int viewType) {

		// The cast requires an AddressListAdapter; any other adapter throws ClassCastException.
		AddressListAdapter ad = (AddressListAdapter) adapter;

		 switch(viewType) {
	          case 0:
	            // attachToRoot is false because RecyclerView adds the row to the parent itself.
	            View view = ad.getInflater().inflate(R.layout.address_list_item, parent, false);
				AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder vh = new AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder(view);
	            return vh;
	          default:
	            throw new IllegalArgumentException("Unknown view type " + viewType);
	        }
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter,
			RecyclerView.ViewHolder vh, int position) {

		AddressListAdapterBinder binder = (AddressListAdapterBinder) adapter;
		 // The instanceof check guards the cast before binding.
		 if (vh instanceof AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder) {
	        binder.bindViewHolder((AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder) vh, position);
	     } else {
	            throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
	     }
	}
}
