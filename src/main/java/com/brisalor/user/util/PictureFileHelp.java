/*
 * Starts PictureSelector for a single image, from either the camera or the gallery. The calling
 * activity serves as sandbox copier and result listener, and the generic bound enforces this at
 * compile time. Both paths first show the permission tip through PermissionToastView and then
 * launch; the picked LocalMedia comes back through the activity's own result callback.
 * shouldGetPermissionCamera only checks the camera grant and requests nothing.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.brisalor.user.view.PermissionToastView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Opens PictureSelector's camera or gallery for a screen that copies picked files into its
 * sandbox (UriToFileTransformEngine) and takes the result (OnResultCallbackListener), after
 * showing why the permission is needed.
 */
public class PictureFileHelp {

    /**
     * True when the camera permission is granted now, so a request that was waiting on it can go
     * on (UserCenterActivity retries after the permission result).
     */
    public static boolean shouldGetPermissionCamera(Activity activity) {
        return RequestPermissionHelper.getInstance().isHasPermission(activity, Manifest.permission.CAMERA);
    }

    /** Takes one photo; fileName is the prefix of the picture file it writes. */
    public static <A extends AppCompatActivity & UriToFileTransformEngine & OnResultCallbackListener<LocalMedia>>
    void takePhoto(A activity, String fileName, String permissionTip) {
        // The tip is shown on every call, whether or not the permission is already granted.
        PermissionToastView.gainInstance().showView(permissionTip, activity);
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraImageFileName(fileName + "_" + System.currentTimeMillis() + ".jpg")
                .setSandboxFileEngine(activity)
                .forResult(activity);
    }

    /** Picks one picture from the gallery. */
    public static <A extends AppCompatActivity & UriToFileTransformEngine & OnResultCallbackListener<LocalMedia>>
    void selectPicture(A activity, String permissionTip) {
        PermissionToastView.gainInstance().showView(permissionTip, activity);
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(activity)
                .setMaxSelectNum(1)
                .forResult(activity);
    }
}
