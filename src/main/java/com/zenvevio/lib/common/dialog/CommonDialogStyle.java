/*
 * Immutable set of texts, colors and flags for WithoutFoxDialog; every field is final, set once in
 * the constructor and read back through getters. The dialog treats some values specially. A color
 * of 0 keeps the layout's color instead of applying one, and a gravity of 0 becomes
 * Gravity.CENTER. The title appears only when showTitle is true and the title text is non-empty.
 */
package com.zenvevio.lib.common.dialog;

/**
 * WithoutFoxDialog 的样式：文字、按钮和颜色。颜色为 0、对齐为 0 时用默认值。
 */
public class CommonDialogStyle {

    private final String content;
    private final String leftBtnText;
    private final String rightBtnText;
    /**
     * Only the left button can be hidden; the right button is always shown.
     */
    private final boolean showLeftBtn;
    /**
     * Colors are ARGB ints; because 0 means keep the layout color, fully transparent text cannot
     * be requested this way.
     */
    private final int contentColor;
    private final int leftBtnColor;
    private final int rightBtnColor;
    /**
     * Any other value goes straight to TextView.setGravity, for example Gravity.START |
     * Gravity.CENTER_VERTICAL for left-aligned text.
     */
    private final int contentGravity;
    private final String title;
    /**
     * True with an empty title still leaves the title view hidden.
     */
    private final boolean showTitle;
    private final int titleColor;

    /**
     * @param content        正文
     * @param leftBtnText    左按钮文字
     * @param rightBtnText   右按钮文字
     * @param showLeftBtn    是否显示左按钮（false 时只有右按钮）
     * @param contentColor   正文颜色
     * @param leftBtnColor   左按钮文字颜色
     * @param rightBtnColor  右按钮文字颜色
     * @param contentGravity 正文对齐（Gravity 值，0 为居中）
     * @param title          标题
     * @param showTitle      是否显示标题
     * @param titleColor     标题颜色
     */
    public CommonDialogStyle(String content, String leftBtnText, String rightBtnText, boolean showLeftBtn,
                             int contentColor, int leftBtnColor, int rightBtnColor, int contentGravity,
                             String title, boolean showTitle, int titleColor) {
        // Strings are stored as passed and handed straight to TextView.setText by the dialog.
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.showLeftBtn = showLeftBtn;
        this.contentColor = contentColor;
        this.leftBtnColor = leftBtnColor;
        this.rightBtnColor = rightBtnColor;
        this.contentGravity = contentGravity;
        this.title = title;
        this.showTitle = showTitle;
        this.titleColor = titleColor;
    }

    public String getContent() {
        return content;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public boolean isShowLeftBtn() {
        return showLeftBtn;
    }

    public int getContentColor() {
        return contentColor;
    }

    public int getLeftBtnColor() {
        return leftBtnColor;
    }

    public int getRightBtnColor() {
        return rightBtnColor;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
