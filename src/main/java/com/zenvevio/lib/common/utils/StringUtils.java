/*
 * String helpers: null-safe emptiness and blankness checks, Chinese numerals for 0 to 9999, a
 * per-char emoji test and random lowercase-alphanumeric strings. containsEmoji scans the text one
 * char at a time through isNotEmojiCharacter.
 */
package com.zenvevio.lib.common.utils;

import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * HAN_DIGITS holds the numeral for digit d at index d; HAN_UNITS is indexed by a digit's place
     * from the right: ones, tens, hundreds, thousands.
     */
    private static final String HAN_DIGITS = "零一二三四五六七八九";
    private static final String[] HAN_UNITS = {"", "十", "百", "千"};
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null 或只含空白字符 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 阿拉伯数字转中文数字（0 ~ 9999），如 11 → 十一，105 → 一百零五
     */
    public static String toHanStr(int number) {
        // Out-of-range values come back as plain Arabic digits, e.g. -5 gives "-5".
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return "零";
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        // A zero is not written at once; zeros after a written digit leave one pending 零, emitted
        // only if a later non-zero digit follows, so 1005 gives 一千零五 and 1000 gives 一千.
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append('零');
                pendingZero = false;
            }
            // 10 ~ 19 读作“十几”而不是“一十几”
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                // The leading-one skip needs an empty builder, so 12 reads 十二 while 110 still
                // reads 一百一十.
                sb.append(HAN_DIGITS.charAt(d));
            }
            sb.append(HAN_UNITS[unit]);
        }
        return sb.toString();
    }

    /** 是否含有表情字符 */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            // Each UTF-16 char is tested alone, so an emoji outside the BMP is caught by either of
            // its surrogate halves.
            if (!isNotEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不是表情字符时返回 true。代理对（BMP 之外的表情）、杂项符号与装饰符号（U+2600~U+27BF）、
     * 变体选择符 U+FE0F 都算表情。
     */
    public static boolean isNotEmojiCharacter(char c) {
        return !Character.isSurrogate(c) && !(c >= 0x2600 && c <= 0x27BF) && c != 0xFE0F;
    }

    /** 指定长度的随机字符串（小写字母和数字） */
    public static String getRandomString(int length) {
        // A new Random is made on each call; length 0 yields an empty string, and a negative
        // length throws from the StringBuilder constructor.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
