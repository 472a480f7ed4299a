/*
 * Maps an IM result code to a short Chinese message and shows it as a toast; code 0 shows nothing.
 * Known codes have fixed texts. Any other code gives a generic send-failed text with the number
 * added in parentheses.
 */
package com.soldebex.app.user.jg.jmessage.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tells the user why an IM request failed, from the IM service's result code.
 */
public class HandleResponseCode {

    /**
     * Shows a toast for a nonzero code; isCenter shows it in the middle of the screen.
     */
    public static void onHandle(Context context, int status, boolean isCenter) {
        String msg;
        switch (status) {
            case 0:
                return;
            case 801003:
                msg = "用户不存在";
                break;
            case 801004:
                msg = "密码错误";
                break;
            case 898001:
                msg = "用户已存在";
                break;
            case 871300:
                msg = "未登录，请重新登录";
                break;
            case 871310:
                msg = "文件不存在";
                break;
            case 871311:
                msg = "没有头像";
                break;
            case 803005:
                msg = "你不在该群组中";
                break;
            case 803008:
                msg = "发送失败，对方已将你拉黑";
                break;
            default:
                // E.g. status 123 gives the generic text ending in "（123）".
                msg = "发送失败（" + status + "）";
                break;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (isCenter) {
            // Centred with zero offsets; otherwise the system's default position is used.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
