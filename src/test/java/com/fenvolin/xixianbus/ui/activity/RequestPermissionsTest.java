/*
 * Opens the permission screen through NewsTest.open, turns one row off, confirms, and checks both
 * the system request and what follows a denial. The shadow activity records the permissions asked
 * and the started intent. The test feeds the result back by calling onRequestPermissionsResult
 * itself, and @After restores the first-start version code.
 */
package com.fenvolin.xixianbus.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen: rows choose what is asked; confirm asks the system, then goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void firstStart() {
        AppConfig.INSTANCE.setVersionCode(0);
    }

    @Test
    public void confirmAsksForTheChosenRowsThenOpensTheMainScreen() {
        Screen screen = NewsTest.open("/app/RequestPermissionsActivity");
        Activity activity = screen.activity;
        // The storage row is turned off: only fine and coarse location are asked.
        screen.tap("存储与电话：缓存数据与保障账号安全");
        // Confirm is clicked by its id, not by its text.
        screen.activity.findViewById(com.fenvolin.xixianbus.R.id.tv_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        for (String permission : asked.requestedPermissions) {
            // Every name asked ends in _LOCATION, so the storage and phone permissions were left
            // out.
            assertTrue(permission, permission.endsWith("_LOCATION"));
        }
        // The system request shows up as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Both permissions are denied, and the screen must still finish and go on.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(screen.follow().activity instanceof MainActivity);
    }
}
