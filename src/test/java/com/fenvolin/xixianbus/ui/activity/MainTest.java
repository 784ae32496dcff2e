package com.fenvolin.xixianbus.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding2.HomeBinding;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import com.fenvolin.xixianbus.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity reached from the launcher after consent: its tabs and the Home page. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void consent() {
        AppConfig.INSTANCE.setVersionCode(111);
        AppConfig.INSTANCE.clearOpenAdInfo();
    }

    @After
    public void firstStart() {
        AppConfig.INSTANCE.setVersionCode(0);
    }

    @Test
    public void launcherReachesTheFiveTabsAndTheHomePageFromTheBackend() throws InterruptedException {
        Screen screen = Screen.launch(LauncherActivity.class);
        assertTrue(screen.activity.toString(), screen.activity instanceof MainActivity);
        List<String> texts = screen.texts();
        for (String tab : new String[]{"首页", "定制包车", "刷码乘车", "DD巴士", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        HomeBinding home = null;
        for (Fragment f : ((FragmentActivity) screen.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = DataBindingUtil.getBinding(f.getView());
        }
        for (int i = 0; i < 100 && home.viewFlipper.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The notices (two to a page) and the function grid come from app/v2/common/home/load.
        ViewGroup page = (ViewGroup) home.viewFlipper.getChildAt(0);
        assertEquals("12月15日起 101路调整首末班时间", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("元旦假期公交运营安排", ((TextView) page.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, home.ivSignal.getVisibility());
        assertEquals(3, home.recyclerBottom.getAdapter().getItemCount());
        assertEquals(3, HomeFragment.functionList().size());
    }
}
