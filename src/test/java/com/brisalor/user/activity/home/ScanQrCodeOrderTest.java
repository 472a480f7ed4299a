/*
 * Drives home's scan-to-ride tile end to end and checks what each kind of scanned text leads to.
 * home() signs in, fixes the location and waits for home to settle. scan() taps the tile, runs the
 * scan activity against a camera frame that qr() draws, and hands its result back to home. order()
 * reads the order that home created from the backend store. Each test signs in with its own phone
 * number, and the busy-driver check depends on the first passenger's order being accepted before
 * the second passenger scans.
 */
package com.brisalor.user.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.config.AppConstant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;
import stub.device.CameraFrameSource;

/** Scan a QR code from home's 扫码乘车: a driver's code to order with that driver, an intercity driver's, a coupon's. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeOrderTest {
    /**
     * JUnit applies this rule around every test method, so the backend it manages is in place
     * before home() signs in.
     */
    @Rule public final BackendRule backend = new BackendRule();

    /** Home after sign-in, with the phone's fix at 长沙 五一广场, once the map centre's address and the service grid show. */
    static HomeActivity home(String phone) {
        // Sign-in and the location fix are set before the activity is built, so setup() starts
        // home with both already in place.
        TestSupport.signIn(phone);
        TestSupport.fix(28.195890, 112.976884);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView from = a.findViewById(R.id.tv_home_from);
        // Home counts as ready only when both the start address has text and the scan tile is
        // bound in the grid; otherwise the test fails after 10 s.
        assertTrue("home ready", TestSupport.idleUntil(() -> from.getText().length() > 0 && tile(a, "扫码乘车") != null, 10000));
        // The ad does not always appear: this waits at most 2 s for the flag and clicks close only
        // if it came up, so an absent ad costs no failure.
        if (TestSupport.idleUntil(() -> AppConstant.isShowingAdv, 2000)) TestSupport.latestDialog().findViewById(R.id.adv_close).performClick();   // the user closes the ad
        return a;
    }

    /** The service grid's tile showing name, or null. */
    static View tile(HomeActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.home_recycle);
        // Only the RecyclerView's attached children are searched, so a tile scrolled out of view
        // is reported as null.
        for (int i = 0; i < rv.getChildCount(); i++) if (TestSupport.viewWithText(rv.getChildAt(i), name) != null) return rv.getChildAt(i);
        return null;
    }

    /** A QR code of text as a screen or a sticker shows it (black modules on white). */
    static Bitmap qr(String text) {
        try {
            // Encodes into a 240×240 module matrix; encode can throw a checked exception, hence
            // the try.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] px = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) px[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows in px are contiguous.
            b.setPixels(px, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
            return b;
        } catch (Exception e) {
            // Any encoding failure becomes an AssertionError, so a bad code fails the test instead
            // of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Taps 扫码乘车, points the camera at a QR code of text and hands the scan screen's answer back to home. */
    static void scan(HomeActivity home, String text) {
        TestSupport.idle(300);
        tile(home, "扫码乘车").performClick();
        // getNextStartedActivity consumes the started intent, so later checks on home see only
        // activities started after this tap.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The camera permission is granted before the scan activity is set up, so it can open the
        // camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseScanQrCodeActivity s = Robolectric.buildActivity(BaseScanQrCodeActivity.class, scan).setup().get();
        // The frame stays up until the scan activity finishes itself (at most 5 s); if it never
        // decodes, the result check below fails.
        CameraFrameSource.show(qr(text));
        TestSupport.idleUntil(s::isFinishing, 5000);
        // Clearing the frame keeps a later scan in the same test from decoding this code again.
        CameraFrameSource.clear();
        // The scan activity must return exactly the encoded text under "scanQrCodeResult".
        assertEquals(text, shadowOf(s).getResultIntent().getStringExtra("scanQrCodeResult"));
        // Delivers the result the way the system would, with the original request intent, so
        // home's result handling runs as in use.
        shadowOf(home).receiveResult(scan, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    static Rec order(String id) {
        // The order lookup is done while holding the store's monitor.
        synchronized (Backend.get().store) {
            return Backend.get().store.orders.get(id);
        }
    }

    @Test
    public void driverCodeOrdersWithThatDriverAndABusyDriverCannotBeOrdered() {
        HomeActivity a = home("13800160001");
        View sheet = a.findViewById(R.id.scanOrderView);
        // A driver code carries the driver's id as the driverId query parameter.
        scan(a, "https://app.example/driver/qr?driverId=D104");
        // The sheet counts as loaded only once it shows the start address as well as being
        // visible.
        assertTrue(TestSupport.idleUntil(() -> sheet.getVisibility() == View.VISIBLE && TestSupport.viewWithText(sheet, "五一广场") != null, 5000));
        assertTrue(TestSupport.texts(sheet).toString(), TestSupport.texts(sheet).contains("商务型 京B·S9012"));   // the driver's car

        sheet.findViewById(R.id.one_key_order).performClick();   // now, with this driver
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        // The order id comes from the trip page's intent, and the rest of the test reads that
        // order's record in the store.
        Rec o = order(trip.getStringExtra("orderId"));
        // The order is tied to the scanned driver, starts at the fixed location and is flagged as
        // a one-key order.
        assertEquals("D104", o.str("alternateDriverIds"));
        assertEquals("五一广场", o.str("start_poinit"));
        assertEquals(1, o.integer("isOneKeyOrder"));
        Backend.advanceOrder(o.str("id"), "accept", null);   // the driver takes it

        // another passenger scans the same driver: busy, the sheet says so and offers no order button
        a.finish();
        HomeActivity b = home("13800160002");
        View sheet2 = b.findViewById(R.id.scanOrderView);
        scan(b, "https://app.example/driver/qr?driverId=D104");
        assertTrue(TestSupport.idleUntil(() -> sheet2.getVisibility() == View.VISIBLE, 5000));
        // With D104 serving an accepted order, the sheet shows the busy tip and hides the order
        // button.
        assertEquals("司机正在服务中", ((TextView) sheet2.findViewById(R.id.error_tip)).getText().toString());
        assertEquals(View.GONE, sheet2.findViewById(R.id.one_key_order).getVisibility());
    }

    @Test
    public void driverCodeChartersAPackage() {
        HomeActivity a = home("13800160003");
        View sheet = a.findViewById(R.id.scanOrderView);
        scan(a, "https://app.example/driver/qr?driverId=D103");
        assertTrue(TestSupport.idleUntil(() -> sheet.getVisibility() == View.VISIBLE && TestSupport.viewWithText(sheet, "五一广场") != null, 5000));
        sheet.findViewById(R.id.tv_bc).performClick();   // the 包车 tab: the driver's packages
        assertTrue(TestSupport.idleUntil(() -> TestSupport.viewWithText(sheet, "8小时包车") != null, 5000));
        assertEquals("336.00", ((TextView) sheet.findViewById(R.id.bc_tcj)).getText().toString());   // 舒适型, 4 h package
        // A short idle lets the package selection settle before ordering.
        TestSupport.idle(300);
        sheet.findViewById(R.id.one_key_order).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Rec o = order(shadowOf(a).getNextStartedActivity().getStringExtra("orderId"));
        // The backend records the package order with type 7, the package tag T1 and the scanned
        // driver.
        assertEquals(7, o.integer("order_type2"));
        assertEquals("T1", o.str("charteredTagId"));
        assertEquals("D103", o.str("alternateDriverIds"));
    }

    @Test
    public void intercityDriverCodeOffersTheDriversClasses() {
        HomeActivity a = home("13800160004");
        // An intercity driver's code opens a different sheet from a city driver's.
        View sheet = a.findViewById(R.id.interScanOrderView);
        scan(a, "https://app.example/driver/qr?driverId=P201");
        assertTrue(TestSupport.idleUntil(() -> sheet.getVisibility() == View.VISIBLE, 5000));
        assertTrue(TestSupport.texts(sheet).contains("周师傅"));
        // The wait result is not asserted; if the button never appears, the click below fails
        // instead.
        TestSupport.idleUntil(() -> sheet.findViewById(R.id.scan_inter_pick_person) != null, 3000);
        sheet.findViewById(R.id.scan_inter_pick_person).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(Inter2_4ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertNotNull(confirm.getStringExtra("KEY_INTER_CONFIRM_DATA"));
        // The confirm page is opened with KEY_IS_APPOINT "0" and with confirm data present.
        assertEquals("0", confirm.getStringExtra("KEY_IS_APPOINT"));
    }

    @Test
    public void couponCodeGivesTheCouponOnce() {
        HomeActivity a = home("13800160005");
        scan(a, "https://app.example/activity/?exCode=SPRING10");
        assertTrue(TestSupport.idleUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing(), 5000));
        Dialog got = TestSupport.latestDialog();
        assertTrue(TestSupport.texts(got.getWindow().getDecorView()).toString(),
                TestSupport.texts(got.getWindow().getDecorView()).contains("春季出行立减券"));
        // The first dialog is dismissed so that the second scan has to raise a new one.
        got.dismiss();

        scan(a, "https://app.example/activity/?exCode=SPRING10");
        // The new dialog must be a different instance from the first, so the first dialog cannot
        // satisfy this wait.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.latestDialog() != got && TestSupport.latestDialog().isShowing(), 5000));
        // Redeeming the same exchange code a second time shows the already-redeemed notice instead
        // of the coupon.
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).toString(),
                TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("您已兑换过该优惠券"));
    }
}
