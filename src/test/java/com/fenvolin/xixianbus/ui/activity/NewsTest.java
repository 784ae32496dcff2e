/*
 * Opens list screens by ARouter path after a consent-given launch, then waits for server data. It
 * covers the news first page, an empty state that retries once the server is back, and
 * notification paging with load-more and refresh. waitFor and open are shared with MainTest and
 * RequestPermissionsTest. Answers arrive on another thread, so every check polls: sleep 50 ms, run
 * the main looper 100 ms ahead, up to 100 rounds.
 */
package com.fenvolin.xixianbus.ui.activity;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;
import backend.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import app.ui.list.state.PagedListState;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The store outlives a test (a process-wide stand-in), so each test starts as a first start. */
    @org.junit.Before
    @org.junit.After
    public void firstStart() {
        // Version code 0 and no cached ad make the next launch a first start, with the agreement
        // and without the ad screen.
        AppConfig.INSTANCE.setVersionCode(0);
        AppConfig.INSTANCE.clearOpenAdInfo();
    }

    /** Lets the main looper run until the screen shows the text (the server answers on another thread). */
    static Screen waitFor(Screen screen, String text) {
        // About 5 s of real sleeps at most before the assertion below fails and prints every text
        // on screen.
        for (int i = 0; i < 100 && !screen.texts().contains(text); i++) {
            // Interruption is rethrown unchecked, so callers need no throws clause.
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(screen.texts().toString(), screen.texts().contains(text));
        return screen;
    }

    /** Starts the app (consent given) and opens a screen by its ARouter path, as the home page does. */
    static Screen open(String path) {
        // The consent version code lets the launcher go on instead of showing the agreement; the
        // class's reset method puts it back to 0.
        AppConfig.INSTANCE.setVersionCode(111);
        Screen screen = Screen.launch(LauncherActivity.class);
        // Navigation starts from the launcher activity, and the screen checked is the one it
        // started.
        ARouter.getInstance().build(path).navigation(screen.activity);
        return screen.follow();
    }

    @Test
    public void newsScreenShowsTheFirstPageOfNews() {
        waitFor(open("/app/NewsActivity"), "西咸新区新增三条公交线路");
    }

    /** With the server out of reach the news screen shows the empty state; tapping it loads the news again. */
    @Test
    public void theEmptyStateRetriesTheNews() throws Exception {
        // The port is read from the server address setting so the restart listens where the app
        // sends its requests.
        int port = java.net.URI.create(System.getProperty(BackendServer.SETTING)).getPort();
        backend.server.stop();
        Screen screen;
        try {
            screen = waitFor(open("/app/NewsActivity"), "暂无数据");
        } finally {
            // Restarting in finally keeps the server up for later tests even if the empty state
            // never shows.
            backend.server.start(port);
        }
        waitFor(screen.tap("暂无数据"), "西咸新区新增三条公交线路");
        // After the retry the list has replaced the empty state.
        assertFalse(screen.texts().contains("暂无数据"));
    }

    @Test
    public void notificationScreenShowsNotifications() {
        waitFor(open("/app/NotificationActivity"), "系统通知 1");
    }

    /** Load-more asks for the next page and appends it; pull-to-refresh starts again from page 1. */
    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        Screen screen = waitFor(open("/app/NotificationActivity"), "系统通知 1");
        PagedListState<?, ?> state = ((NotificationActivity) screen.activity).getViewModel().getState();
        // The first page holds 10 items.
        assertEquals(10, state.getAdapter().getData().size());
        state.getLoadMoreListener().onLoadMore();
        // Polls until the size moves off 10; 13 means the next page appended 3 items.
        for (int i = 0; i < 100 && state.getAdapter().getData().size() == 10; i++) idle();
        assertEquals(13, state.getAdapter().getData().size());
        state.getRefreshListener().onRefresh(((NotificationActivity) screen.activity).getBinding().refreshLayout);
        // Refresh must drop back from 13 items to the 10 of page 1.
        for (int i = 0; i < 100 && state.getAdapter().getData().size() == 13; i++) idle();
        assertEquals(10, state.getAdapter().getData().size());
    }

    /**
     * Same sleep-and-idle step as waitFor, used here to poll on the list size.
     */
    private static void idle() {
        try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
