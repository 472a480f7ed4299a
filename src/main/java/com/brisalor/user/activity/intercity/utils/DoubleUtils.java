/*
 * Turns amounts into display text; all three methods end in AppUtils.formatMoney, so they all
 * format the same way.
 */
package com.brisalor.user.activity.intercity.utils;

import com.brisalor.user.util.AppUtils;

/**
 * Amounts as text with two decimals, rounded half up (AppUtils.formatMoney).
 */
public class DoubleUtils {

    /** 12.345 -> "12.35". */
    public static String double2(double value) {
        return AppUtils.formatMoney(value);
    }

    /** An amount for display, e.g. 0.0 -> "0.00". */
    public static String toDouble(double value) {
        return AppUtils.formatMoney(value);
    }

    public static String toDouble(String value) {
        // Double.parseDouble throws on null or on text that is not a number, such as "abc".
        return AppUtils.formatMoney(Double.parseDouble(value));
    }
}
