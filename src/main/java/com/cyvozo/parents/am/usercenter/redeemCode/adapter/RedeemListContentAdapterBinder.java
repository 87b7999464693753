/*
 * Lets the delegator pass each row holder and position to RedeemListContentAdapter.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.adapter;

public interface RedeemListContentAdapterBinder {
    void bindViewHolder(RedeemListContentAdapterHolders.VIEWTYPE_SUBJECTViewHolder vh, int position);
}
