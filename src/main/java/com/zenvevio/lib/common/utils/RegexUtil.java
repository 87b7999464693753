/*
 * Validates user input against precompiled regular expressions; each check returns false for null
 * instead of throwing.
 */
package com.zenvevio.lib.common.utils;

import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtil {

    /** 中国大陆手机号：1 开头，第二位 3~9，共 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 姓名：1~14 位中英文 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]{1,14}$");
    /**
     * One or more digits with no sign or separator; an empty string does not match.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isPhoneNumber(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }

    public static boolean regexName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /** 只含数字 0~9 */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }
}
