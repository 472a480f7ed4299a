/*
 * Builder.build makes an instance holding a weak activity and a callback, and setIcon is optional.
 * getVersion posts the request and keeps the reply's fields on the instance, then reports through
 * the callback. showDialog and startDownload read those fields, so they only make sense after a
 * successful reply; before it they are null or false. startDownload queues the file and registers
 * a one-shot receiver on the application context, which opens the installer when that download
 * completes.
 */
package com.brisalor.user.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * App update check (HomePresenter.homeInit): asks the backend for the newest version, offers it in
 * a dialog, downloads the APK from the address the backend gives (DownloadManager) and hands it to
 * the package installer.
 * <p>
 * Request: POST api/user/getVersion with type, versionName and packageName. Reply read:
 * data.needUpdate (1 = a newer version exists), data.versionName, data.content (what is new),
 * data.downloadUrl (the APK) and data.forceUpdate (1 = the app cannot be used without it).
 */
public class UpdateUtil {

    /**
     * Caller-side hooks for each stage. A getVersion request ends in either gainUpdateVal or
     * gainUpdateError, and the dialog buttons lead to updateDialogCancel or startDownload.
     */
    public interface Callback {
        /** isNewest true: nothing to update; false: an update exists (showDialog offers it). */
        void gainUpdateVal(boolean isNewest);

        /**
         * Called only from the later button, which exists only when the update is not forced.
         */
        void updateDialogCancel();

        /** The APK download started; forced is true for a forced update. */
        void startDownload(boolean forced);

        /**
         * Called both for a failed request and for a reply with a nonzero errorCode or no data
         * object.
         */
        void gainUpdateError();
    }

    /**
     * The constructor is private, so this is the only way to create an instance from outside. Each
     * build call returns a new instance.
     */
    public static class Builder {
        public UpdateUtil build(WeakReference<FragmentActivity> activity, Callback callback) {
            return new UpdateUtil(activity, callback);
        }
    }

    private static final String URL = "https://app.example/rest/api/user/getVersion";
    /** Request code of the storage permission asked before downloading (HomeActivity handles it). */
    private static final int REQUEST_STORAGE = 4369;

    /** True while the update dialog is on screen. */
    public static boolean isShowingDialog = false;

    /**
     * A weak reference, so a pending request does not keep a closed activity alive. showDialog
     * gives up when the reference is cleared or the activity is finishing.
     */
    private final WeakReference<FragmentActivity> activity;
    private final Callback callback;
    /**
     * 0 means unset, and showDialog then leaves the dialog's icon alone.
     */
    private int icon;
    /**
     * versionName, content, downloadUrl and forced are filled only in onMySuccess. An error reply
     * leaves them as they were.
     */
    private String versionName;
    private String content;
    private String downloadUrl;
    private boolean forced;

    private UpdateUtil(WeakReference<FragmentActivity> activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The icon shown in the update dialog. */
    public UpdateUtil setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /** Asks the backend whether a version newer than versionName exists. */
    public UpdateUtil getVersion(String type, String versionName, String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("versionName", versionName);
        params.put("packageName", packageName);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), URL, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // A nonzero errorCode or a missing data object is handled like a network
                        // failure. optInt gives 0 when errorCode is absent, so a reply without it
                        // counts as a success.
                        if (result.optInt("errorCode") != 0 || data == null) {
                            callback.gainUpdateError();
                            return;
                        }
                        // The qualifier is needed because getVersion's parameter of the same name
                        // shadows the field.
                        UpdateUtil.this.versionName = data.optString("versionName");
                        content = data.optString("content");
                        downloadUrl = data.optString("downloadUrl");
                        // An absent forceUpdate reads as 0, which means not forced.
                        forced = data.optInt("forceUpdate") == 1;
                        // Only needUpdate equal to 1 reports an update: 1 gives
                        // gainUpdateVal(false), while a missing value or any other number gives
                        // gainUpdateVal(true).
                        callback.gainUpdateVal(data.optInt("needUpdate") != 1);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        callback.gainUpdateError();
                    }
                });
        return this;
    }

    /** Offers the update; "later" is left out for a forced update. */
    public void showDialog() {
        FragmentActivity act = activity.get();
        if (act == null || act.isFinishing()) {
            return;
        }
        // Not cancelable, so back and outside touches do not close it and only a button ends it.
        // For a forced update the update button is the only one.
        AlertDialog.Builder builder = new AlertDialog.Builder(act)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // The flag is cleared before acting, since AlertDialog buttons close the
                    // dialog on their own.
                    isShowingDialog = false;
                    if (hasStoragePermission(act)) {
                        startDownload();
                    } else {
                        // Without the permission nothing is downloaded here. The answer arrives in
                        // the activity's onRequestPermissionsResult with REQUEST_STORAGE.
                        ActivityCompat.requestPermissions(act, PermissionUtil.Group.STORAGE, REQUEST_STORAGE);
                    }
                });
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (!forced) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                isShowingDialog = false;
                callback.updateDialogCancel();
            });
        }
        // isShowingDialog is static and so shared by all instances.
        // AppConstant.isForceDownLoadDialogShow records whether the dialog now showing is the
        // forced kind.
        isShowingDialog = true;
        AppConstant.isForceDownLoadDialogShow = forced;
        builder.show();
    }

    /** Downloads the APK; when it is complete the installer opens. */
    public void startDownload() {
        // The application context is used, so the receiver registered below does not depend on any
        // activity staying alive.
        Context context = LocationApplication.getContext();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle("下载新版本 " + versionName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        // enqueue returns the job id. The receiver compares each completion broadcast with it
        // because ACTION_DOWNLOAD_COMPLETE is also sent for the app's other downloads.
        long id = dm.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // The receiver unregisters itself on the first broadcast for its own id, so it
                // handles exactly one download. Broadcasts for other ids leave it registered.
                ctx.unregisterReceiver(this);
                // getUriForDownloadedFile returns null when the download did not succeed, which
                // ends in a toast instead of the installer.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk == null) {
                    ToastHelper.showToast("下载失败");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is required because ctx is not an activity. READ_URI_PERMISSION lets
                // the installer read the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The completion broadcast comes from the system's download provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime has to declare whether it is
            // exported, and this one must be exported to receive that broadcast.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Reported as soon as the job is queued, not when the file is complete.
        callback.startDownload(forced);
    }

    private static boolean hasStoragePermission(Context context) {
        return RequestPermissionHelper.getInstance().isHasPermission(context, PermissionUtil.Group.STORAGE);
    }
}
