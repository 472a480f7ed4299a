/*
 * Checks that trip pushes are read out only while the settings' voice switch is on. Sound is
 * measured by summing the bytes written to AudioTrack through ShadowAudioTrack's listener, which
 * is added only after home has started. The test turns the switch on through
 * PersonSettingsActivity, checks both the in-memory AppConstant.isOpenSpeak flag and the user's
 * stored voiceSwitchMobile, then sends an accept push and waits for audio. It then turns the
 * switch off, lets current speech finish, and checks that an arrive push adds no bytes.
 */
package com.brisalor.user.util.speech;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeMapServiceTest;
import com.brisalor.user.activity.person.PersonSettingsActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.service.InfoServiceCancelTest;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.PushClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicLong;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Trip news read out (VOICE push → SpeechUtils → speech service → audio) while the settings' voice switch is on. */
@RunWith(RobolectricTestRunner.class)
public class TripAnnouncementTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The listener may be called off the test thread, so the byte count is kept atomically.
     */
    private final AtomicLong played = new AtomicLong();
    /**
     * Only the number of bytes is counted; what is said is not checked.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void stopListening() {
        // Audio listeners are registered statically on ShadowAudioTrack, so each test's listener
        // must be removed or it would keep counting after the test.
        ShadowAudioTrack.removeAudioDataListener(listener);
        SpeechUtils.free();
    }

    private static CompoundButton voiceSwitch() {
        // A fresh settings screen is built each time, so the switch shows the state read when the
        // screen is created.
        PersonSettingsActivity settings = Robolectric.buildActivity(PersonSettingsActivity.class,
                new Intent(LocationApplication.getContext(), PersonSettingsActivity.class)).setup().get();
        return settings.findViewById(R.id.settings_voice_switch);
    }

    private static int stored(String uid) {
        // Reads go through the store's lock, since the backend may write it from another thread.
        synchronized (Backend.get().store) {
            return Backend.get().store.users.get(uid).integer("voiceSwitchMobile");
        }
    }

    @Test
    public void tripNewsIsReadOutWhileTheVoiceSwitchIsOn() {
        String uid = TestSupport.signIn("13800500001");
        TestSupport.fix(39.9029, 116.4271);
        HomeMapServiceTest.openHome();                       // speech set up, user info read (switch off), push channel opened
        assertTrue(idleUntil(PushClient::isOpen, 8000));
        idle(2500);                                         // REGISTER goes 2 s after connecting
        // The listener is added only now, so sound played during home's startup is not counted.
        ShadowAudioTrack.addAudioDataListener(listener);

        CompoundButton on = voiceSwitch();
        assertFalse(on.isChecked());
        tap(on);
        // The flag changes asynchronously after the tap, so it is polled.
        assertTrue(idleUntil(() -> AppConstant.isOpenSpeak, 5000));
        // The stored value must be 1 while the switch is on.
        assertEquals(1, stored(uid));
        String id = InfoServiceCancelTest.bookedRide();
        Backend.advanceOrder(id, "accept", null);            // "司机已接单，…" pushed as VOICE, read out
        // Synthesis and playback take longer than other steps, hence the 10 s wait.
        assertTrue(idleUntil(() -> played.get() > 0, 10000));

        CompoundButton off = voiceSwitch();
        assertTrue(off.isChecked());
        tap(off);
        assertTrue(idleUntil(() -> !AppConstant.isOpenSpeak, 5000));
        assertEquals(0, stored(uid));
        idle(3000);                                         // what was being read out ends
        // The baseline is taken after earlier speech has ended, so only the arrive push could add
        // bytes.
        long before = played.get();
        Backend.advanceOrder(id, "arrive", null);
        idle(3000);
        // An unchanged count shows the arrive push was not read out.
        assertEquals(before, played.get());
        Backend.advanceOrder(id, "cancel", null);            // the driver is free again for later tests
    }
}
