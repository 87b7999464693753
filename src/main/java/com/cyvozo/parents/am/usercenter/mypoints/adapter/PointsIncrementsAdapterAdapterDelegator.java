/*
 * Creates and binds view holders for PointsIncrementsAdapter within the annotated-adapter
 * framework. checkBinderInterfaceImplemented rejects any adapter that does not implement
 * PointsIncrementsAdapterBinder. View type 0 inflates the earning-detail layout into a
 * POINTS_DETAIL_ITEM_ViewHolder, and binding goes through the binder. Every other view type,
 * including the footer, is created and bound by the base delegator.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterAdapterDelegator;

public class PointsIncrementsAdapterAdapterDelegator extends  BaseMvpLceAnnotatedAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {
    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
        // Checking here lets onBindViewHolder cast to the binder without a further test.
        if (!(adapter instanceof  PointsIncrementsAdapterBinder)) {
            throw new RuntimeException("The adapter class PointsIncrementsAdapter must implement the binder interface PointsIncrementsAdapterBinder ");
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
                // The cast ties this delegator to PointsIncrementsAdapter, which supplies the
                // layout inflater.
                PointsIncrementsAdapter ad = (PointsIncrementsAdapter) adapter;
                RecyclerView.ViewHolder holder;

                if (viewType == 0) {
                    // attachToRoot is false, so the RecyclerView adds the row itself while the
                    // parent's layout params still apply.
                    View view = ad.getInflater().inflate(R.layout.points_increment_detail_item, parent, false);
                    holder = new PointsIncrementsAdapterHolders.POINTS_DETAIL_ITEM_ViewHolder(view);
                } else {
                    holder = super.onCreateViewHolder(adapter, parent, viewType);
                }

        return holder;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
        PointsIncrementsAdapterBinder binder = (PointsIncrementsAdapterBinder) adapter;
        // Chooses the binder by holder class, so the base delegator's own holders fall through to
        // super.
        if (vh instanceof PointsIncrementsAdapterHolders.POINTS_DETAIL_ITEM_ViewHolder) {
            binder.bindViewHolder((PointsIncrementsAdapterHolders.POINTS_DETAIL_ITEM_ViewHolder) vh, position);
        } else {
            super.onBindViewHolder(adapter, vh, position);
        }
    }
}
