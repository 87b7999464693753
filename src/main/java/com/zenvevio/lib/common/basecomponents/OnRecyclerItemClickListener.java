/*
 * Callback for a clicked row, given its holder, the adapter and its data index.
 */
package com.zenvevio.lib.common.basecomponents;

public interface OnRecyclerItemClickListener {
    void setOnRecyclerItemClick(BaseViewHolder myViewHolder,BaseRecyclerAdapter baseRecyclerAdapter, int position);
}
