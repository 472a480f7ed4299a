/*
 * Shows a message as a long toast with a custom layout near the top of the screen, through one
 * shared instance created on first use by gainInstance.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalor.user.R;
import com.brisalor.user.util.ILog;

public class PermissionToastView {

    private static PermissionToastView permissionToastView;

    public static PermissionToastView gainInstance() {
        // The instance is created on the first call and reused after that; it holds no state
        // between calls.
        if (permissionToastView == null) permissionToastView = new PermissionToastView();
        return permissionToastView;
    }

    public void showView(String msg, Activity activity) {
        ILog.p("showView " + msg);
        // The view is inflated without a parent because the toast becomes its owner once setView
        // is called.
        View view = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView txtToast = (TextView) view.findViewById(R.id.toast_text);
        txtToast.setText(msg);
        Toast toast = new Toast(activity);
        // Anchored to the top edge and moved 150 pixels down, with no horizontal offset.
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

}
