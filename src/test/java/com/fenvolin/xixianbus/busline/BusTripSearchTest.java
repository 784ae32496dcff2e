/*
 * Drives the bus trip search screen in Robolectric. Each test drops the search-history singleton,
 * opens the screen through its ARouter path and waits for the empty-history text. Keywords are
 * typed by setting the search field's text and idling the looper. Results are read from the
 * screen's texts, fold rows are toggled through their more area, and a result row's spans are
 * checked for the highlighted keyword.
 */
package com.fenvolin.xixianbus.busline;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.xixianbus.busline.activity.BusTripSearchActivity;
import com.fenvolin.xixianbus.busline.activity.LineDetailActivity;
import com.fenvolin.xixianbus.busline.db.SearchHistoryDatabase;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusTripSearchTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    private Screen screen;

    @Before
    public void openSearch() {
        // Dropping the instance before opening means the screen opens the history database again
        // instead of keeping an earlier test's one.
        SearchHistoryDatabase.INSTANCE = null;
        ARouter.getInstance().build("/busline/BusTripSearchActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = new Screen(Robolectric.buildActivity(BusTripSearchActivity.class, started).setup().get());
        // The empty-history text shows the screen has loaded and the history is empty before any
        // keyword is typed.
        BusTest.waitFor(() -> screen.texts().contains("当前暂无搜索记录"));
    }

    /** Typing finds stations, "more" unfolds and folds, a result opens and is kept in the history, which clears. */
    @Test
    public void searchesFoldsOpensAndKeepsHistory() {
        type("新城");
        BusTest.waitFor(() -> screen.texts().contains("查看更多站点"));
        // 新城 matches more stations than the folded list shows: 沣东新城 appears, while 空港新城 waits
        // behind 查看更多站点.
        assertTrue(screen.texts().contains("沣东新城") && !screen.texts().contains("空港新城"));
        tapMore("查看更多站点");
        assertTrue(screen.texts().toString(), screen.texts().contains("空港新城") && screen.texts().contains("收起"));
        tapMore("收起");
        assertFalse(screen.texts().contains("空港新城"));

        type("303");
        // Typing 303 replaces the station results with line rows whose text joins the line name
        // and its direction.
        BusTest.waitFor(() -> screen.texts().contains("303路--往秦汉新城方向"));
        BusTest.tapRow(screen, "303路--往秦汉新城方向");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row toward 秦汉新城 opens line detail with the direction id 303-0.
        assertEquals("303-0", detail.getStringExtra("line_id"));

        // An empty field brings back the history, which now holds the 303路 just opened.
        type("");
        BusTest.waitFor(() -> screen.texts().contains("303路"));
        assertTrue(screen.texts().toString(), screen.texts().contains("历史搜索"));
        // 清除历史记录 sits in a list row, so tapRow climbs to the item view that takes the tap.
        BusTest.tapRow(screen, "清除历史记录");
        BusTest.waitFor(() -> screen.texts().contains("当前暂无搜索记录"));
    }

    /** A later keyword is searched for itself, not filtered out of the first answer, and its own text is highlighted. */
    @Test
    public void aSecondKeywordFindsItsOwnResultsHighlighted() {
        type("新城");
        BusTest.waitFor(() -> screen.texts().contains("沣东新城"));
        type("202");
        // The wait also ends on the empty-history text, so a screen that did not search again
        // fails on the row check below instead of timing out.
        BusTest.waitFor(() -> screen.texts().contains("202路--往渭河大桥方向") || screen.texts().contains("当前暂无搜索记录"));
        TextView row = find(screen.activity.getWindow().getDecorView(), "202路--往渭河大桥方向");
        assertTrue(screen.texts().toString(), row != null);
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one span, covering characters 0 to 3 of the row text, which is the typed 202.
        assertEquals(1, spans.length);
        assertEquals("202", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    private void type(String keyword) {
        ((EditText) screen.activity.findViewById(R.id.et_search)).setText(keyword);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the "more" area of the fold row showing this text. */
    private void tapMore(String label) {
        View row = find(screen.activity.getWindow().getDecorView(), label);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // The label is climbed to its item view, and then v_more inside that item is tapped,
        // because the label itself is not what takes the tap.
        row.findViewById(R.id.v_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Same search as BusTest's, but it returns a TextView so the caller can read its spans.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
