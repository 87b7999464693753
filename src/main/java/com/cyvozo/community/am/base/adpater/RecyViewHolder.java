/*
 * Base view holder whose subclasses fill their views from one item of type T and its position.
 */
package com.cyvozo.community.am.base.adpater;

import android.view.View;

public abstract class RecyViewHolder<T> extends BaseViewHolder {

    public RecyViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bindData(T t, int position);
}
