/*
 * Base for the app's activities. It wraps each content layout in a BaseTitleLayout title bar whose
 * buttons report to HandleTitleBarEvent, rescales display metrics so every screen is laid out as
 * 360dp wide, and tracks connectivity through a receiver that updates the shared
 * AppConstant.netWorkState. onCreate sets the status bar style, then either restarts the app from
 * AppStartActivity when state is being restored, or on a fresh start registers with AppManager,
 * applies the density and registers the receiver; onDestroy undoes those registrations. The
 * title-bar setters other than setNavBtn dereference layout without a check, so subclasses call
 * setContentView first.
 */
package com.brisalor.user.activity.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brisalor.user.R;
import com.brisalor.user.activity.login.AppStartActivity;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.FastCheckUtils;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.NetBroadcastReceiver;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.BaseTitleLayout;
import com.brisalor.user.view.DialogThridUtils;

public abstract class BaseActivity extends FragmentActivity implements
    NetBroadcastReceiver.NetChangeListener {

  /**
   * When false, the title bar keeps its layout top margin even with a full-screen status bar.
   */
  protected boolean needSetLayout = true;
  protected android.content.Context mContext = this;
  /**
   * Density and scaledDensity the system reported before this class overwrote them; zero means not
   * captured yet.
   */
  private float sNoncompatDensity;
  private float sNoncompatScaledDensity;
  private ComponentCallbacks mDensityCallbacks;

  public enum TitleBar {LEFT, RIGHT, RIGHT2, TITLE}

  public BaseTitleLayout layout;
  protected AppUtils appUtils;
  /**
   * When true, dispatchTouchEvent offers every touch to mGestureDetector and skips the fast-click
   * filter.
   */
  protected boolean mNeedBackGesture = false;//是否需要滑动手势

  protected HttpUtil httpUtil;
  /**
   * Set by setPageStatusBarColor from its isFullScreen argument and read by
   * setLightTopLayoutParams.
   */
  private boolean isDarkTextColor;

  private Dialog mDialog;

  /**
   * Shared by the four title-bar views and mapped to a TitleBar value by identity, so subclasses
   * handle every title click in HandleTitleBarEvent.
   */
  private View.OnClickListener listener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      if (view.equals(layout.leftBtn)) {
        HandleTitleBarEvent(TitleBar.LEFT, view);
      } else if (view.equals(layout.rightBtn)) {
        HandleTitleBarEvent(TitleBar.RIGHT, view);
      } else if (view.equals(layout.title)) {
        HandleTitleBarEvent(TitleBar.TITLE, view);
      } else if (view.equals(layout.rightBtn2)) {
        HandleTitleBarEvent(TitleBar.RIGHT2, view);
      }
    }
  };

  protected abstract void HandleTitleBarEvent(TitleBar titleBar,
      View v);

  private void setLightTopLayoutParams() {
    // With a full-screen layout the content starts under the status bar, so the title bar is
    // pushed down by the status bar height minus 2dp. The cast requires the title layout's parent
    // to be a FrameLayout, and the layout params exist only after setContentView has attached the
    // layout.
    if (needSetLayout && isDarkTextColor) {
      ((FrameLayout.LayoutParams) layout.getLayoutParams()).topMargin = AppUtils
          .getStatusBarHeight() - AppUtils
          .dip2px(getApplicationContext(), 2f);
    }

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate. Color.TRANSPARENT is 0, so the colour branch is skipped; this
    // call only sets the full-screen flags and isDarkTextColor.
    setPageStatusBarColor(Color.TRANSPARENT, true);
    super.onCreate(savedInstanceState);
    if (appUtils == null) {
      appUtils = new AppUtils();
    }
    // Cleared so that setContentView builds a fresh title layout for this instance.
    layout = null;
    // A non-null bundle means the system is recreating the activity. The app is restarted in a
    // cleared task, and the rest of setup is skipped: httpUtil stays null and no receiver or
    // density change is applied.
    if (null != savedInstanceState) {
      ILog.p("something wrong");
      Intent restartIntent = new Intent(this, AppStartActivity.class);
      restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(restartIntent);
    } else {
      httpUtil = HttpUtil.gainInstance(1);
      // UserCenterActivity is left out of the AppManager stack.
      if (!this.getClass().equals(UserCenterActivity.class)) {
        AppManager.getAppManager().addActivity(this);
      }
      setCustomDensity(this, getApplication());
      registerNetWorkListener();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterNetWorkListener();
    // The callbacks are registered on the Application, which outlives this activity, so they must
    // be removed here.
    if (mDensityCallbacks != null) {
      getApplication().unregisterComponentCallbacks(mDensityCallbacks);
      mDensityCallbacks = null;
    }
    AppManager.getAppManager().finishActivity(this);
  }


  private void setCustomDensity(Activity activity, final Application application) {
    final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
    // System values are captured only on the first call, so later calls never record the
    // already-scaled numbers as the originals.
    if (sNoncompatDensity == 0) {
      // 系统的density
      sNoncompatDensity = appDisplayMetrics.density;
      // 系统的scaledDensity
      sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
      //监听app 横竖屏 字体变化
      mDensityCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
          // Only the stored scaledDensity is refreshed on a font change; the overridden metrics
          // are recomputed the next time this method runs.
          if (newConfig != null && newConfig.fontScale > 0) {
            // 字体改变后修改 scaleDensity
            sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
          }
        }

        @Override
        public void onLowMemory() {
        }
      };
      application.registerComponentCallbacks(mDensityCallbacks);
    }
    // 按屏幕宽度 360dp 计算的目标density
    float targetDesity = appDisplayMetrics.widthPixels / 360f;
    // 根据系统的 scaleDensity 推测的目标 scaleDensity（targetScaleDesity / targetDesity = sNoncompatScaledDensity /sNoncompatDensity）
    float targetScaleDesity = targetDesity * (sNoncompatScaledDensity / sNoncompatDensity);
    // 根据目标 density 计算的目标 densityDpi
    int targetDensityDpi = (int) (targetDesity * 160);

    // 替换 Application 的 density
    appDisplayMetrics.density = targetDesity;
    // Example: width 1080px, system density 2.0 and scaledDensity 2.4 (font scale 1.2) give
    // density 1080/360 = 3.0, scaledDensity 3.0 × 1.2 = 3.6 and densityDpi 480. The user's font
    // scale survives the change.
    appDisplayMetrics.scaledDensity = targetScaleDesity;
    appDisplayMetrics.densityDpi = targetDensityDpi;

    // 替换 Activity 的 density
    final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
    // The activity's Resources hold their own DisplayMetrics, so both objects are overwritten;
    // otherwise views built from this activity's context would still use the system density.
    activityDisplayMetrics.density = targetDesity;
    activityDisplayMetrics.scaledDensity = targetScaleDesity;
    activityDisplayMetrics.densityDpi = targetDensityDpi;
  }


  /**
   * colorResId goes straight to setStatusBarColor, so it must be a colour value, not a resource
   * id; 0 leaves the current colour.
   */
  protected void setPageStatusBarColor(int colorResId, boolean isFullScreen) {
    this.isDarkTextColor = isFullScreen;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = this.getWindow();
      // 设置statusBar背景色
      if (colorResId != 0) {
        window.setStatusBarColor(colorResId);
      }
      // 实现light statusbar需要设置DecorView的SYSTEM_UI_FLAG_LIGHT_STATUS_BAR属性
      if (isFullScreen) {
        // The light status bar flag exists only from API 23. Below that, a full-screen request
        // changes no system UI flags and the icons keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置M 以上才支持 黑色字体
          ILog.p("set dark");
          // 设置statusBar字体为正常深色
          this.getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
      } else {
        ILog.p("set light");
        // Layout still extends under the status bar, but the light-bar flag is not set, so the
        // status bar icons stay light.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    }
  }


  /**
   * 设置顶部状态栏是否透明
   */
  private void setTranslucentStatus(boolean on) {
    try {
      Window win = getWindow();
      WindowManager.LayoutParams winParams = win.getAttributes();
      final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      if (on) {
        // Flags are combined by bit operations so the other window flags stay unchanged.
        winParams.flags |= bits;
      } else {
        winParams.flags &= ~bits;
      }
      win.setAttributes(winParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /***
   * 是否启动手势滑动返回，默认不启动
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (mNeedBackGesture) {
      // True when the gesture detector or the normal dispatch consumes the event. If the detector
      // consumes it, super.dispatchTouchEvent is skipped and the views never see that event.
      return !mGestureDetector.onTouchEvent(ev) && !super.dispatchTouchEvent(ev) ? false : true;
    } else {
      // Only the down event is filtered. When FastCheckUtils reports a fast click the press is
      // swallowed, and its later move and up events still go to the views.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        // 限制不能连续点击跳转
        if (FastCheckUtils.isFastClick()) {
          return true;
        }
      }
      return super.dispatchTouchEvent(ev);
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }

  @Override
  public void finish() {
    super.finish();
  }

  GestureDetector mGestureDetector;

  @Override
  public void setContentView(int layoutResID) {
    // Built only once per instance, so a second call reuses the first title layout and its
    // content.
    if (layout == null) {
      layout = new BaseTitleLayout(this, layoutResID);
    }
    super.setContentView(layout);
    // Attaches the shared listener to the four title views and hides the soft keyboard from each
    // one's window.
    setClickListener(new View[]{layout.leftBtn, layout.rightBtn, layout.title, layout.rightBtn2});
    setLightTopLayoutParams();

  }

  @Override
  public void setTitle(CharSequence title) {
    // A null or empty title leaves the current text in place.
    if (!TextUtils.isEmpty(title)) {
      layout.title.setText(title);
    }
  }

  public int getTitleHeight() {
    // Returns 0 until the title view has been measured and laid out.
    return layout.title.getHeight();
  }

  public void setTitleBarColor(int color) {
    layout.lay_title.setBackgroundColor(color);
  }

  public void setLeftBarColor(int color) {
    layout.leftBtn.setBackgroundColor(color);
  }

  public void setLeftBarBG(int leftResId) {
    layout.leftBtn.setBackground(ContextCompat.getDrawable(this, leftResId));
  }

  public void setRightTextBG(int leftResId) {
    layout.rightBtn.setBackground(ContextCompat.getDrawable(this, leftResId));
  }

  public void setRightTextColor(int color) {
    layout.rightBtn.setTextColor(color);
  }

  public void setRightTextGone(int gone) {
    layout.rightBtn.setVisibility(gone);
  }

  /**
   * 设置左右导航图标
   */
  public void setNavBtn(int leftResId, int rightResId) {
    // Does nothing when called before setContentView.
    if (layout != null) {
      setSingleNavBtn(layout.leftBtn, leftResId);
      setSingleNavBtn(layout.rightBtn, rightResId);
    }
  }

  public void rightBtnShow(boolean isShow) {
    if (isShow) {
      layout.rightBtn.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the freed space is reclaimed by the title bar.
      layout.rightBtn.setVisibility(View.GONE);
    }
  }

  public void setRight2(String text, int resource) {
    layout.rightBtn2.setVisibility(View.VISIBLE);
    setSingleNavBtn(layout.rightBtn2, resource, text);
  }

  /**
   * 设置左右文本
   */
  public void setNavBtn(int leftResId, String leftText, int rightResId, String rightText) {
    if (layout != null) {
      setSingleNavBtn(layout.leftBtn, leftResId, leftText);
      setSingleNavBtn(layout.rightBtn, rightResId, rightText);
    }
  }

  public void setNavBtn(int leftResId, String leftText) {
    if (layout != null) {
      setSingleNavBtn(layout.leftBtn, leftResId, leftText);
    }
  }

  private void setSingleNavBtn(ImageView btn, int ResId) {
    // A non-positive id leaves the current image unchanged.
    if (ResId > 0) {
      btn.setImageDrawable(getResources().getDrawable(ResId));
    }
  }

  /**
   * 设置图片
   */
  private void setSingleNavBtn(ImageView btn, int ResId, String text) {
    if (ResId > 0) {
      btn.setImageDrawable(getResources().getDrawable(ResId));
    }
  }

  private void setSingleNavBtn(AppCompatTextView btn, int ResId) {
    if (ResId > 0) {
      Drawable drawable = getResources().getDrawable(ResId);
      // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its minimum
      // dimensions first.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      btn.setCompoundDrawables(null, null, drawable, null);
    }
  }

  /***
   * 设置左右按钮
   */
  private void setSingleNavBtn(AppCompatTextView btn, int ResId, String text) {
    // The icon takes precedence: text is applied only when no icon id is given, and a null or
    // empty text leaves the button as it was.
    if (ResId > 0) {
      Drawable drawable = getResources().getDrawable(ResId);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      btn.setCompoundDrawables(null, null, drawable, null);
    } else if (!TextUtils.isEmpty(text)) {
      btn.setText(text);
    }
  }

  private void setSingleNavText(AppCompatTextView btn, int ResId, String text) {
    if (ResId > 0) {
      Drawable drawable = getResources().getDrawable(ResId);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      btn.setCompoundDrawables(null, null, drawable, null);
    } else if (!TextUtils.isEmpty(text)) {
      btn.setText(text);
    } else {
      // With neither an icon nor text, the button is hidden instead of left blank.
      btn.setVisibility(View.GONE);
    }
  }

  public void setBlue() {
    setLeftBarBG(R.drawable.bg_press_black);
    setRightTextBG(R.drawable.bg_press_black);
    layout.title.setTextColor(
        ContextCompat.getColor(this, R.color.color_title_black));
    layout.rightBtn
        .setTextColor(
            ContextCompat.getColor(this, R.color.color_title_black));
  }

  private void setClickListener(View[] views) {
    for (View view : views) {
      view.setOnClickListener(listener);
      hideSoftInput(view);
    }
  }

  public void hideSoftInput(View v) {
    // Uses the view's window token, so the keyboard is hidden only while the view is attached to a
    // window.
    InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

  private Toast mToast;

  /**
   * 通用的toast提示
   */
  public void ShowToast(String text) {
    ToastHelper.showToast(text);
  }

  public void hideTitleBar() {
    try {
      // A missing root_titlebar_layout makes findViewById return null; the resulting exception is
      // caught, so the call just has no effect.
      View view = this.findViewById(R.id.root_titlebar_layout);
      view.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void loading() {
    // The dialog is created once and reused, and dismissLoading keeps the reference for the next
    // call.
    if (mDialog == null) {
      mDialog = DialogThridUtils
          .showWaitDialog(this, "正在加载...", false, true);
    }
    // Skips a dialog that is already showing, so repeat calls do not restart the animation.
    if (!mDialog.isShowing()) {
      mDialog.show();
      DialogThridUtils.startAnim();
    }
  }

  public void dismissLoading() {
    if (mDialog != null) {
      mDialog.dismiss();
      DialogThridUtils.closeDialog(mDialog);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  private NetBroadcastReceiver netBroadcastReceiver;

  private boolean isNetRegister = false;

  /**
   * 注册广播
   */
  private void registerNetWorkListener() {
    // The receiver is registered only from API 24, so isNetRegister stays false on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      netBroadcastReceiver = new NetBroadcastReceiver();
      netBroadcastReceiver.setNetChangeListener(this);
      registerReceiver(netBroadcastReceiver, intentFilter);
      isNetRegister = true;
    }
  }

  /**
   * 手机网络状态 的广播 手机网络发生变化回调
   */

  @Override
  public void onChangeListener(int netWorkState) {

    // AppConstant.netWorkState is shared by every activity and still holds the previous state
    // here, where -1 means no network. Example: a change from -1 to 1 calls
    // VolleyRequestUtil.checkNext, a change from 1 to -1 shows the toast, and an unchanged state
    // only logs.
    if (AppConstant.netWorkState != netWorkState) {
      if (AppConstant.netWorkState == -1) {
        ILog.p("从没网络变成有网络状态netWorkState " + netWorkState);
        if (netWorkState != -1) {
          VolleyRequestUtil.checkNext("");
        }
      }
    }
    ILog.p("netWorkState " + netWorkState + " AppConstant.netWorkState " + AppConstant.netWorkState);
    if (AppConstant.netWorkState != netWorkState) {
      if (netWorkState == -1) {
        Toast.makeText(LocationApplication.getContext(), "手机网络中断", Toast.LENGTH_LONG).show();
      }
    }
    // Stored last, so the checks above compare against the old value. Each live activity has its
    // own receiver, so once the first one stores a change, the others see equal values and do not
    // repeat the toast.
    AppConstant.netWorkState = netWorkState;
  }

  /**
   * 广播解除注册
   */
  private void unregisterNetWorkListener() {
    // The flag keeps unregisterReceiver from being called for a receiver that was never
    // registered, which would throw.
    if (null != netBroadcastReceiver && isNetRegister == true) {
      unregisterReceiver(netBroadcastReceiver);
      isNetRegister = false;
    }
  }


  CustomDialog notNetTipDialog;

  public void hideNetTipDialog() {
    // Only the most recent dialog from showConnectErrorDialog can be dismissed here.
    if (null != notNetTipDialog && notNetTipDialog.isShowing()) {
      notNetTipDialog.dismiss();
    }
  }

  public interface ConnectTipCallback {

    void clickSure();

    void clickCancel();
  }

  public CustomDialog showConnectErrorDialog(ConnectTipCallback callback) {
    // The dialog cannot be cancelled and its negative button has empty text. A null callback is
    // allowed, in which case the buttons only close the dialog.
    notNetTipDialog = new CustomDialog(this)
        .builder(true)
        .setDialogCancelAble(false)
        .setBottomTitle("提示", "和服务器失连了，请检查网络稍后再试！")
        .setPositiveButton("确定", v -> {
          if (callback != null) {
            callback.clickSure();
          }
        })
        .setNegativeButton("", v -> {
          if (callback != null) {
            callback.clickCancel();
          }
        });
    // No window is shown for an activity that is finishing. The dialog is still stored and
    // returned, so hideNetTipDialog handles it either way.
    if (!isFinishing()) {
      notNetTipDialog.show();
    }
    return notNetTipDialog;
  }

  /**
   * 隐藏虚拟按键
   */
  protected void hideSystemUI() {
    if (appUtils == null) {
      appUtils = new AppUtils();
    }
    // The navigation keys are hidden one second later on the main thread, so the call must not
    // rely on the activity still being in the foreground.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        appUtils.hideNavKey(BaseActivity.this);

      }
    }, 1000);
  }
}
