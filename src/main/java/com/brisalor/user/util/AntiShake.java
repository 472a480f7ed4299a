/*
 * Keeps one static map of last check times per id; every call stores now, even a swallowed one, so
 * taps 900 ms apart keep being swallowed.
 */
package com.brisalor.user.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Swallows repeated taps on the same view: check(id) is true when that id was checked less than
 * 1000 ms ago.
 */
public class AntiShake {
    private static final long INTERVAL = 1000;
    private static final Map<Object, Long> lastTimes = new HashMap<>();

    public static boolean check(Object id) {
        long now = System.currentTimeMillis();
        Long last = lastTimes.get(id);
        lastTimes.put(id, now);
        return last != null && now - last < INTERVAL;
    }
}
