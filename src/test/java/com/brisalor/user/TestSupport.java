/*
 * Shared helpers that let the Robolectric tests drive the app. They run the paused main looper
 * against real time, find views and dialogs by text or id, reset process-wide statics between
 * tests, and sign in, book and pay rides against the stub.backend Backend over HTTP and through
 * the app's own classes. The looper helpers share lastStep, the wall-clock time of the previous
 * step, so idle and idleUntil move the looper clock on by about the real time that passed; this
 * lets replies from background threads and postDelayed work arrive. The ride helpers build on each
 * other: signIn comes first, then bookRide, endedRide and paidRide each call the one before and
 * wait with idleUntil.
 */
package com.brisalor.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.login.AppInit;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.UpdateUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** Shared helpers of the job tests: run the main looper, read screens, sign a user in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the (paused) main looper for about ms milliseconds, letting background replies post back. */
    public static void idle(long ms) {
        // A do-while, so at least one step runs even when ms is 0. Each pass steps and then sleeps
        // 10 ms to give other threads time to post, so idle(100) makes about ten steps.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Static and initially 0, so the first step of the JVM sees a very large gap, which the 100 ms
     * cap limits. It is shared by every test in the JVM.
     */
    private static long lastStep;

    /**
     * Runs what is due on the main looper, moving its (paused) clock on by the real time passed since the last
     * step (at most 100 ms), so postDelayed work falls due about as on a phone.
     */
    private static void step() {
        long now = System.currentTimeMillis();
        // Clamped to the range 0..100. A clock going backwards gives 0. A 5 s pause between steps
        // moves the looper only 100 ms, so work delayed long ago may fall due later than in real
        // time. Steps 30 ms apart move the clock 30 ms.
        long passed = Math.max(0, Math.min(100, now - lastStep));
        lastStep = now;
        // idleFor moves the paused looper's clock forward and runs every task due by the new time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(passed));
    }

    /** Runs the main looper until cond holds or ms pass; returns cond's last answer. */
    public static boolean idleUntil(BooleanSupplier cond, long ms) {
        // cond is checked after each step, so a cond that already holds returns true after one
        // step. On timeout the method returns false instead of throwing, so callers must assert
        // the result themselves.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            step();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(10);
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree, and so
        // are empty texts. The walk is depth-first with children in index order.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static View viewWithText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so a styled (spanned) text still matches. The first
        // match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks v as a tap does, with ButterKnife's click debounce open first (see openDebounce). */
    public static boolean tap(View v) {
        // Returns what performClick returns, which is whether a click listener was called.
        openDebounce();
        return v.performClick();
    }

    /**
     * Opens ButterKnife's click debounce: it closes on each click and opens again only by a post to the main
     * looper, which an earlier test's looper may have taken with it.
     */
    private static void openDebounce() {
        try {
            // If the field cannot be found, the reflective exception becomes an AssertionError, so
            // the test stops here instead of tapping into a closed debounce.
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            // The target is null because the field is static.
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen from started next, built as the app starts it; asserts it is a cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This consumes the next started intent. When from has started nothing, i is null and the
        // next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The list's row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for rows in view, so it scrolls first. The idle gives
        // the looper time to run the layout the scroll requests; a position with no bound holder
        // then throws on itemView.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog shown last, or null. */
    public static Dialog latestDialog() {
        // The shadow keeps the last dialog even after it is dismissed, so callers also check
        // isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last if it is showing and shows a view whose text is exactly text, or null. */
    public static Dialog shownDialogWith(String text) {
        Dialog d = latestDialog();
        return d != null && d.isShowing() && viewWithText(d.getWindow().getDecorView(), text) != null ? d : null;
    }

    /** The dialog shown last if it is showing and holds a view of id viewId, or null. */
    public static Dialog shownDialogWith(int viewId) {
        Dialog d = latestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    /** The showing dialog of class c, also when another (say a loading dialog) has opened over it, or null. */
    public static Dialog shownDialog(Class<? extends Dialog> c) {
        // getShownDialogs lists every dialog shown so far, so a dialog covered by a later one is
        // still found. The first showing instance of c in that list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (c.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The text of the TextView of id under root. */
    public static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // it is missing under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a's TextView of id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first-run consent, as the consent dialog's "同意" gives it (it also sets up the request queue). */
    public static void agree() {
        // Calls the app's own init with "agree", then clears leftover requests so that this test's
        // queue starts empty.
        AppInit.getInstance().appInit("agree");
        forgetPendingRequests();
    }

    /**
     * Empties the app's one-at-a-time request queue (a static map in LocationApplication): a request the
     * previous test left unanswered would otherwise hold back every request of this one.
     */
    private static void forgetPendingRequests() {
        try {
            // The map is locked on itself while cleared, so a thread holding that same monitor is
            // waited for first.
            java.lang.reflect.Field f = LocationApplication.class.getDeclaredField("oneRequest");
            f.setAccessible(true);
            synchronized (f.get(null)) {
                ((java.util.Map<?, ?>) f.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Process-wide state as a new process has it, for a test that starts the location service or home: every
     * test has a new Application, but the tests of a class share the JVM's statics. No request left waiting in
     * the request queue, ButterKnife's click debounce open, no AmapLocationService client or CouponsUtil
     * receiver on an earlier test's Application, and no pop-up flag telling of an ad or update dialog that an
     * earlier test left open.
     */
    public static void freshProcess() {
        // The queue and the debounce are reset first. Then the location service singleton loses
        // its client and geocoder, and CouponsUtil's static instance is dropped, so nothing made
        // for an earlier test's Application is kept. The three flags are plain statics and are
        // reset directly.
        forgetPendingRequests();
        openDebounce();
        try {
            for (String name : new String[]{"mLocationClient", "geocoderSearch"}) {
                java.lang.reflect.Field f = AmapLocationService.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(AmapLocationService.getInstance(), null);
            }
            java.lang.reflect.Field coupons = CouponsUtil.class.getDeclaredField("couponsUtil");
            coupons.setAccessible(true);
            coupons.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppConstant.isShowingAdv = false;
        AppConstant.isForceDownLoadDialogShow = false;
        UpdateUtil.isShowingDialog = false;
    }

    /** Puts the phone's GPS fix at lat/lon (read by the AMap location stand-in), with location permission granted. */
    public static void fix(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on this test's Application. The fix is then installed as
        // the last known location and also delivered as a location update, so it is seen both by a
        // listener and by a read of the last fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    /** fix(lat, lon), taken in by the location service as HomeActivity starts it (until the fix's district is known). */
    public static void locate(double lat, double lon) {
        fix(lat, lon);
        // Starts location directly instead of through HomeActivity. The result of idleUntil is
        // ignored, so after 5 s without a district the method returns anyway, and a caller that
        // needs the district must check it.
        AmapLocationService.getInstance().startLocation();
        idleUntil(() -> LocationApplication.getInstance().getAMapLocation() != null
                && LocationApplication.getInstance().getAMapLocation().getDistrict() != null, 5000);
    }

    /**
     * Signs phone in as the SMS login does: asks the backend stand-in for a code, logs in with it, and
     * stores the answer through the app's own LocationApplication.setTokens / setUserInfo.
     * Returns the user's uid.
     */
    public static String signIn(String phone) {
        agree();
        try {
            // Requests a code with a form POST, then takes it from Backend.smsCode instead of from
            // any message.
            request("https://app-rel.example/rest/api/getLoginCode", "username=" + phone, null);
            String code = Backend.smsCode(phone);
            // After the login call, slot 0 holds X-Authorization and slot 1 holds
            // X-RefAuthorization, the order in which setTokens takes them.
            String[] headers = new String[2];
            // Only the code is URL-encoded. The phone is sent as given, so it must already be
            // form-safe, such as plain digits.
            JSONObject res = new JSONObject(request("https://app-rel.example/rest/auth/login",
                    "username=" + phone + "&VCode=" + URLEncoder.encode(code, "UTF-8"), headers));
            JSONObject data = res.getJSONObject("data");
            LocationApplication.setTokens(headers[0], headers[1]);
            // optString gives "" for a missing field, so a login answer without uid returns ""
            // instead of failing.
            LocationApplication.setUserInfo(phone, data.optString("uid"), data.optString("nickName"), data.optString("userHeader"));
            // A new sign-in starts on a closed push channel with no reconnect timer, as after the app's sign-out
            // (PersonSettingsActivity, VolleyListenerInterface.intentLogin).
            if (com.brisalor.user.travel.netty.PushClient.isOpen()) com.brisalor.user.travel.netty.PushClient.close();
            LocationApplication.getInstance().stopTimer();
            return data.optString("uid");
        } catch (Exception e) {
            // Any failure, whether HTTP, JSON or encoding, becomes an AssertionError with the
            // cause attached.
            throw new AssertionError("sign-in failed", e);
        }
    }

    /**
     * A ride of the signed-in user, 北京站 → 北京西站 in car group groupId for the time at (epoch ms), booked
     * through the app's OrderPresenter.createOrder. Returns its id.
     */
    public static String bookRide(long at, String groupId) {
        // A one-element array lets the callback lambda write the id. It is read only after
        // idleUntil has seen it set.
        String[] id = new String[1];
        new com.brisalor.user.activity.home.OrderPresenter().createOrder(String.valueOf(at), "0", "北京站",
                new com.amap.api.maps.model.LatLng(39.9029, 116.4271), "北京西站", new com.amap.api.maps.model.LatLng(39.8949, 116.3214),
                null, "0", groupId, "北京市", "", "", groupId, false, false, "0", "", "北京市", "", data -> id[0] = data.optString("orderId"));
        // The reply is delivered through the looper, so it arrives only while idleUntil steps it.
        // After 5 s without one, the method throws.
        if (!idleUntil(() -> id[0] != null, 5000)) throw new AssertionError("createOrder gave no order id");
        return id[0];
    }

    /**
     * A ride of the signed-in user (北京站 → 北京西站, car group 1, now) booked through the app's OrderPresenter
     * and driven by the backend stand-in's driver side to "end" with fee (status 20, to pay). Returns its id.
     */
    public static String endedRide(String fee) {
        // Booked for the current time in car group "1". The three advanceOrder calls must come in
        // this order, and only "end" carries the fee.
        String id = bookRide(System.currentTimeMillis(), "1");
        Backend.advanceOrder(id, "accept", null);
        Backend.advanceOrder(id, "start", null);
        Backend.advanceOrder(id, "end", fee);
        return id;
    }

    /** endedRide(fee), then paid by WeChat through the app's request layer as PayActivity pays (no real payment: truePay 0). */
    public static String paidRide(String fee) {
        String id = endedRide(fee);
        // The form sent: the order id, pay_way "1" (the WeChat payment this helper stands for), an
        // empty coupon_id and truePay "0".
        java.util.HashMap<String, String> p = new java.util.HashMap<>();
        p.put("order_id", id);
        p.put("pay_way", "1");
        p.put("coupon_id", "");
        p.put("truePay", "0");
        boolean[] done = new boolean[1];
        com.brisalor.user.util.VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.example/rest/api/travel/mobile/payOrder", "", p,
                new com.brisalor.user.util.VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // Success counts only when errorCode is 0. optInt gives 0 for a missing
                        // field, so an answer without errorCode also counts.
                        done[0] = result.optInt("errorCode") == 0;
                    }

                    // Errors are ignored here. The timeout below turns them into the failure.
                    @Override
                    public void onMyError(com.android.volley.VolleyError error) {
                    }
                });
        if (!idleUntil(() -> done[0], 5000)) throw new AssertionError("payOrder failed for " + id);
        return id;
    }

    /**
     * What a browser or another client gets from the backend stand-in for url: a GET, or a POST of the form.
     * tokens, when given, get the answer's X-Authorization and X-RefAuthorization.
     */
    public static String request(String url, String form, String[] tokens) throws Exception {
        // A null form gives a plain GET. Otherwise the form is sent as a url-encoded POST body in
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (tokens != null) {
            // getHeaderField sends the request and reads the response headers. A missing header
            // gives null.
            tokens[0] = c.getHeaderField("X-Authorization");
            tokens[1] = c.getHeaderField("X-RefAuthorization");
        }
        // getInputStream throws IOException for an HTTP error status, so callers see failed
        // requests as exceptions.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so the idle loops run on until
            // their deadline.
            Thread.currentThread().interrupt();
        }
    }
}
