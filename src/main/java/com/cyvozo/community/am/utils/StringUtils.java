/*
 * Adds filterLastDoubleBr, which trims trailing line breaks from rich-text HTML.
 */
package com.cyvozo.community.am.utils;

/**
 * zenvevio 的 StringUtils，加上社区富文本用的 filterLastDoubleBr。
 */
public class StringUtils extends com.zenvevio.lib.common.utils.StringUtils {

    /**
     * 去掉富文本末尾多余的换行，如 "abc<br><br>" → "abc"；null 原样返回
     */
    public static String filterLastDoubleBr(String html) {
        if (html == null) {
            return null;
        }
        // Case-insensitive; removes any trailing run of <br>, <br/> or <BR /> with the whitespace
        // around it, so a single break also goes: "a<br> " becomes "a".
        return html.replaceAll("(?i)(\\s*<br\\s*/?>\\s*)+$", "");
    }
}
