/*
 * Tests the rules of the three Room databases. Collected lines are read back only for the app key
 * they were written with. Search history keeps the ten newest searches per key. Place history is
 * trimmed to its ten newest places. Before each test the databases' singletons are cleared, so
 * every test gets fresh instances. Work on the search and place databases runs through off, which
 * moves it to a worker thread and waits for the result.
 */
package com.fenvolin.xixianbus.busline;

import android.content.Context;

import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase;
import com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase;
import com.fenvolin.xixianbus.busline.db.SearchHistoryDatabase;
import com.fenvolin.xixianbus.busline.model.CollectedLine;
import com.fenvolin.xixianbus.busline.model.SearchHistory;
import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.busline.dao.CollectedLineDao;
import app.busline.dao.SearchHistoryDao;
import app.busline.dao.SearchPoiHistoryDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Room databases' rules: rows kept per app key, and the history trims. */
@RunWith(RobolectricTestRunner.class)
public class BusDatabasesTest {
    /**
     * Every test row is written under this key. A row under a different key checks that reads
     * filter by key.
     */
    private static final String KEY = "YOUR_APP_KEY";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabases() {
        // With the singletons cleared, getInstance cannot return a database left over from an
        // earlier test.
        CollectedLineDatabase.instance = null;
        SearchHistoryDatabase.INSTANCE = null;
        PlanHistoryDatabase.instance = null;
    }

    /** Room refuses the main thread for these databases, as the app's callers know. */
    private static <T> T off(Callable<T> work) throws Exception {
        // get() blocks until the work ends. Any exception from the work is rethrown wrapped in
        // ExecutionException, which fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void remindersAndCollectionsAreReadForTheAppKeyTheyWereWrittenWith() {
        CollectedLineDao dao = CollectedLineDatabase.getInstance(context).getCollectedLineDao();
        // Two rows use KEY, with remind 1 and 2, and one row uses another key with remind 1. A
        // count of 1 therefore means that only remind 1 rows count and the other key's row is
        // excluded.
        dao.insertLines(Arrays.asList(collected("101-0", "S05", KEY, 1), collected("202-0", "S03", KEY, 2),
                collected("303-0", "S09", "ANOTHER_KEY", 1)));
        assertEquals(1, (int) dao.countRemindLines(KEY).blockingGet());
        assertEquals("101-0", dao.getRemindLines(KEY).blockingGet().get(0).getLineId());
        // Both KEY rows are recent lines, whatever their remind value, and the other key's row is
        // not.
        assertEquals(2, dao.getRecentLines(KEY).blockingGet().size());
        dao.updateRemind("101-0", "S05", 2, KEY);
        assertEquals(0, (int) dao.countRemindLines(KEY).blockingGet());
    }

    @Test
    public void searchHistoryKeepsTheTenNewestSearchesEvenWhenTwoShareAKeyword() throws Exception {
        SearchHistoryDao dao = off(() -> SearchHistoryDatabase.getInstance(context).getSearchHistoryDao());
        // Both directions of 101路 are searched: the oldest and the newest search share the keyword.
        List<SearchHistory> searches = new ArrayList<>();
        // There are eleven searches with times 1 to 11. The first and last share the keyword 101路,
        // so trimming must go by age, not by keyword.
        searches.add(search("101-0", "101路", 1));
        for (int i = 2; i <= 10; i++) searches.add(search("S0" + i, "站" + i, i));
        searches.add(search("101-1", "101路", 11));
        // Each insert is followed by a trim in the same worker call. After the eleventh insert,
        // the trim drops the time-1 search and leaves ten.
        for (SearchHistory s : searches) {
            off(() -> {
                dao.insert(s);
                dao.trimByAppKey(KEY);
                return null;
            });
        }
        List<SearchHistory> kept = off(() -> dao.getHistory(KEY).blockingGet());
        assertEquals(10, kept.size());
        // The history is read newest first, so the search with time 11 comes first.
        assertEquals("101-1", kept.get(0).id);
    }

    @Test
    public void placeHistoryReplacesTheSamePlaceAndKeepsTheTenNewest() throws Exception {
        SearchPoiHistoryDao dao = off(() -> PlanHistoryDatabase.getInstance(context).getSearchPoiHistoryDao());
        // Trimming runs before each insert. After inserting 1 to 10 there are 10 rows, and
        // inserting 11 makes 11. The trim before the twelfth insert drops 地点1 at time 1.
        // Reinserting 地点1 at time 12 brings the count back to 11.
        for (int i = 1; i <= 12; i++) {
            int n = i;
            off(() -> {
                dao.trimOld();
                dao.insert(place(n == 12 ? "地点1" : "地点" + n, n));
                return null;
            });
        }
        // Because trimming runs before each insert, the table ends at 11 rows. This final trim
        // drops 地点2 at time 2 and leaves ten.
        off(() -> {
            dao.trimOld();
            return null;
        });
        List<SearchPoiHistoryEntity> kept = off(() -> dao.getHistory().blockingGet());
        assertEquals(10, kept.size());
        // The history is read newest first, so the time-12 地点1 comes first.
        assertEquals("地点1", kept.get(0).getAddressName());
        assertTrue(kept.stream().noneMatch(p -> p.getAddressName().equals("地点2")));
    }

    private static CollectedLine collected(String lineId, String stationId, String appKey, int remind) {
        CollectedLine line = new CollectedLine();
        line.setLineId(lineId);
        line.setCollectionStationId(stationId);
        line.setAppKey(appKey);
        line.setRemind(remind);
        // The update times differ only in their last digit, which is the remind value, so no two
        // rows share an update time.
        line.setUpdateTime("2026-12-14 09:00:0" + remind);
        return line;
    }

    private static SearchHistory search(String id, String keyword, long time) {
        SearchHistory history = new SearchHistory();
        history.id = id;
        history.appKey = KEY;
        history.keyWord = keyword;
        history.title = keyword;
        // The search time is what orders and trims the history.
        history.searchTime = time;
        return history;
    }

    private static SearchPoiHistoryEntity place(String name, long time) {
        SearchPoiHistoryEntity place = new SearchPoiHistoryEntity();
        place.setAddressName(name);
        place.setAddress(name + "路口");
        // The query time is what ranks places for trimming and reading.
        place.setLastQueryTimes(time);
        return place;
    }
}
