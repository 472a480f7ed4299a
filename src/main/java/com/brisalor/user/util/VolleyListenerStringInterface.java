package com.brisalor.user.util;

/**
 * Callback type of VolleyRequestUtil's string-reply RequestGet. That method hands the reply to
 * no callback member, so the type declares none.
 */
public abstract class VolleyListenerStringInterface {
}
