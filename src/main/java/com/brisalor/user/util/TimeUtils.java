/*
 * Each method only passes its arguments on to DateUtils, so the results and any time-zone handling
 * come from there. DEFAULT_DATE_FORMAT is a pattern callers may pass as format.
 */
package com.brisalor.user.util;

/**
 * Time display helpers for order times (epoch milliseconds); the work is done by DateUtils.
 */
public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getTime(long time, String format) {
        return DateUtils.formatTime(time, format);
    }

    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }
}
