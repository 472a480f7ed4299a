/*
 * Lazily created singleton that forwards permission requests and grant checks to XXPermissions.
 * The nested holder class creates the instance on the first getInstance call.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * description: 请求权限帮助类
 */
public class RequestPermissionHelper {

  private RequestPermissionHelper() {

  }

  public static RequestPermissionHelper getInstance(){
    return RequestPermissionHelperHolder.INSTANCE;
  }

  private static class RequestPermissionHelperHolder{
    private static final RequestPermissionHelper INSTANCE = new RequestPermissionHelper();
  }

  //请求定位权限
  public void requestLocationPermission(Context context, OnPermissionCallback onPermissionCallback){
    // Requests only fine location; the result arrives through the given callback.
    XXPermissions.with(context).permission(Manifest.permission.ACCESS_FINE_LOCATION).
       request(onPermissionCallback);
  }

  //请求权限
  public void requestPermission(Context context, String permission, OnPermissionCallback onPermissionCallback){
    XXPermissions.with(context).permission(permission).
       request(onPermissionCallback);
  }

  /**
   * True only when every listed permission is granted.
   */
  public boolean isHasPermission(Context context, String ...permission) {
    return XXPermissions.isGranted(context,permission);
  }
}
