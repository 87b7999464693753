/*
 * Callback that the delegator uses to let an adapter fill in the load-more footer row at a given
 * position.
 */
package com.cyvozo.parents.am.framework;

public interface BaseMvpLceAnnotatedAdapterBinder {

    /**
     * 对上拉加载更多FooterView进行设置
     */
    void bindViewHolder(BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder holder,
                        int position);


}
