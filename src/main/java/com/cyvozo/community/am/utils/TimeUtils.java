/*
 * Turns millisecond timestamps into display strings with shared SimpleDateFormat instances.
 * getTime applies a chosen pattern, and friendlyTime builds a relative phrase (just now, minutes,
 * hours or days ago). When an elapsed time falls outside those ranges, friendlyTime falls back to
 * a year-month-day date.
 */
package com.cyvozo.community.am.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_FORMAT_DATE_CHINESE = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat DATA_FORMAT_MONTH_DATA_HOURS = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * 时间戳转化为时间
     *
     * @param dateFormat 需要转化的时间格式
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        // The epoch milliseconds are wrapped in a Date, and the pattern is applied in the
        // formatter's time zone, which is the device default because none is set here.
        return dateFormat.format(new Date(timeInMillis));
    }

    public static String getTimeYMD(long timeInMillis) {
        return getTime(timeInMillis, DATE_FORMAT_DATE_TIME);
    }

    /**
     * @return 时间友好显示（刚刚，xx分钟前，xx小时前...）
     */
    public static String friendlyTime(long time) {
        String retTime;
        // This is the elapsed time in whole seconds. A timestamp in the future gives a negative
        // value, which misses every range below and shows the date instead.
        int ct = (int) ((System.currentTimeMillis() - time) / 1000);

        // 3 * 86400 = 259200 seconds is the upper bound for the day-count phrase.
        long threeDayInterval = 3 * 60 * 60 * 24;

        if (ct >= 0 && ct < 60) {
            retTime = "刚刚";
        } else if (ct >= 0 && ct < 60) {
            retTime = "刚刚";
        } else if (ct >= 60 && ct < 3600) {
            retTime = Math.max(ct / 60, 1) + "分钟前";
        } else if (ct >= 3600 && ct < (3600 * 24)) {
            // For example, ct = 5400 gives 5400 / 3600 = 1, so the text is "1小时前".
            retTime = (ct / 3600) + "小时前";
        } else if (ct >= (3600 * 24) && ct < threeDayInterval) {
            int day = ct / (24 * 3600);
            retTime = (day + "天前");
        } else {
            // 三天及以上直接显示年月日
            retTime = TimeUtils.getTimeYMD(time);
        }
        return retTime;
    }

}
