/*
 * Static string checks that accept null without throwing and need no instance.
 */
package com.brisalor.user.util;

/**
 * Small string checks.
 */
public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True when the text is one or more digits only (a phone number, a code). */
    public static boolean isNumeric(String str) {
        // matches tests the whole text, so "12a" and "" are both false, and only ASCII digits
        // count.
        return str != null && str.matches("[0-9]+");
    }
}
