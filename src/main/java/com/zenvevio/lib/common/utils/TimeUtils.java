/*
 * Formats epoch milliseconds as text with shared SimpleDateFormat patterns or a caller-given
 * pattern, parses yyyy-MM-dd back into a Date, and renders a seconds count as a clock. The formats
 * are built without a time zone or locale, so the device defaults apply.
 */
package com.zenvevio.lib.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm");

    /**
     * 时间戳转化为时间
     *
     * @param dateFormat 需要转化的时间格式
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /** 时间戳转 yyyy-MM-dd */
    public static String longToTime(long timeInMillis) {
        return getTime(timeInMillis, DATE_FORMAT_DATE);
    }

    /**
     * A fresh formatter is built per call, so any pattern works; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String longToTime(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeInMillis));
    }

    /** 解析 yyyy-MM-dd（月、日可为一位），解析失败返回 null */
    public static Date strToDate(String str) {
        try {
            // Numeric fields accept a single digit, so a one-digit month or day is still read; a
            // null string raises NullPointerException, caught here to return null.
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 秒数格式化为 HH:mm:ss */
    public static String formatTimeValue(int seconds) {
        // Hours are not capped at 24: 90061 seconds gives 25:01:01.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
