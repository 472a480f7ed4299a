package com.brisalor.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.user.activity.login.AppInit;
import com.brisalor.user.application.LocationApplication;

import org.json.JSONObject;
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
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until cond holds or ms pass; returns cond's last answer. */
    public static boolean idleUntil(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The dialog shown last, or null. */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first-run consent, as the consent dialog's "同意" gives it (it also sets up the request queue). */
    public static void agree() {
        AppInit.getInstance().appInit("agree");
    }

    /**
     * Signs phone in as the SMS login does: asks the backend stand-in for a code, logs in with it, and
     * stores the answer through the app's own LocationApplication.setTokens / setUserInfo.
     * Returns the user's uid.
     */
    public static String signIn(String phone) {
        agree();
        try {
            post("https://app-rel.example/rest/api/getLoginCode", "username=" + phone, null);
            String code = Backend.smsCode(phone);
            String[] headers = new String[2];
            JSONObject res = new JSONObject(post("https://app-rel.example/rest/auth/login",
                    "username=" + phone + "&VCode=" + URLEncoder.encode(code, "UTF-8"), headers));
            JSONObject data = res.getJSONObject("data");
            LocationApplication.setTokens(headers[0], headers[1]);
            LocationApplication.setUserInfo(phone, data.optString("uid"), data.optString("nickName"), data.optString("userHeader"));
            return data.optString("uid");
        } catch (Exception e) {
            throw new AssertionError("sign-in failed", e);
        }
    }

    private static String post(String url, String form, String[] tokens) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (tokens != null) {
            tokens[0] = c.getHeaderField("X-Authorization");
            tokens[1] = c.getHeaderField("X-RefAuthorization");
        }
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
            Thread.currentThread().interrupt();
        }
    }
}
