/*
 * Helpers shared by the bus-line tests, all of which drive the main looper by hand. They place the
 * device and take a fix, open an activity with string extras, and poll a condition with a
 * ten-second limit. They also find a view by its exact text and tap it or the row or clickable
 * view around it, and stop RemindManager's polling between tests. Every helper that starts work
 * idles the main looper afterwards, so callers can assert straight away.
 */
package com.fenvolin.xixianbus.busline;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.location.LocationManager;
import app.start.Screen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the bus-line tests share: the device's position, a screen opened with ARouter's extras, and waiting for the backend. */
final class BusTest {
    /** Beside 世纪大道 (stop S03 of lines.json). */
    static final double LAT = 34.3302, LNG = 108.7198;

    private BusTest() {
    }

    /** Puts the device beside 世纪大道 and lets the app's LocationManager take one fix. */
    static void locateDevice() {
        // The position is set before the request, so the one fix the manager takes reports this
        // position.
        AMapLocationClient.setDeviceLocation(new AMapLocation(LAT, LNG));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Both callbacks are empty; the tests need the fix taken, not its result.
        LocationManager.getInstance().startLocationWithCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(com.fenvolin.xixianbus.common.model.LocationInfo info) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        // Runs whatever the request posted to the main looper before the caller opens a screen.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens a screen with the extras ARouter puts in its intent. */
    static Screen open(Class<? extends android.app.Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key, value pairs: ("line_id", "101-0", "station_id", "S05") gives two
        // string extras; an odd count throws ArrayIndexOutOfBoundsException when it reads the last
        // key's value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle that follows runs what those steps posted.
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(getMainLooper()).idle();
        return new Screen(controller.get());
    }

    /** Runs the main looper until the condition holds (answers arrive from the backend on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time. The condition is checked after each
        // idle, so one that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The 20 ms pause lets background threads post their answers before the next idle
                // picks them up.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the list row that shows this text (a row takes the tap, not its text). */
    static void tapRow(Screen screen, String text) {
        // The climb stops at the view whose parent is the RecyclerView, which is the item view
        // that holds the row's click handling.
        android.view.View view = find(screen.activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (android.view.View) view.getParent();
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Stops RemindManager's polling, which would outlive the test (a process-wide singleton), and drops it. */
    static void stopReminders() {
        try {
            // The singleton is read from its private static field, not through getInstance.
            java.lang.reflect.Field instance = com.fenvolin.xixianbus.busline.utils.RemindManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object manager = instance.get(null);
            if (manager != null) {
                java.lang.reflect.Field task = manager.getClass().getDeclaredField("scheduledTask");
                task.setAccessible(true);
                java.util.concurrent.Future<?> future = (java.util.concurrent.Future<?>) task.get(manager);
                // cancel(true) also interrupts the polling thread if a poll is running.
                if (future != null) future.cancel(true);
            }
            // The field is cleared even when no manager existed, so the next test never gets this
            // manager.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the nearest view holding this text that takes taps (a button's word is not the button). */
    static void tapClickable(Screen screen, String text) {
        android.view.View view = find(screen.activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + screen.texts());
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one; contentEquals
     * compares characters, so spans do not matter. The first match in child order wins, and null
     * means there is none.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
