/*
 * Routes the annotated adapter's RecyclerView callbacks for the exchange-detail adapter. It first
 * verifies that the adapter implements the binder interface. It then creates the single
 * address-item holder for view type 0 and hands each bind to the adapter's bindViewHolder. Any
 * other view type or holder class ends in an IllegalArgumentException.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class CommodityExchangeDetailAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    // Failing fast with a RuntimeException reports a wrong adapter class before the casts in the
    // create and bind paths would throw.
    boolean isImplemented = adapter instanceof CommodityExchangeDetailAdapterBinder;
    if (!isImplemented) {
      throw new RuntimeException("The adapter class CommodityExchangeDetailAdapter must implement the binder interface CommodityExchangeDetailAdapterBinder ");
    }
  }

  @Override public int getViewTypeCount() { return 1; }

  
  @SuppressLint("ResourceType")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
    // The cast to the concrete adapter is only needed to reach its inflater.
    CommodityExchangeDetailAdapter annotatedAdapter = (CommodityExchangeDetailAdapter) adapter;
    switch (viewType) {
        case 0: {
          // Inflating with the parent but attachToRoot false gives the row its layout params while
          // leaving attachment to the RecyclerView.
          View view = annotatedAdapter.getInflater().inflate(R.layout.address_list_item, parent, false);
          CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder holder = new CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder(view);
          return holder;
        }
      default: throw new IllegalArgumentException("Unknown view type "+viewType);
    }
  }

  @Override
  public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
    CommodityExchangeDetailAdapterBinder annotatedAdapter = (CommodityExchangeDetailAdapterBinder) adapter;

    
    if (viewHolder instanceof CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder) {
      annotatedAdapter.bindViewHolder((CommodityExchangeDetailAdapterHolders.ADDRESS_ITEM_ViewHolder) viewHolder, position);
    } else {
     throw new IllegalArgumentException("Binder method not found for unknown viewholder class "+ viewHolder.toString());
    }
  }
  
}
