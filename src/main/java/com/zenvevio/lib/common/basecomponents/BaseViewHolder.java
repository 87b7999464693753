/*
 * ViewHolder that wraps an item view and also exposes that same view as the public convertView
 * field.
 */
package com.zenvevio.lib.common.basecomponents;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class  BaseViewHolder extends RecyclerView.ViewHolder {

    public View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }
}
