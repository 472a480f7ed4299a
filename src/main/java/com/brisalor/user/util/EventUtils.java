/*
 * Sends a string value to every observer of the key on LiveEventBus; the class keeps no state of
 * its own.
 */
package com.brisalor.user.util;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Posts a string event on LiveEventBus; screens observe it with LiveEventBus.get(key, String.class).
 */
public class EventUtils {

    public static void post(String key, String value) {
        LiveEventBus.get(key, String.class).post(value);
    }
}
