/*
 * Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (the library is not served):
 * the answer to a permission request. onGranted gets the granted permissions and whether all asked
 * were granted; onDenied the denied ones and whether the system will no longer ask for them.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
