package com.cyvozo.community.am.base.adpater;

import android.util.SparseArray;
import android.view.View;

/**
 * zenvevio 的 BaseViewHolder 加上按 id 缓存的 getView。
 */
public class BaseViewHolder extends com.zenvevio.lib.common.basecomponents.BaseViewHolder {

    private final SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 在 item 内按 id 查找子 View，查到后缓存；没有时返回 null。
     */
    public View getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }
}
