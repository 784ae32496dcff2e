/*
 * Checks that the ARouter path "/busline/busQuery" resolves to OnTimeBusActivity and that the
 * opened screen shows both tab titles. ARouter starts the activity through the application, so the
 * test takes the intent from the application shadow, builds the activity from it, and idles the
 * main looper before reading texts.
 */
package com.fenvolin.xixianbus.busline.activity;

import android.content.Intent;

import app.start.BackendRule;
import app.start.Screen;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnTimeBusTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** "/busline/busQuery" opens the on-time bus screen with its two tabs. */
    @Test
    public void busQueryOpensTheTwoTabs() {
        ARouter.getInstance().build("/busline/busQuery").navigation();
        // getNextStartedActivity removes the intent from the shadow's queue. It returns null if
        // navigation started nothing, and the next line would then throw.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnTimeBusActivity.class.getName(), started.getComponent().getClassName());
        OnTimeBusActivity activity = Robolectric.buildActivity(OnTimeBusActivity.class, started).setup().get();
        // Tab setup that was posted during creation runs only when the main looper is idled.
        // Without this step the tab titles might not be on screen yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> texts = new Screen(activity).texts();
        assertTrue(texts.toString(), texts.contains("实时公交") && texts.contains("推荐线路"));
    }
}
