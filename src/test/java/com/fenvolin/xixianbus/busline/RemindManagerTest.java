/*
 * Runs RemindManager's polling against one collected line with its reminder on, and checks what
 * happens when a bus comes within the set number of stops. The test saves the user's remind
 * settings, sets one stop and the ring, and seeds the line for station S03. It then starts polling
 * and waits for a notification, and checks its text, the media player's state, and that the line
 * no longer counts as reminding. Last, it stops the polling and restores the settings.
 */
package com.fenvolin.xixianbus.busline;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase;
import com.fenvolin.xixianbus.busline.model.CollectedLine;
import com.fenvolin.xixianbus.busline.utils.RemindManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.busline.dao.CollectedLineDao;
import app.media.AppConfig;
import app.start.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindManagerTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** With a bus one stop away and the setting at 1 stop, a notification is posted, the ring plays and the reminder is done. */
    @Test
    public void aBusWithinTheSetStopsNotifiesRingsAndEndsTheReminder() throws Exception {
        CollectedLineDatabase.instance = null;
        // The database instance and any earlier manager are dropped, so polling starts fresh
        // against this test's database.
        BusTest.stopReminders();
        int stops = AppConfig.INSTANCE.getUserCenterRemind();
        String ring = AppConfig.INSTANCE.getUserCenterRemindRing();
        AppConfig.INSTANCE.setUserCenterRemind(1);
        AppConfig.INSTANCE.setUserCenterRemindRing("");
        // Every data source reports a 10000 ms duration and a 0 ms preparation delay, so the
        // shadow player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        CollectedLineDao dao = CollectedLineDatabase.getInstance(RuntimeEnvironment.getApplication()).getCollectedLineDao();
        CollectedLine line = new CollectedLine();
        line.setAppKey("YOUR_APP_KEY");
        line.setLineId("101-0");
        line.setLineName("101路");
        // S03 is 世纪大道, the stop the expected notification names.
        line.setCollectionStationId("S03");
        line.setRemind(1);
        line.setUpdateTime("2026-12-14 09:00:00");
        dao.insertLines(Collections.singletonList(line));

        RemindManager manager = RemindManager.Companion.getInstance();
        manager.startPolling();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        BusTest.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The text joins the line name, the collected station and the stop count: 101路, 世纪大道 and
        // 1.
        assertEquals("101路离世纪大道还有1站", shadowOf(posted.get(0)).getContentText().toString());
        // The player is a private field, read by reflection so its shadow state can be checked.
        Field player = RemindManager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player.get(manager)).getState());
        // The count for this app key falls to 0, because the reminder switched itself off after
        // firing.
        assertEquals(0, (int) dao.countRemindLines("YOUR_APP_KEY").blockingGet());
        // Polling is stopped before the saved settings are put back.
        BusTest.stopReminders();
        AppConfig.INSTANCE.setUserCenterRemind(stops);
        AppConfig.INSTANCE.setUserCenterRemindRing(ring);
    }
}
