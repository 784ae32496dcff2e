/*
 * Robolectric tests that send JPush broadcasts to the app and check how it reacts. The first test
 * shows that a review notification goes through login before the review screen, and that an open
 * review screen is reused for the next one. The second shows that the registration id becomes the
 * pushToken request param. Both share the class-wide BackendRule server. The first test undoes its
 * login, version code and countdowns in finally, so later tests start from the logged-out state.
 */
package com.fenvolin.xixianbus.common.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;
import backend.UserPaths;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.xixianbus.common.base.BaseRequestParam;
import com.fenvolin.xixianbus.ui.activity.LauncherActivity;
import com.fenvolin.xixianbus.user.activity.LoginActivity;
import com.fenvolin.xixianbus.user.activity.PushReviewSubmitActivity;
import com.fenvolin.xixianbus.user.UserTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** A review message (type "9") opens the login screen when logged out and the review after the login, the review screen at once when logged in. */
    @Test
    public void reviewMessageOpensLoginFirstThenTheReviewScreen() {
        // The version code is set before launch and put back to 0 in finally.
        AppConfig.INSTANCE.setVersionCode(111);
        Screen screen = Screen.launch(LauncherActivity.class);
        // Setting the package limits the broadcast to this app's receivers. The JSON extra carries
        // the message type, id and line the app reads.
        Intent message = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":\"9\",\"messageId\":\"M2\",\"lineNo\":\"101\"}");
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(message);
            shadowOf(getMainLooper()).idle();
            // follow() moves the screen onto the activity started by the broadcast, which must be
            // the login screen while logged out.
            Activity login = screen.follow().activity;
            assertTrue(login.toString(), login instanceof LoginActivity);
            UserTest.smsLogin((LoginActivity) login, UserPaths.of(backend.server), "13800138000");
            Intent opened;
            // Other screens may start during login. Intents are skipped until the review screen's
            // intent appears, and the test fails if the queue runs out first.
            do {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertTrue("no review screen opened", opened != null);
            } while (!PushReviewSubmitActivity.class.getName().equals(opened.getComponent().getClassName()));
            ActivityController<PushReviewSubmitActivity> reviewScreen = Robolectric.buildActivity(PushReviewSubmitActivity.class, opened).setup();
            PushReviewSubmitActivity review = reviewScreen.get();
            // The notification's messageId and lineNo reach the review screen's fields.
            assertEquals("M2", review.messageId);
            assertEquals("101", review.lineNo);
            UserTest.waitUntil(() -> new Screen(review).texts().contains("请为本次502路公交出行评分"));
            // a message for another review, reaching the open review screen, shows that review
            reviewScreen.newIntent(new Intent(opened).putExtra("push_review_messageid", "M1").putExtra("push_review_lineno", "1"));
            UserTest.waitUntil(() -> new Screen(review).texts().contains("请为本次1路公交出行评分"));
            // The same message is broadcast again while logged in. The shown screen must be a
            // review screen, with no login this time.
            screen.follow();
            RuntimeEnvironment.getApplication().sendBroadcast(message);
            shadowOf(getMainLooper()).idle();
            assertTrue(screen.follow().activity instanceof PushReviewSubmitActivity);
            // the review screens' answers land within this test
            UserTest.settle();
        } finally {
            // Runs even when an assertion fails, so countdowns, the login and the version code
            // don't leak into other tests.
            UserTest.stopCountdowns();
            LoginManager2.INSTANCE.logout();
            AppConfig.INSTANCE.setVersionCode(0);
        }
    }

    /** The registration id JPush broadcasts is sent with every request as its push token. */
    @Test
    public void registrationIdBecomesThePushTokenOfRequests() {
        Application app = RuntimeEnvironment.getApplication();
        // The registration broadcast is limited to this app's package.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-5"));
        shadowOf(getMainLooper()).idle();
        // Common params built with a null map still carry the token stored from the broadcast.
        assertEquals("reg-5", BaseRequestParam.INSTANCE.addCommonParamWithMap(null).get("pushToken"));
    }
}
