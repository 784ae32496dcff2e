/*
 * Checks that a first launch, with no consent stored, shows the agreement dialog with its summary
 * line and the agree button.
 */
package com.fenvolin.xixianbus.ui.activity;

import app.start.BackendRule;
import app.start.Screen;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void firstStartShowsThePrivacyAgreement() {
        Screen screen = Screen.launch(LauncherActivity.class);
        assertTrue(screen.texts().toString(), screen.texts().contains("详细信息请阅读完整版《用户使用协议》、《用户隐私协议》"));
        assertTrue(screen.texts().contains("同意"));
    }
}
