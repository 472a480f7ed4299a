/*
 * Shows a permission explanation dialog, then requests Wi-Fi state access and, on Android 9 or
 * later, foreground service access. It calls CallBack.goNext when nothing is left to ask. The
 * single shared instance keeps the last activity, request code and callback passed to
 * showPermissionTip, and the dialog callbacks later use them. The request result goes to the
 * activity under that request code.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.login.PermissionDialog;
import com.brisalor.user.activity.person.CommonWebActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionTipUtil {

    private Activity activity;
    private static PermissionTipUtil permissionTipUtil = null;

    /**
     * The instance is created lazily, so every caller shares the same fields; a second
     * showPermissionTip call replaces the activity and callback of the first.
     */
    public static PermissionTipUtil gainInstance() {
        if (null == permissionTipUtil) {
            permissionTipUtil = new PermissionTipUtil();
        }
        return permissionTipUtil;
    }

    private CallBack callback;
    int requestAllPermissionCode;

    public interface CallBack {
        void goNext();
    }

    public void showPermissionTip(Activity activity, int requestAllPermissionCode, CallBack callback) {
        this.callback = callback;
        this.requestAllPermissionCode = requestAllPermissionCode;
        this.activity = activity;
        PermissionDialog permissionDialog = new PermissionDialog(activity, new PermissionDialog.Callback() {
            @Override
            public void setPermission() {
                initPerssion();
            }

            @Override
            public void toPermissionTip(String title) {

                Intent intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtra("msgTitle", title);
                // The title "用户协议" selects the passenger agreement path, and any other title opens
                // the privacy policy path; both are appended to the same base address.
                intent.putExtra("url", "https://app.example/rest/manager" + (title.equals("用户协议") ? Urls.URL_AGREEMENT_PASSENGER : Urls.PRIVACY_POLICY));
                activity.startActivity(intent);
            }

            @Override
            public void refusePermission() {

                // Refusing closes the activity without calling goNext.
                activity.finish();
            }
        });
        boolean show = permissionDialog.builder(activity).setCancelable(false).show(activity);
        // When the dialog reports it was not shown, the flow goes straight to goNext without
        // requesting anything.
        if (!show) {
            callback.goNext();
        }
    }

    private void initPerssion() {
        // Below Android 6.0, this method neither requests permissions nor calls goNext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.ACCESS_WIFI_STATE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissionList.add("android.permission.FOREGROUND_SERVICE");
            }
            String[] per;
            per = new String[permissionList.size()];
            permissionList.toArray(per);
            // checkIsNeedPermission returns true when the permissions are already granted, so the
            // request is made only when one is missing.
            if (!checkIsNeedPermission()) {
                ILog.p("callback requestPermissions " + per.length + " activity " + activity);
                ActivityCompat.requestPermissions(activity, per,
                        requestAllPermissionCode);
            } else {
                callback.goNext();
            }
        }
    }



    /**
     * Returns false as soon as one required permission is not granted: Wi-Fi state from API 23 and
     * foreground service from API 28. Below API 23 it returns true.
     */
    private boolean checkIsNeedPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }
}
