package com.cyvozo.community.am.ui.search.view.emphasisview;

/**
 * 高亮处理模式
 *
 */
public enum HighlightMode {

    /**
     * 处理背景
     */
    BACKGROUND,

    /**
     * 处理文字
     */
    TEXT;
}
