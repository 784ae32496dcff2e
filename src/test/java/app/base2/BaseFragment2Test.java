/*
 * Drives a recording fragment through add, hide, show, activity pause and resume, then detach and
 * attach, and checks the exact order of its callbacks. Page appends a label in each hook, so each
 * expected list reads as the timeline of what the base class invoked.
 */
package app.base2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The fragment base loads once, when first seen, and tells each showing and hiding; a new view loads again. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragment2Test {
    /**
     * Each hook only records, so the base class alone decides when and how often the hooks run;
     * the hook named onReleaseResources is the one recorded as "load".
     */
    public static class Page extends BaseFragment2 {
        final List<String> calls = new ArrayList<>();

        @Override public int getLayoutId() { return com.fenvolin.xixianbus.common.R.layout.layout_placeholder; }
        @Override public void initView(View rootView, android.os.Bundle savedInstanceState) { calls.add("initView"); }
        @Override public void onReleaseResources() { calls.add("load"); }
        @Override public void onVisible(boolean first) { calls.add("visible " + first); }
        @Override public void onPageHidden() { calls.add("hidden"); }
    }

    @Test
    public void loadsOnFirstSightOnly() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        // Pause reports the page hidden and resume reports it visible again with first false,
        // which gives the last two entries.
        controller.pause().resume();
        assertEquals(Arrays.asList("initView", "load", "visible true", "hidden", "visible false", "hidden", "visible false"), page.calls);

        page.calls.clear();
        // Detach destroys the view, which is reported as hidden. Attach builds a new view, so
        // initView, load and visible true come again.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(Arrays.asList("hidden", "initView", "load", "visible true"), page.calls);
    }
}
