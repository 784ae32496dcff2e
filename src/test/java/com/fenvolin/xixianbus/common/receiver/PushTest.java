package com.fenvolin.xixianbus.common.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.xixianbus.common.base.BaseRequestParam;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.ui.activity.LauncherActivity;
import com.fenvolin.xixianbus.user.activity.LoginActivity;
import com.fenvolin.xixianbus.user.activity.PushReviewSubmitActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** A review message (type "9") opens the login screen with the message when logged out, the review screen when logged in. */
    @Test
    public void reviewMessageOpensLoginFirstThenTheReviewScreen() {
        AppConfig.INSTANCE.setVersionCode(111);
        Screen screen = Screen.launch(LauncherActivity.class);
        Intent message = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":\"9\",\"messageId\":\"M1\",\"lineNo\":\"1\"}");
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(message);
            shadowOf(getMainLooper()).idle();
            Activity login = screen.follow().activity;
            assertTrue(login.toString(), login instanceof LoginActivity);
            assertEquals("M1", login.getIntent().getStringExtra("push_review_messageid"));
            LoginManager2.INSTANCE.login(new LoginInfo());
            shadowOf(getMainLooper()).idle();
            screen.follow();
            RuntimeEnvironment.getApplication().sendBroadcast(message);
            shadowOf(getMainLooper()).idle();
            Activity review = screen.follow().activity;
            assertTrue(review.toString(), review instanceof PushReviewSubmitActivity);
            assertEquals("M1", ((PushReviewSubmitActivity) review).messageId);
        } finally {
            LoginManager2.INSTANCE.logout();
            AppConfig.INSTANCE.setVersionCode(0);
        }
    }

    /** The registration id JPush broadcasts is sent with every request as its push token. */
    @Test
    public void registrationIdBecomesThePushTokenOfRequests() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-5"));
        shadowOf(getMainLooper()).idle();
        assertEquals("reg-5", BaseRequestParam.INSTANCE.addCommonParamWithMap(null).get("pushToken"));
    }
}
