/*
 * Declares the bind method that PointsIncrementsAdapterAdapterDelegator calls for each
 * earning-detail row.
 */
package com.cyvozo.parents.am.usercenter.mypoints.adapter;

import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterBinder;

    public interface PointsIncrementsAdapterBinder extends BaseMvpLceAnnotatedAdapterBinder {
        void bindViewHolder(PointsIncrementsAdapterHolders.POINTS_DETAIL_ITEM_ViewHolder vh, int position);
    }
