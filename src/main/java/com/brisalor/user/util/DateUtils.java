/*
 * Formats epoch milliseconds with a caller's SimpleDateFormat pattern, and answers day questions
 * from the device's default calendar and time zone. Every formatting call goes through formatTime,
 * which builds a new formatter each time.
 */
package com.brisalor.user.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting against the device clock and time zone. Times are epoch milliseconds.
 */
public class DateUtils {

    /** Formats a time with the given pattern. */
    public static String formatTime(long time, String format) {
        // Locale.CHINA fixes the language of month and weekday names, whatever the device language
        // is; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /** The current time with the given pattern. */
    public static String getCurrentTime(String format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    /** The time offset milliseconds from now, with the given pattern (e.g. one day per 86400000). */
    public static String getTime(String format, long offset) {
        // A negative offset looks back in time: -86400000 gives this time yesterday.
        return formatTime(System.currentTimeMillis() + offset, format);
    }

    /** Today's day of the month. */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** True when the time falls on today's calendar date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        // Year and day-of-year together pin down one calendar date; comparing the day-of-year
        // alone would also match that day in other years.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
