/*
 * Robolectric tests of the update check against the stub server: by default the server offers
 * release 1.1, and after login the app shows a dialog; accepting it downloads the APK into the
 * cache directory and starts an install intent. With release code 1 no dialog appears, and a check
 * started from the My page without storage permission shows a toast before any offer.
 */
package com.cylarex.videoproject.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void newerReleaseIsOfferedAtStartAndDownloaded() {
        // Storage is granted before login; the third test shows that without it the check ends in
        // a toast.
        grantStorage();
        Activity main = Screens.login();
        AlertDialog dialog = offered();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("1.1"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化视频面签"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda hand back the intent, because getNextStartedActivity
        // removes it from the queue.
        Screens.until(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(main.getCacheDir(), "videoproject-1.1.apk").length() > 0);
    }

    @Test
    public void sameVersionShowsNothingAtStart() {
        // The server reports release code 1 here, for which the test expects no prompt.
        AppServer.setReleaseCode(1);
        grantStorage();
        Screens.login();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void myPageCheckAsksForStorageFirst() {
        Activity main = Screens.login();
        Screens.idle(1100);
        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.rl_version_update);
        Screens.idle(1100);
        // The toast appears because storage has not been granted yet.
        assertEquals("授权失败", Screens.toast());
        settle();
        // Even after waiting about a second, no dialog has been shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grantStorage();
        // After the grant, the same tap must now lead to the offer.
        Screens.click(main, R.id.rl_version_update);
        assertTrue(offered().isShowing());
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static AlertDialog offered() {
        Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Gives a pending reply about a second to come in (bounded). */
    private static void settle() {
        // 50 rounds of 20 ms bound the wait to about one second; each idle(0) runs the main-looper
        // tasks, so a reply that has come in gets handled.
        for (int i = 0; i < 50; i++) {
            Screens.idle(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
