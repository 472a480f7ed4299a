/*
 * Looks up a layout resource id by its name at run time through Resources.getIdentifier, in the
 * app's own package.
 */
package com.soldebex.app.user.jg.jmessage.util;

import android.content.Context;

/**
 * Resource ids looked up by name, for the chat views.
 */
public class IdHelper {

    /**
     * The id of the layout named name in the app's package; 0 when there is none.
     */
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
