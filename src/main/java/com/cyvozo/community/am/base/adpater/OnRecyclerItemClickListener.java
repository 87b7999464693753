/*
 * Callback for a tapped row of a BaseRecyclerAdapter; the position is the bound data index, with
 * any header row excluded.
 */
package com.cyvozo.community.am.base.adpater;

public interface OnRecyclerItemClickListener {
    void setOnRecyclerItemClick(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position);
}
