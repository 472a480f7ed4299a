package com.brisalor.user.activity.intercity.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text with two decimals, rounded half up.
 */
public class DoubleUtils {

    /** 12.345 -> "12.35". */
    public static String double2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount for display, e.g. 0.0 -> "0.00". */
    public static String toDouble(double value) {
        return double2(value);
    }

    public static String toDouble(String value) {
        return double2(Double.parseDouble(value));
    }
}
