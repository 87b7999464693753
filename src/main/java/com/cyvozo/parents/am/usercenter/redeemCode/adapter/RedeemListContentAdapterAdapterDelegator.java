/*
 * Creates and binds the rows of RedeemListContentAdapter on its behalf.
 * checkBinderInterfaceImplemented rejects any adapter that does not implement
 * RedeemListContentAdapterBinder. onCreateViewHolder inflates item_redeem_list_item_inner_list for
 * view type 0, the only type the adapter returns, and wraps it in VIEWTYPE_SUBJECTViewHolder.
 * onBindViewHolder passes that holder and its position to the adapter's bindViewHolder.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;

public class RedeemListContentAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {
    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        if (!(adapter instanceof RedeemListContentAdapterBinder)) {
            throw new RuntimeException("The adapter class RedeemListContentAdapter must implement the binder interface RedeemListContentAdapterBinder ");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the adapter, whose getItemViewType reports only type 0.
        return 1;
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
        // Any other adapter class fails this cast with ClassCastException; getInflater comes from
        // the base adapter.
        RedeemListContentAdapter ad = (RedeemListContentAdapter) adapter;
        RecyclerView.ViewHolder vh;
        View view;
        switch (viewType) {
            case 0: {
                view = ad.getInflater().inflate(R.layout.item_redeem_list_item_inner_list, parent, false);
                vh = new RedeemListContentAdapterHolders.VIEWTYPE_SUBJECTViewHolder(view);

                break;
            }
            // Any type other than 0 throws, so a new view type needs a case here and a higher
            // count.
            default: {
                throw new IllegalArgumentException("Unknown view type " + viewType);
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
        RedeemListContentAdapterBinder binder = (RedeemListContentAdapterBinder) adapter;
        // The holder's class, not the view type, selects the bind method, and an unrecognised
        // holder throws.
        if (vh instanceof RedeemListContentAdapterHolders.VIEWTYPE_SUBJECTViewHolder) {
            binder.bindViewHolder((RedeemListContentAdapterHolders.VIEWTYPE_SUBJECTViewHolder) vh, position);
        } else {
            throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
        }

    }
}
