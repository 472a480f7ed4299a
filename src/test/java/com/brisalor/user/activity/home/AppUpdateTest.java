/*
 * Publishes a release for the app's package in the stub store, then opens HomeActivity as a
 * freshly started process with a signed-in user and a location fix. It follows the update offer
 * from there. The alert shows the record's version and content, accepting asks for storage
 * permission, and only the granted answer queues a download of the record's URL. Because
 * forceUpdate is 0, home goes on to its ad dialog afterwards.
 */
package com.brisalor.user.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brisalor.user.TestSupport;
import com.brisalor.user.util.PermissionUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** A newer release is offered on home and downloaded once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule public final BackendRule backend = new BackendRule();

    @After
    public void unpublish() {
        Backend.get().store.releases.remove("com.example.user");
    }

    @Test
    public void newerReleaseIsOfferedAndDownloadedAfterStoragePermission() {
        Backend.get().store.releases.put("com.example.user", Rec.of("versionName", "1.0.10", "content", "修复已知问题",
                "downloadUrl", "https://cdn.example/app/passenger-1.0.10.apk", "forceUpdate", 0));
        TestSupport.signIn("13800050021");
        TestSupport.fix(28.195890, 112.976884);
        TestSupport.freshProcess();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertTrue("update dialog", TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 8000));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The title is built from versionName and the message is the record's content.
        assertEquals("发现新版本 1.0.10", shadowOf(d).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);   // the dialog hands the click on through its handler

        // No storage permission yet: it is asked for with request code 4369; the download waits for the answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(4369, asked.requestCode);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        // No download request exists before the permission answer, which shows the download waits
        // for it.
        assertEquals(0, sdm.getRequestCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.Group.STORAGE);
        // The grant is applied to the shadow application, and the callback is called directly with
        // the same request code and a grant for each result entry.
        a.onRequestPermissionsResult(4369, PermissionUtil.Group.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(1, sdm.getRequestCount());
        // Uses the request at index 0, or the one at index 1 if nothing is stored at 0. Only one
        // request exists either way.
        DownloadManager.Request r = sdm.getRequest(0) != null ? sdm.getRequest(0) : sdm.getRequest(1);
        assertEquals("https://cdn.example/app/passenger-1.0.10.apk", shadowOf(r).getUri().toString());
        // After an optional update starts downloading, home goes on to its ads.
        assertTrue(TestSupport.idleUntil(() -> HomePromotionsTest.adDialog() != null, 8000));
    }
}
