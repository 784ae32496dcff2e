/*
 * Checks three shared helpers in isolation: the paged-list host's refresh and load-more wiring,
 * the click debouncer's time window, and the bus channel's refusal to replay old values. Each test
 * builds only the objects it needs around a bare activity.
 */
package app.base2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.lifecycle.PagedListHost;
import app.livedata.LiveDataBus;
import app.ui.list.state.PagedListState;
import ui.click.DebouncedClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfraRulesTest {

    /** Pull-to-refresh goes back to page 1 and loads; load-more loads the page the host has reached. */
    @Test
    public void pagedListRefreshResetsPageAndLoadMoreKeepsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The last argument is the LiveData whose page loadData reads and advances.
        PagedListState<String, ViewDataBinding> state = new PagedListState<>(null, null, null, null, 0, 0,
                null, null, null, null, null, null, null, new MutableLiveData<>());
        List<Integer> loadedPages = new ArrayList<>();
        PagedListHost<String, ViewDataBinding> host = new PagedListHost<String, ViewDataBinding>() {
            @Override public PagedListState<String, ViewDataBinding> getState() { return state; }
            // Records the requested page, then advances it so that the next load-more asks for the
            // following one.
            @Override public void loadData() {
                PagedListHost.PageState page = state.getPageState().getValue();
                loadedPages.add(page.getPage());
                page.nextPage();
            }
        };
        PagedListHost.ListHelper.INSTANCE.bindListeners(host, activity);
        PagedListHost.ListHelper.INSTANCE.fetchData(host);
        state.getLoadMoreListener().onLoadMore();
        state.getLoadMoreListener().onLoadMore();
        state.getRefreshListener().onRefresh(new SmartRefreshLayout(activity));
        // Trace: fetchData loads page 1 and moves on to 2, the two load-mores load 2 and 3, and
        // refresh resets to 1 before it loads.
        assertEquals(Arrays.asList(1, 2, 3, 1), loadedPages);
        assertFalse(state.getAdapter().getLoadMoreModule().isEnableLoadMore());
    }

    /** A second tap within 500 ms is dropped; the first ever tap and a clock step back are handled. */
    @Test
    public void debouncedClickDropsQuickRepeats() {
        List<View> clicks = new ArrayList<>();
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override public void onDebouncedClick(View view) { clicks.add(view); }
        };
        View view = new View(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        view.setOnClickListener(listener);
        view.performClick();
        // Both taps fall within the same few milliseconds, so the second one is dropped.
        view.performClick();
        assertEquals(1, clicks.size());
        // isDoubleClick takes the last and the current time. -1 marks that there was no earlier
        // tap. 499 ms apart is a repeat and exactly 500 is not. A current time earlier than the
        // last one also counts as a repeat.
        assertFalse(listener.isDoubleClick(-1, 100));
        assertTrue(listener.isDoubleClick(1000, 1499));
        assertFalse(listener.isDoubleClick(1000, 1500));
        assertTrue(listener.isDoubleClick(1000, 700));
    }

    /** A bus channel delivers what is posted after a screen subscribes as it is created, not what was posted before. */
    @Test
    public void liveDataBusIsNotSticky() {
        // The activity is only created here, so the observer below is registered before the
        // activity starts.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        LiveDataBus.BusLiveData<String> channel = LiveDataBus.Companion.getInstance().getChannel("INFRA_TEST", String.class);
        channel.setValue("before");
        List<String> seen = new ArrayList<>();
        // A plain LiveData would hand "before" to this observer once its owner starts; the bus
        // must hold that value back.
        channel.observe(controller.get(), seen::add);
        controller.start().resume();
        channel.setValue("after");
        assertEquals(Arrays.asList("after"), seen);
    }
}
