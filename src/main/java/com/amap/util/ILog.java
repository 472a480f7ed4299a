/*
 * Prints a debug message to standard output with the prefix "amap ".
 */
package com.amap.util;

public class ILog {
    public static void p(String msg) {
        System.out.println("amap " + msg);
    }
}
