/*
 * Pairs a row type with an untyped payload, both fixed at construction. The BaseQuickAdapter
 * multi-item machinery reads getItemType to choose a row layout.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 问题详情列表的一行：itemType 决定布局（见 CommunityQuestionDetailMultiItemAdapter），data 为该行的数据。
 */
public class CommunityQuestionDetailMultiItem implements MultiItemEntity {

    private final int itemType;
    private final Object data;

    public CommunityQuestionDetailMultiItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns Object, so callers must cast to the class that matches itemType; a mismatch fails
     * with a ClassCastException at the cast.
     */
    public Object getData() {
        return data;
    }
}
