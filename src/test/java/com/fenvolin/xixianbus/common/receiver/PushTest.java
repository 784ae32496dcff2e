package com.fenvolin.xixianbus.common.receiver;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.start.BackendRule;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.xixianbus.common.base.BaseRequestParam;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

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
