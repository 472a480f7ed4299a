/*
 * Tests FeedBackActivity and its pages. FeedBackFragment collects a complaint about a driver or
 * platform feedback. FeedBackOrderActivity picks the order for a complaint, and MyFeedBackFragment
 * lists what was sent. Submissions are checked in the backend store's feedback list: type "1" is a
 * complaint tied to an order, and type "2" is platform feedback with no order. Every
 * FeedBackActivity is built through feedback() so close() destroys it after the test. Results
 * between activities and picker results are handed over by hand, since nothing else would deliver
 * them here.
 */
package com.brisalor.user.activity.person.feedback;

import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.row;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.module.OrderInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Complain about a driver / give the platform feedback (FeedBackActivity and its pages). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * This list holds the controllers built by feedback(), which close() destroys.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The pages observe app-wide buses (LiveEventBus): close them so a later test's events reach only its own. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FeedBackActivity a, Class<T> c) {
        // Returns the first attached fragment of the requested class and fails with its simple
        // name if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return (T) f;
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static int feedbackCount() {
        // The store's feedback list is read without its monitor, and polled until it grows.
        return Backend.get().store.feedback.size();
    }

    private static Rec lastFeedback() {
        List<Rec> l = Backend.get().store.feedback;
        // This throws when the list is empty, so it is only called after the count has grown.
        return l.get(l.size() - 1);
    }

    private FeedBackActivity feedback(Intent i) {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class, i).setup();
        opened.add(c);
        // The idle lets the activity's pages and fragments attach before they are looked up.
        idle(200);
        return c.get();
    }

    /** "查看全部订单" in driver-complaint mode: the order page it opens. */
    private static Intent pickOrder(FeedBackActivity a, View v) {
        // "查看全部订单" in complaint mode must open FeedBackOrderActivity with fromPlat 0; the -1
        // default shows whether the extra is missing.
        v.findViewById(R.id.feedback_all).performClick();
        idle(100);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedBackOrderActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(0, pick.getIntExtra("fromPlat", -1));
        return pick;
    }

    @Test
    public void complainAboutTheDriverFromTheFeePageWithAPhoto() throws Exception {
        signIn("13800290001");
        String id = endedRide("30");
        Rec o = Backend.get().store.orders.get(id);
        // The fee page gets the store's order turned into an OrderInfo by a Gson round trip, along
        // with the order id and status 20.
        TripBalanceActivity bal = Robolectric.buildActivity(TripBalanceActivity.class, new Intent(LocationApplication.getContext(), TripBalanceActivity.class)
                .putExtra("orderInfo", new Gson().fromJson(new Gson().toJson(o), OrderInfo.class)).putExtra("orderId", id).putExtra("status", 20)).setup().get();
        idle(300);
        // The complaint link on the fee page starts FeedBackActivity.
        bal.findViewById(R.id.text_compaint).performClick();
        idle(100);
        Intent i = shadowOf(bal).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), i.getComponent().getClassName());

        FeedBackActivity a = feedback(i);
        FeedBackFragment f = fragment(a, FeedBackFragment.class);
        View v = f.getView();
        // Opened from the fee page, the form starts in complaint mode with that order already
        // shown.
        assertTrue(v.findViewById(R.id.feedback_complaint).isSelected());   // complaint about the driver, this order linked
        assertTrue(texts(v.findViewById(R.id.rl_all_order)).contains("北京站"));
        View submit = v.findViewById(R.id.common_btn);
        assertFalse(submit.isEnabled());   // no text yet
        ((EditText) v.findViewById(R.id.et_feed_back)).setText("司机绕路");
        assertTrue(submit.isEnabled());
        // "司机绕路" is four characters, so the counter reads 4 of 200.
        assertEquals("4/200", ((TextView) v.findViewById(R.id.tv_txt_num)).getText().toString());

        // a photo as the picker hands it back
        File png = new File(a.getCacheDir(), "road.png");
        // A placeholder PNG in the cache directory is handed to onResult as if the picker had
        // returned it; the counter then reads 1 of 3.
        Files.write(png.toPath(), Backend.placeholderPng());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(png.getAbsolutePath(), "image/png"));
        f.onResult(picked);
        idle(100);
        assertEquals("1/3", ((TextView) v.findViewById(R.id.img_num)).getText().toString());

        int before = feedbackCount();
        submit.performClick();
        // The photo is uploaded before the feedback is sent, so this wait is longer.
        assertTrue(idleUntil(() -> feedbackCount() > before, 8000));
        Rec fb = lastFeedback();
        assertEquals("1", fb.str("type"));
        assertEquals(id, fb.str("orderId"));
        assertEquals("司机绕路", fb.str("content"));
        // The stored pictures hold an upload path, and the failure message shows their value.
        assertTrue(fb.str("pictures"), fb.str("pictures").contains("upload/"));
        // Submitting the complaint marks the order with complaintStatus 1.
        assertEquals(1, Backend.get().store.orders.get(id).integer("complaintStatus"));
        assertTrue(idleUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // the page resets and shows "我的反馈"; its driver list holds the complaint
        ViewPager pager = a.findViewById(R.id.pager_feedback);
        // After the reset, the pager moves to the "我的反馈" tab.
        assertTrue(idleUntil(() -> pager.getCurrentItem() == 1, 3000));
        // (the app sends one request per address at a time: let the list's first load finish)
        assertTrue(idleUntil(() -> !LocationApplication.hasUrl("https://api.example/rest/api/user/getComplaintList"), 3000));
        MyFeedBackFragment my = fragment(a, MyFeedBackFragment.class);
        // Switching to the driver tab loads the complaint list.
        my.getView().findViewById(R.id.feedback_complaint).performClick();
        RecyclerView list = my.getView().findViewById(R.id.rl_my_feedback_driver);
        assertTrue(idleUntil(() -> texts(list).contains("司机绕路"), 5000));
        // A new complaint shows as pending, "待处理".
        assertTrue(texts(list).contains("待处理"));
    }

    @Test
    public void feedbackNeedsTextAComplaintNeedsAnUncomplainedOrder() {
        signIn("13800290002");
        String id = endedRide("30");
        FeedBackActivity a = feedback(new Intent(LocationApplication.getContext(), FeedBackActivity.class));   // as the user centre opens it
        View v = fragment(a, FeedBackFragment.class).getView();
        View submit = v.findViewById(R.id.common_btn);
        EditText text = v.findViewById(R.id.et_feed_back);

        // platform feedback: text alone is enough, no order
        assertTrue(v.findViewById(R.id.feedback_plat).isSelected());
        assertFalse(submit.isEnabled());
        text.setText("   ");
        // Text made only of spaces does not enable submitting.
        assertFalse(submit.isEnabled());
        text.setText("界面很好用");
        assertTrue(submit.isEnabled());
        int before = feedbackCount();
        submit.performClick();
        assertTrue(idleUntil(() -> feedbackCount() > before, 5000));
        assertEquals("2", lastFeedback().str("type"));
        // Platform feedback is stored as type "2" with an empty orderId.
        assertEquals("", lastFeedback().str("orderId"));

        // a complaint about the driver needs an order: picked on the order page
        ((ViewPager) a.findViewById(R.id.pager_feedback)).setCurrentItem(0);
        idle(200);
        v.findViewById(R.id.feedback_complaint).performClick();
        idle(100);
        text.setText("司机态度差");
        // In complaint mode, text alone does not enable submitting; an order is needed.
        assertFalse(submit.isEnabled());
        Intent pick = pickOrder(a, v);
        FeedBackOrderActivity orders = Robolectric.buildActivity(FeedBackOrderActivity.class, pick).setup().get();
        RecyclerView list = orders.findViewById(R.id.rl_feedback_order);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        row(list, 0).performClick();
        // Picking a row finishes the order page at once with its result.
        assertTrue(orders.isFinishing());
        // The order page's result is passed to the form here; submit becomes enabled only once the
        // order arrives.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        assertTrue(idleUntil(submit::isEnabled, 3000));
        int before2 = feedbackCount();
        submit.performClick();
        assertTrue(idleUntil(() -> feedbackCount() > before2, 5000));
        assertEquals("1", lastFeedback().str("type"));
        // The complaint is stored as type "1" and tied to the picked order.
        assertEquals(id, lastFeedback().str("orderId"));

        // the order is complained now: the order page marks it and won't take it again
        ((ViewPager) a.findViewById(R.id.pager_feedback)).setCurrentItem(0);
        idle(200);
        v.findViewById(R.id.feedback_complaint).performClick();
        idle(100);
        FeedBackOrderActivity again = Robolectric.buildActivity(FeedBackOrderActivity.class, pickOrder(a, v)).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rl_feedback_order);
        assertTrue(idleUntil(() -> list2.getAdapter().getItemCount() == 1, 5000));
        View complained = row(list2, 0);
        // The complained order stays listed but shows its marker.
        assertEquals(View.VISIBLE, complained.findViewById(R.id.tv_feedback_order_complained).getVisibility());
        complained.performClick();
        assertEquals("该订单已投诉，请选择其他订单", ShadowToast.getTextOfLatestToast());
        // Tapping it only shows the toast, and the order page stays open.
        assertFalse(again.isFinishing());
    }
}
