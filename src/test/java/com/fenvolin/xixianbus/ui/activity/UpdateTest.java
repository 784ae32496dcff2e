/*
 * Robolectric tests of the update prompt that LauncherActivity shows when the BackendRule server
 * offers V1.1.2. The first test accepts the update, then steps the main looper and polls the
 * notifications and started activities until an install intent appears. The second test lowers the
 * installed version name and expects a dialog that cannot be dismissed.
 */
package com.fenvolin.xixianbus.ui.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvolin.xixianbus.common.R;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's update check against the stand-in's updateVersion, and the download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void consentAndStorage() {
        // AppConfig.INSTANCE is one object for the whole JVM, so the version code is set before
        // every launch and reset to 0 after each test.
        AppConfig.INSTANCE.setVersionCode(111);
        AppConfig.INSTANCE.clearOpenAdInfo();
        // Granted before launch, so the download does not wait at a storage permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void firstStart() {
        AppConfig.INSTANCE.setVersionCode(0);
    }

    @Test
    public void updateDownloadsTheNewVersionWithProgressThenInstallsIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Screen screen = NewsTest.waitFor(Screen.launch(LauncherActivity.class), "发现新版本 V1.1.2");
        // A normal update keeps its cancel button, unlike the case in aForcedUpdateHasNoCancel.
        assertEquals(View.VISIBLE, updateDialog(R.id.cancelBtn).getVisibility());
        screen.tap("立即更新");
        // The continue-download prompt does not always appear, so it is tapped only when it is
        // present.
        if (screen.texts().contains("继续下载")) screen.tap("继续下载");
        Notification progress = null;
        Intent install = null;
        // At most 200 passes of 20 ms, about 4 s. Each pass runs one main-looper task, and the
        // loop stops at the first ACTION_VIEW intent.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).runOneTask();
            // Only non-null results are kept, so progress ends up holding the latest update to
            // notification id 3.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
            if (shown != null) progress = shown;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
        }
        assertNotNull(progress);
        assertTrue(progress.extras.getInt(Notification.EXTRA_PROGRESS) > 0);
        assertTrue(shadowOf(progress.contentIntent).isImmutable());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fenvolin.xixianbus.fileProvider", install.getData().getAuthority());
        // Maps the URI path onto external files, so "/download/x.apk" becomes
        // <externalFilesDir>/x.apk.
        File apk = new File(app.getExternalFilesDir(null), install.getData().getPath().replaceFirst("^/download/", ""));
        // 64 * 1024 = 65536 bytes, so an empty or cut-short file fails the check.
        assertTrue(apk + " downloaded", apk.length() > 64 * 1024);
    }

    @Test
    public void aForcedUpdateHasNoCancel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Screen screen = NewsTest.waitFor(Screen.launch(LauncherActivity.class), "发现新版本 V1.1.2");
        assertEquals(View.GONE, updateDialog(R.id.cancelBtn).getVisibility());
        assertEquals(View.GONE, updateDialog(R.id.update_close).getVisibility());
    }

    /** A view of the update dialog. */
    private static View updateDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that contains updateBtn counts. The requested id is then
            // looked up in that same window and may be null.
            View view = dialog.isShowing() ? dialog.getWindow().findViewById(R.id.updateBtn) : null;
            if (view != null) return dialog.getWindow().findViewById(id);
        }
        throw new AssertionError("no update dialog");
    }
}
