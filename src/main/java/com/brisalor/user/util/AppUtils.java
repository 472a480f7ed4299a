/*
 * Groups unrelated helpers: static ones take what they need as arguments or read the application
 * context from LocationApplication, and instance ones keep no state of their own. Decimal and
 * money helpers all round through BigDecimal with HALF_UP, so ties round away from zero, e.g. -1.5
 * to -2. List set-up picks a layout manager from a number code, then adds a divider, then sets the
 * adapter. buildNotification() creates its channel on each call before building.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.activity.base.baseadapter.ScrollGridLayoutManager;
import com.brisalor.user.activity.base.baseadapter.ScrollLinearLayoutManager;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldebex.app.user.core.views.progress.ProgressDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: text and money formatting, screen sizes, list set-up, device checks and the
 * foreground-service notification. Static members need no instance; the others are called on
 * new AppUtils().
 */
public class AppUtils {

    /**
     * Gets the answer of isNetworkConnected() synchronously, before that method returns.
     */
    public interface NetCallBack {
        void isAble(boolean isAble);
    }

    /**
     * The same id is used to create the channel and to build the notification, so the two always
     * match.
     */
    private static final String CHANNEL_ID = "app_service";
    /**
     * One shared generator for random().
     */
    private static final Random RANDOM = new Random();

    // ---------------------------------------------------------------- text and numbers

    /** The view's text without leading and trailing blanks. */
    public static String getTextTrim(TextView textView) {
        return textView.getText().toString().trim();
    }

    /** A number rounded half up to scale decimals, e.g. formatDouble(39.12345, 3) = "39.123". */
    public static String formatDouble(double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68, where new
        // BigDecimal(2.675) would give 2.67; toPlainString never uses exponent form.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A numeric text rounded half up to scale decimals. */
    public static String setDouble(String value, int scale) {
        // The text is exact, so "1.005" gives 1.01; null throws NullPointerException and
        // non-numeric text throws NumberFormatException.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A numeric text as an amount with two decimals. */
    public static String setDouble(String value) {
        return setDouble(value, 2);
    }

    /** An amount of money with two decimals, e.g. 12.5 -> "12.50". */
    public static String formatMoney(double money) {
        return formatDouble(money, 2);
    }

    public static String formatMoney(String money) {
        return setDouble(money);
    }

    /** The wallet balance as shown in the user centre, e.g. "12.50元". */
    public static String getCashString(double cash) {
        return formatMoney(cash) + "元";
    }

    /** A whole number from a numeric text; Gson reads JSON numbers as doubles ("2.0" -> "2"). */
    public static String getInt(String value) {
        // Truncates toward zero: "2.9" gives "2" and "-2.9" gives "-2"; values outside int range
        // clamp to Integer.MAX_VALUE or MIN_VALUE, and non-numeric text throws.
        return String.valueOf((int) Double.parseDouble(value));
    }

    /** A phone number with its middle four digits hidden: 13812345678 -> 138****5678. */
    public static String gainPhoneShowStr(String phone) {
        // Any length other than 11, and null, comes back unmasked; digits are not checked, so any
        // 11 characters are masked.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** An ID number with all but its first and last four characters hidden: "1101**********1234". */
    public static String gainIdNumShowStr(String idNum) {
        // Eight characters or fewer come back unmasked, as keeping four at each end would hide
        // nothing; ten characters give four, two stars, four.
        if (TextUtils.isEmpty(idNum) || idNum.length() <= 8) {
            return idNum;
        }
        StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
        for (int i = 4; i < idNum.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNum.substring(idNum.length() - 4)).toString();
    }

    /** A time (epoch ms) in the given pattern. */
    public static String gainTime(long time, String format) {
        return TimeUtils.getTime(time, format);
    }

    /**
     * A picture address for Glide: full URLs stay as they are, a path from the server is put
     * under the picture host (Urls.PATH_ECAR_PIC); null or empty gives "".
     */
    public static String gainImgUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A missing leading slash is added, so "a/b.png" and "/a/b.png" give the same address.
        return Urls.PATH_ECAR_PIC + (path.startsWith("/") ? path : "/" + path);
    }

    /** Rewrites CSS rgb(r, g, b) colours in HTML as #rrggbb, which Html.fromHtml understands. */
    public static String replaceRGBColorsWithHex(String html) {
        if (html == null) {
            return null;
        }
        // Spaces around the numbers are allowed: "rgb( 255, 0, 16 )" becomes "#ff0010".
        Matcher m = Pattern.compile("rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)").matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String hex = String.format("#%02x%02x%02x", Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            // The hex text holds no $ or backslash, so appendReplacement can take it as is.
            m.appendReplacement(sb, hex);
        }
        // appendTail copies what follows the last match; with no match, the input comes back
        // whole.
        m.appendTail(sb);
        return sb.toString();
    }

    /** True when str matches the regular expression; a JavaScript-style /.../ wrapper is removed. */
    public boolean isMatch(String regex, String str) {
        String reg = regex;
        // E.g. "/^a+$/" becomes "^a+$"; "//" becomes the empty pattern, which matches only an
        // empty str.
        if (reg.length() >= 2 && reg.startsWith("/") && reg.endsWith("/")) {
            reg = reg.substring(1, reg.length() - 1);
        }
        // matches() needs all of str to match; a null str gives false before the pattern is
        // compiled, and an invalid pattern throws PatternSyntaxException.
        return str != null && Pattern.compile(reg).matcher(str).matches();
    }

    /** A random delay of 3 to 10 seconds, in ms, for the test-automation clicks. */
    public static long random() {
        // nextInt(7000) gives 0 to 6999, so the result runs from 3000 to 9999 ms.
        return 3000L + RANDOM.nextInt(7000);
    }

    // ---------------------------------------------------------------- screen and views

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest whole pixel: 10 dp at
        // density 2.625 is 26.25, giving 26, and 1 dp at 1.5 gives 2.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so the result is in the sp that
        // TextView sizes use.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context context = LocationApplication.getContext();
        // Looks up the platform's own dimension by name; 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The activity on top of the app's stack (AppManager). */
    public static Activity getActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    /** Inflates a layout with no parent. */
    public static View gainView(int layoutId) {
        // With no parent, the root's layout_ attributes are not applied; the caller's LayoutParams
        // decide the size once the view is added.
        return LayoutInflater.from(LocationApplication.getContext()).inflate(layoutId, null);
    }

    public Bitmap getBitmap(int resId) {
        // Null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(LocationApplication.getContext().getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        return BitmapUtil.scaleBitmap(bitmap, scaleX, scaleY);
    }

    /**
     * Sizes a picture view: its width is widthScale of the screen width and its height keeps the
     * picture's width/height ratio.
     */
    public void changeViewHeight(View view, ViewGroup.LayoutParams params, float ratio, float widthScale) {
        params.width = (int) (getScreenWidth(view.getContext()) * widthScale);
        // ratio is width over height: widthScale 0.5 on a 1080 px screen gives 540 px wide, and
        // ratio 1.5 then gives 360 px high.
        params.height = (int) (params.width / ratio);
        view.setLayoutParams(params);
    }

    /** Scrolls a long single-line text as a marquee. */
    public static void setTextMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        textView.setMarqueeRepeatLimit(-1);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // A marquee only scrolls while the view is selected or focused, hence the focus and
        // selection settings.
        textView.setSelected(true);
    }

    public void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view only supplies the window token, so any view in the keyboard's window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the navigation keys until the user swipes them back. */
    public void hideNavKey(Activity activity) {
        // LAYOUT_HIDE_NAVIGATION lays content out as if the keys were gone, so it does not jump
        // when they appear or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * On a tall full-screen display (height at least twice the width) with a cutout, lets the
     * window lay out into the cutout area so the map fills the screen.
     */
    public void checkFullScreen(WeakReference<? extends Activity> reference) {
        Activity activity = reference.get();
        // Cutout modes exist from Android 9 (P); older versions and an activity already collected
        // return at once.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // E.g. 1080 x 2340 qualifies because 2340 >= 2160; 1080 x 1920 does not.
        if (getScreenHeight(activity) >= 2 * getScreenWidth(activity)) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Closes the app's shared loading dialog. */
    public void dismissLoading() {
        ProgressDialog.stopLoading();
    }

    // ---------------------------------------------------------------- lists

    /**
     * Sets up a list: isList 1 vertical, 2 horizontal, anything else a grid of columNum columns;
     * diver, when not -1, is the drawable drawn between the rows of a list.
     */
    public void setRecycler(RecyclerView.Adapter adapter, RecyclerView recyclerView, int isList, int columNum, int diver) {
        Context context = recyclerView.getContext();
        // 1 and 2 are lists; any other value, e.g. 0 or 3, gives a grid, and GridLayoutManager
        // throws when columNum is below 1.
        if (isList == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else if (isList == 2) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columNum));
        }
        // addItemDecoration adds rather than replaces, so each set-up call on the same view adds
        // one more divider.
        addDivider(recyclerView, isList, diver);
        recyclerView.setAdapter(adapter);
    }

    /** Like setRecycler, for a list inside a scrolling page: the list itself does not scroll. */
    public void setScrollRecycler(RecyclerView.Adapter adapter, RecyclerView recyclerView, int isList, int columNum, int diver) {
        Context context = recyclerView.getContext();
        if (isList == 1) {
            ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(context);
            manager.setScrollEnabled(false);
            recyclerView.setLayoutManager(manager);
        } else if (isList == 2) {
            ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            manager.setScrollEnabled(false);
            recyclerView.setLayoutManager(manager);
        } else {
            ScrollGridLayoutManager manager = new ScrollGridLayoutManager(context, columNum);
            manager.setScrollEnabled(false);
            recyclerView.setLayoutManager(manager);
        }
        addDivider(recyclerView, isList, diver);
        recyclerView.setAdapter(adapter);
    }

    private void addDivider(RecyclerView recyclerView, int isList, int diver) {
        // Grids never get a divider, whatever diver holds.
        if ((isList == 1 || isList == 2) && diver != -1) {
            recyclerView.addItemDecoration(new MyRecyclerViewDirection(recyclerView.getContext(), diver));
        }
    }

    /** Pull to refresh and pull up to load more on one SmartRefreshLayout. */
    public void configPullRefreshLayout(SmartRefreshLayout layout, OnRefreshListener refreshListener,
                                        OnLoadMoreListener loadMoreListener) {
        // A classic header and footer are set and both gestures are switched on; each listener
        // runs only for its own gesture.
        layout.setRefreshHeader(new ClassicsHeader(layout.getContext()));
        layout.setRefreshFooter(new ClassicsFooter(layout.getContext()));
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.setOnRefreshListener(refreshListener);
        layout.setOnLoadMoreListener(loadMoreListener);
    }

    /** Ends a running refresh or load-more. */
    public void refreshComplete(SmartRefreshLayout layout) {
        // Ending both lets the caller skip knowing which gesture was running.
        layout.finishRefresh();
        layout.finishLoadMore();
    }

    // ---------------------------------------------------------------- pages and device

    /** Opens a web page in the app's web screen. */
    public void toWebPage(String url, String title, WeakReference<? extends Context> reference) {
        // The weak reference lets a caller pass a screen without keeping it alive; if it has been
        // collected, nothing starts.
        Context context = reference.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        // The title and address travel as the msgTitle and url extras; the web screen must read
        // these same keys.
        intent.putExtra("msgTitle", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** Tells the callback whether a network is connected. */
    public static void isNetworkConnected(Context context, NetCallBack callBack) {
        // Runs the callback at once on the caller's thread; any state other than
        // NetUtil.NETWORK_NONE counts as connected.
        callBack.isAble(NetUtil.getNetWorkState(context) != NetUtil.NETWORK_NONE);
    }

    /** The device id sent with the login (Android ID). */
    public static String getDeviceId(Activity activity) {
        // ANDROID_ID is a 64-bit hex string that stays the same across launches and changes on a
        // factory reset.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when GPS or network location is switched on. */
    public boolean isOPenGps() {
        LocationManager lm = (LocationManager) LocationApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so network location alone returns true with GPS off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the system location settings. */
    public void openGps(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** True when the app may post notifications. */
    public boolean isNotifyAble() {
        return NotificationManagerCompat.from(LocationApplication.getContext()).areNotificationsEnabled();
    }

    /** Opens the system notification settings of this app. */
    public void openNotificationSettingsForApp(Activity activity) {
        Intent intent = new Intent();
        // From Android 8 (O) the app's notification page opens directly; before that, the app
        // details page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /** The notification of the app's foreground services (push, location upload, network). */
    public static Notification buildNotification() {
        Context context = LocationApplication.getContext();
        // Channels exist from Android 8 (O); creating an id that already exists keeps the user's
        // settings for it, so this can run on every service start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance: the notification shows without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "出行服务",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // The builder takes the channel id on all versions, and before Android 8 the id is
        // ignored; setOngoing(true) keeps the notification from being swiped away.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher2)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("服务运行中")
                .setOngoing(true)
                .build();
    }
}
