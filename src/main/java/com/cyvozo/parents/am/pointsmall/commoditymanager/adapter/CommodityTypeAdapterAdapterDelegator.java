/*
 * Delegator for CommodityTypeAdapter that layers on the base LCE delegator. It checks that the
 * adapter implements CommodityTypeAdapterBinder, inflates commodity_type_item for view type 0 and
 * passes every other type, such as the footer type 5, to the superclass. Binding follows the same
 * split by holder class.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class CommodityTypeAdapterAdapterDelegator extends BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    // Failing here with a RuntimeException reports a wrong adapter before the later casts would
    // throw.
    boolean isImplemented = adapter instanceof CommodityTypeAdapterBinder;
    if (!isImplemented) {
      throw new RuntimeException("The adapter class CommodityTypeAdapter must implement the binder interface CommodityTypeAdapterBinder ");
    }
  }

  
  @SuppressLint("ResourceType")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
    // The concrete cast is only needed to reach the adapter's inflater.
    CommodityTypeAdapter annotatedAdapter = (CommodityTypeAdapter) adapter;
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
        case 0: {
          View view = annotatedAdapter.getInflater().inflate(R.layout.commodity_type_item, parent, false);
          CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder holder = new CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder(view);
          viewHolder = holder;
          break;
        }
      default: {
        // Non-zero types, such as the footer, are created by the base delegator, so the base's
        // types must differ from the 0 claimed here.
        viewHolder =super.onCreateViewHolder(adapter,parent,viewType);
      }
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
    CommodityTypeAdapterBinder annotatedAdapter = (CommodityTypeAdapterBinder) adapter;

    
    if (viewHolder instanceof CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder) {
      annotatedAdapter.bindViewHolder((CommodityTypeAdapterHolders.COMMODITY_EXCHANGE_ITEM_ViewHolder) viewHolder, position);
    } else {
     // Holders not of the commodity class are bound by the base delegator, matching how they were
     // created.
     super.onBindViewHolder(adapter,viewHolder,position);
    }
  }
  
}
