/*
 * Formats a remaining time given in seconds.
 */
package com.brisalor.user.activity.intercity.utils;

import java.util.Locale;

/**
 * Countdown text: seconds as mm:ss, or HH:mm:ss from one hour on.
 */
public class TimerUtils {

    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // For example, 3725 gives hour 1, minute 2 and second 5, so "01:02:05"; 125 gives "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            // Locale.ROOT keeps ASCII digits whatever the device language.
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minute, second);
    }
}
