/*
 * Calls H5BluetoothSocketPlugin through MPNebula as a page would and checks both its direct
 * results and the events it pushes back to the page. The page is a lambda whose bridge records
 * every call except the result action, so pageEvents holds only events the plugin sends on its
 * own, with the matching payloads in pageData at the same index. One test creates, connects and
 * closes a socket and expects open and close events; the other expects a create with a malformed
 * device address to report fail.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.app.Activity;

import app.start.BackendRule;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host's Bluetooth socket plugin, called from a page through the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class H5BluetoothSocketPluginTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    private final List<String> pageEvents = new ArrayList<>();
    private final List<JSONObject> pageData = new ArrayList<>();
    /**
     * The lambda returns the page's bridge; any call other than RESULT_ACTION is stored as an
     * event, so the plugin's replies to a call stay out of pageEvents.
     */
    private final H5Page page = () -> (action, data, callback) -> {
        if (!H5BridgeContext.RESULT_ACTION.equals(action)) {
            pageEvents.add(action);
            pageData.add(data);
        }
    };

    private JSONObject call(Activity activity, String action, JSONObject param) {
        H5BridgeContext context = MPNebula.callFromPage(activity, page, action, param);
        ShadowLooper.idleMainLooper();
        // Only the first sent result is returned, and a call that sent none gives null, so a
        // caller that reads it fails if the plugin never answered.
        return context.getSentResults().isEmpty() ? null : context.getSentResults().get(0);
    }

    @Test
    public void socketEventsReachThePageUnderTheirOwnNames() throws Exception {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Registers the plugin for the page scope with the four actions this test calls.
        MPNebula.registerH5Plugin(H5BluetoothSocketPlugin.class.getName(), null, "page",
                "createBluetoothSocket", "connectBluetoothSocket", "closeBluetoothSocket", "writeBluetoothSocketValue");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject param = new JSONObject();
        param.put("deviceId", "00:11:22:33:44:55");
        param.put("socketId", "s1");
        param.put("auth", true);
        JSONObject created = call(activity, "createBluetoothSocket", param);
        // The whole result is the failure message, so a wrong answer shows what the plugin sent.
        assertEquals(String.valueOf(created), "s1", created.get("socketId"));
        call(activity, "connectBluetoothSocket", param);
        // Connecting finishes on another thread, so the test waits up to 100 rounds of 20 ms,
        // about two seconds, idling the main looper each round, until the first event arrives.
        for (int i = 0; i < 100 && pageEvents.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Open must be the first event the page sees; pageData is printed on failure to show any
        // payload that came instead.
        assertEquals(pageData.toString(), "BluetoothSocketOpen", pageEvents.get(0));
        call(activity, "closeBluetoothSocket", param);
        // Close is checked with contains, so other events between open and close do not fail the
        // test.
        assertTrue(pageEvents.toString(), pageEvents.contains("BluetoothSocketClose"));
    }

    @Test
    public void aSocketCallWithoutADeviceAddressFails() {
        MPNebula.registerH5Plugin(H5BluetoothSocketPlugin.class.getName(), null, "page", "createBluetoothSocket");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject param = new JSONObject();
        // A device id that is not in address form is enough to fail, and auth is not set at all.
        param.put("deviceId", "not-an-address");
        param.put("socketId", "s2");
        assertEquals("fail", call(activity, "createBluetoothSocket", param).get("status"));
    }
}
