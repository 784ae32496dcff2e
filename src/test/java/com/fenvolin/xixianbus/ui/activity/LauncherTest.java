package com.fenvolin.xixianbus.ui.activity;

import app.start.Screen;
import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final BackendServer backend = new BackendServer();

    @BeforeClass
    public static void up() throws Exception {
        backend.start(0);
    }

    @AfterClass
    public static void down() {
        backend.stop();
    }

    @Test
    public void firstStartShowsThePrivacyAgreement() {
        Screen screen = Screen.launch(LauncherActivity.class);
        assertTrue(screen.texts().toString(), screen.texts().contains("详细信息请阅读完整版《用户使用协议》、《用户隐私协议》"));
        assertTrue(screen.texts().contains("同意"));
    }
}
