package com.brisalor.user.util;

import com.android.volley.Response;

/**
 * Callback type of VolleyRequestUtil's string-reply RequestGet: that method hands it to its
 * StringRequest as both the reply and the error listener.
 */
public abstract class VolleyListenerStringInterface implements Response.Listener<String>, Response.ErrorListener {
}
