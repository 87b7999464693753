/*
 * Checks that a string is exactly # followed by six hex digits, so "#F79746" passes and "#FFF"
 * fails.
 */
package com.cyvozo.community.am.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 *
 */
public class RegexUtil {


    /**
     * 检查传入的参数是否是颜色的正则表达式
     * 正确格式为 #F79746
     */
    public static boolean checkIsColor(String string) {
        String regex = "^#[0-9a-fA-F]{6}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();
    }

}
