package com.fenvolin.xixianbus.ui.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import com.fenvolin.xixianbus.R;
import com.fenvolin.xixianbus.common.CommonWebViewActivity;
import com.fenvolin.xixianbus.common.model.ConfigBlock;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: agreement, guide, second start, open-screen ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The store outlives a test (a process-wide stand-in), so each test starts as a first start. */
    @org.junit.Before
    @org.junit.After
    public void firstStart() {
        AppConfig.INSTANCE.setVersionCode(0);
        AppConfig.INSTANCE.clearOpenAdInfo();
    }

    @Test
    public void agreeStoresConsentAndTheFourGuidePagesLeadToTheMainScreen() {
        Screen screen = Screen.launch(LauncherActivity.class).tap("同意");
        assertEquals(111, AppConfig.INSTANCE.getVersionCode());
        ViewPager pager = screen.activity.findViewById(R.id.vp_images);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // The last page's button goes on to the main screen.
        screen.swipe().swipe().swipe();
        assertTrue(screen.activity.toString(), screen.tap("立即体验").activity instanceof MainActivity);
    }

    @Test
    public void disagreeExits() {
        Screen screen = Screen.launch(LauncherActivity.class).tap("不同意");
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        Screen screen = Screen.launch(LauncherActivity.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agreement);
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondStartSkipsTheAgreement() {
        AppConfig.INSTANCE.setVersionCode(111);
        Screen screen = Screen.launch(LauncherActivity.class);
        assertFalse(screen.texts().contains("同意"));
    }

    @Test
    public void cachedAdShowsWithItsCountdownAndSkipLeaves() {
        AppConfig.INSTANCE.setVersionCode(111);
        ConfigBlock ad = new ConfigBlock();
        ad.setBannerImageUrl("/data/openAds/ad.png");
        ad.setDetailUrl("https://h.busapp.example/ad.html");
        AppConfig.INSTANCE.setOpenAdInfo(ad);
        Screen screen = Screen.launch(LauncherActivity.class);
        assertTrue(screen.activity.toString(), screen.activity instanceof AdInfoActivity);
        assertTrue(screen.texts().toString(), screen.texts().contains("3"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(screen.texts().toString(), screen.texts().contains("3"));
        screen.activity.findViewById(R.id.ll_count_down).performClick();
        assertFalse(screen.activity.findViewById(R.id.ll_count_down).isClickable());
    }
}
