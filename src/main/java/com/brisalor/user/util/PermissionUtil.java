/*
 * Helpers that explain a runtime permission in a toast view and then, after a two-second delay on
 * the main looper, ask the system for it through ActivityCompat.requestPermissions. Each check
 * method returns true when the permission is already held, and false once it has started such a
 * request, so the caller acts only on true and gets the outcome in its own result handler under
 * the given request code. The phone flows show a bottom or custom dialog whose button runs a
 * permission check and, once the permission is granted, opens the dialer. Group holds permission
 * arrays that are checked through XXPermissions.
 */
package com.brisalor.user.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.hjq.permissions.XXPermissions;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.PermissionToastView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关工具类
 */
public class PermissionUtil {
  /**
   * Request code that callPhone and tel110 use for the phone permission; it is a mutable static,
   * so changing it affects every later request.
   */
  public static int CALL_PHONE_REQUEST_CODE = 1352;
  public final static String CALL_PHONE = Manifest.permission.CALL_PHONE;
  public final static String REQUEST_INSTALL_PACKAGES = Manifest.permission.REQUEST_INSTALL_PACKAGES;
  /**
   * Written by callPhone and tel110 and never read back in this class.
   */
  public static String tempCurrentPhone = "";

  // 先显示权限说明，2 秒后再发起权限请求
  public static void toastPermissionAndReqPermission(final WeakReference<Activity> activityWeakReference, String tip, final String[] permissionList, final int requestCode) {
    // The explanation appears at once, using whatever activity the reference holds at this moment;
    // only the system request is delayed.
    PermissionToastView.gainInstance().showView(tip, activityWeakReference.get());
    // Bound to the main looper, so the request runs on the UI thread even when this method is
    // called from another thread.
    Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // The activity is read again when the message fires, because it may have been collected or
        // finished during the wait; in that case, or below API 23 where permissions are granted at
        // install, no request is made.
        Activity mActivity = activityWeakReference.get();
        if (mActivity != null && !mActivity.isFinishing() &&
           Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          ActivityCompat.requestPermissions(mActivity, permissionList, requestCode);
        }
      }
    };
    // The 2000 ms delay leaves the explanation on screen before the system dialog covers it;
    // handleMessage ignores the message's what value.
    handler.sendEmptyMessageDelayed(0, 2000);
  }

  /**
   * 拨打客服电话  tempCurrentPhone
   *
   * @param mActivityWeakReference Activity引用
   * @param tip                    提示文字
   * @param phone                  电话号码
   */
  public static void callPhone(final WeakReference<Activity> mActivityWeakReference, String tip, String phone) {
    // Stored before the early return, so it changes even when no dialog is shown.
    tempCurrentPhone = phone;
    if (mActivityWeakReference == null || mActivityWeakReference.get().isFinishing()) {
      return;
    }
    final CallBottomDialog dialog = new CallBottomDialog(mActivityWeakReference.get());
    // Permission is checked on every tap; when it is missing, the delayed request starts and the
    // dialog stays open, so the user taps again after granting.
    dialog.setCallBack(v -> {
      if (!mayRequestCall(mActivityWeakReference, tip, CALL_PHONE_REQUEST_CODE)) {
        return;
      }

      toCall(phone, mActivityWeakReference.get());
      dialog.dismiss();
    }).builder(true).hideAll();
    // The number shown comes from LocationApplication.server_phone, not from the phone argument
    // that toCall dials.
    dialog.setNumber(LocationApplication.server_phone, true);
    dialog.show();
  }

  /**
   * Returns true below API 23 or when CALL_PHONE is held; otherwise it starts the delayed request
   * and returns false, so the caller must not dial yet.
   */
  private static boolean mayRequestCall(final WeakReference<Activity> mActivityWeakReference, String tip, final int requestCode) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }

    if (mActivityWeakReference.get().checkSelfPermission(CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      return true;
    }

    final String[] permissionList = new String[] {CALL_PHONE};
    toastPermissionAndReqPermission(mActivityWeakReference, tip, permissionList, requestCode);
    return false;
  }

  /**
   * Reusable list of missing location permissions, cleared on each checkLocationPermission call;
   * each PermissionUtil instance has its own.
   */
  private List<String> locationPermissionList;

  /**
   * 定位权限检查
   *
   * @param mActivityWeakReference
   * @param tip
   * @param requestCode
   */
  public boolean checkLocationPermission(WeakReference<Activity> mActivityWeakReference, String tip, final int requestCode) {
    // The branch follows the app's target SDK, not the device's: targets of 23 or higher use
    // ContextCompat, and older targets use PermissionChecker, which also takes app-op state into
    // account.
    int targetSdkVersion = mActivityWeakReference.get().getApplicationInfo().targetSdkVersion;
    boolean result;
    if (locationPermissionList == null) {
      locationPermissionList = new ArrayList<>();
    } else {
      locationPermissionList.clear();
    }

    if (targetSdkVersion >= Build.VERSION_CODES.M) {
      result = ContextCompat.checkSelfPermission(mActivityWeakReference.get(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    } else {
      result = PermissionChecker.checkSelfPermission(mActivityWeakReference.get(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Only fine location is ever added, so the list holds at most one entry and the request asks
    // for that alone.
    if (!result) {
      locationPermissionList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    if (!result) {
      toastPermissionAndReqPermission(mActivityWeakReference, tip, locationPermissionList.toArray(new String[locationPermissionList.size()]), requestCode);
    }

    return result;
  }

  /**
   * 极光SDK 权限提示文字列表
   *
   * @param activity
   */
  public static ArrayList<String> JGPermissionTip(Activity activity) {
    // Labels are added in the same order and under the same conditions as checkJGPermission builds
    // its permission list, so with unchanged grants index i of each list refers to the same
    // permission; an empty list means nothing is missing.
    ArrayList<String> permissionTip = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
       ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      permissionTip.add("读取手机状态数据");
    }

    // Storage is checked without the API-level guard that applies to phone state.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      permissionTip.add("写入存储信息");
    }
    return permissionTip;
  }

  /**
   * 极光SDK 权限检查
   *
   * @param activity
   * @param tip
   * @param requestCode
   */
  public boolean checkJGPermission(Activity activity, String tip, final int requestCode) {
    ArrayList<String> permissionListA = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
       ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      permissionListA.add(Manifest.permission.READ_PHONE_STATE);
    }

    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      permissionListA.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Example: on API 23 or later with neither permission held, both go into one request; with
    // both held the array is empty and true returns without any toast.
    String[] permissionList = permissionListA.toArray(new String[permissionListA.size()]);

    if (permissionList.length > 0) {
      toastPermissionAndReqPermission(new WeakReference<>(activity), tip, permissionList, requestCode);
      return false;
    }

    return true;
  }

  /**
   * 检查电话权限
   *
   * @param activity    当前的Activity对象
   * @param tip         用于提示用户的信息
   * @param requestCode 请求权限的请求码
   * @return 是否获得了电话权限
   */
  public boolean checkPhonePermission(Activity activity, String tip, final int requestCode) {
    //小于Build.VERSION_CODES.M的设备，不需要动态申请权限
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }

    //查看是否有电话权限
    if (ContextCompat.checkSelfPermission(activity,
       Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      return true;
    }
    // A new weak reference wraps the activity so that the delayed step can skip it if the activity
    // has finished by then.
    toastPermissionAndReqPermission(new WeakReference<>(activity), tip,
       new String[] {Manifest.permission.CALL_PHONE}, requestCode);
    return false;
  }

  /**
   * 检查相机权限
   *
   * @param activity
   * @param tip
   * @param requestCode
   */
  public boolean checkReqCamera(Activity activity, String tip, final int requestCode) {
    //查看是否有相机权限
    if (ContextCompat.checkSelfPermission(activity,
       Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      // There is no API-level guard here; if the check reports denied below API 23, the toast
      // still appears but no request follows, and false is returned.
      toastPermissionAndReqPermission(new WeakReference<>(activity), tip,
         new String[] {Manifest.permission.CAMERA}, requestCode);
      return false;
    }
    return true;
  }

  // 已有电话权限时，通过Intent跳转到拨号界面。
  public static void toCall(String phone, Activity activity) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    // Returns silently when CALL_PHONE is missing, so callers check or request it first; the check
    // uses the application context, not the activity.
    if (ActivityCompat.checkSelfPermission(LocationApplication.getInstance().getBaseContext().getApplicationContext(),
       android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // NEW_TASK lets the dialer start in a task of its own.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  /**
   * Lets tel110 run caller code after the permission is confirmed and before the dialer opens.
   */
  public interface Callback110 {
    void doNext();
  }

  //跳转拨打110电话
  public void tel110(Activity activity, Callback110 callback110) {
    // The police number is read from resources here and read again from the same resource when the
    // user confirms.
    tempCurrentPhone = activity.getString(R.string.text_police_phone);
    final CustomDialog timeVipDialog = new CustomDialog(activity);
    timeVipDialog.builder(true).setBottomTitle("提示", "是否拨打报警电话？")
       .setNegativeButton("", v -> timeVipDialog.dismiss())
       .setPositiveButton("拨打", v -> {
         // When the permission is missing, the dialog stays open and the callback does not run;
         // the user taps again after granting.
         if (!checkPhonePermission(activity, "拨打电话权限使用说明：\n用于报警", CALL_PHONE_REQUEST_CODE)) {
           return;
         }

         // The callback runs and the dialog closes before dialing, so the callback runs even if
         // toCall then returns without dialing.
         callback110.doNext();
         timeVipDialog.dismiss();

         toCall(activity.getString(R.string.text_police_phone), activity);
       });

    // The dialog is built first but shown only on a live activity, since showing a dialog on a
    // finishing activity can throw a window error.
    if (activity.isFinishing()) {
      return;
    }
    timeVipDialog.show();
  }

  //拨打客服电话
  public void gotoTel(final String phone, final Activity mActivity, final int requestCode) {
    final CallBottomDialog dialog = new CallBottomDialog(mActivity);
    dialog.setCallBack(v -> {
      // Unlike callPhone, this passes an empty tip and builds the dial intent here, so toCall's
      // own permission check is not repeated.
      if (!checkPhonePermission(mActivity, "", requestCode)) {
        return;
      }

      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mActivity.startActivity(intent);
      dialog.dismiss();
    }).builder(true).hideAll();
    // The number shown is the application's server_phone, while the intent uses the phone
    // argument.
    dialog.setNumber(LocationApplication.server_phone, true);
    if (mActivity.isFinishing()) {
      return;
    }
    dialog.show();
  }

  //*************新的请求权限方式 数组************//
  public static final class Group {
    /**
     * Fine and coarse location together, checked as a set by reqLocationPermission.
     */
    public static final String[] LOCATION = new String[] {
       Manifest.permission.ACCESS_FINE_LOCATION,
       Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Returns one entry up to API 29 and two above it; on API 30 the result is READ_PHONE_STATE
     * followed by READ_PHONE_NUMBERS.
     */
    public static String[] gainPhoneStatePermission() {
      List<String> permissionList = new ArrayList<>();
      permissionList.add(Manifest.permission.READ_PHONE_STATE);
      if (Build.VERSION.SDK_INT > 29) {
        permissionList.add("android.permission.READ_PHONE_NUMBERS");
      }
      return permissionList.toArray(new String[permissionList.size()]);
    }

    public static final String[] STORAGE = new String[] {
       Manifest.permission.READ_EXTERNAL_STORAGE,
       Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
  }

  //请求定位权限
  public static void reqLocationPermission(int requestCode, String tip, Activity mActivity) {
    // isGranted is false if any entry of the array is missing, and then both location permissions
    // are requested again, even if one is already held.
    if (!XXPermissions.isGranted(LocationApplication.getInstance().getApplicationContext(), Group.LOCATION)) {
      toastPermissionAndReqPermission(new WeakReference<>(mActivity), tip,
         Group.LOCATION, requestCode);
    }
  }

  //校验是否有相关权限。
  public static boolean checkPhoneStatePermission(Activity mActivity) {
    // Uses Group's array, so on API 30 and later both phone-state permissions must be held.
    return XXPermissions.isGranted(mActivity, Group.gainPhoneStatePermission());
  }

  /**
   * Builds the same list as Group.gainPhoneStatePermission, but separately, so a change to one
   * does not change the other.
   */
  public static String[] gainPhoneStatePermission() {
    List<String> permissionList = new ArrayList<>();
    permissionList.add(Manifest.permission.READ_PHONE_STATE);
    if (Build.VERSION.SDK_INT > 29) {
      permissionList.add("android.permission.READ_PHONE_NUMBERS");
    }
    return permissionList.toArray(new String[permissionList.size()]);
  }
}
