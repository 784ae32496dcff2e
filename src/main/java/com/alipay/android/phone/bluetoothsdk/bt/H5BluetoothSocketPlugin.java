/*
 * Connects H5 web pages to classic Bluetooth operations. The container routes the action names
 * registered in onPrepare to handleEvent, which creates one service per plugin instance on first
 * use and passes each action to a private handler. Each handler checks its JSON parameters and
 * replies {status: "fail"} on bad input; otherwise it calls the service and returns the Response
 * as JSON through the bridge context, either at once or from a listener callback. Events the
 * service raises later (devices found, socket open and close, incoming data, errors) reach
 * mCallback and are pushed to the page chosen by getTopH5Page. onRelease shuts the service down.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.bluetoothsdk.BluetoothHelper;
import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BaseFragment;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5类经典蓝牙接口插件
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class H5BluetoothSocketPlugin extends H5SimplePlugin {
    /**
     * Status strings written under RESULT_KEY_STATUS; getStatusStr picks between RESULT_OK and
     * RESULT_FAIL.
     */
    private static final String     RESULT_FAIL = "fail";
    private static final String     RESULT_OK = "ok";
    private static final String     RESULT_YES = "yes";
    private static final String     RESULT_NO = "no";
    private static final String     RESULT_KEY_STATUS = "status";

    public static final String      TAG                          = "H5BluetoothSocketPlugin";

    public static final String      KEY_STATE                    = "state";
    public static final String      KEY_AUTO_CLOSE_ON_PAGE_OFF   = "autoClose";
    public static final String      KEY_TYPE_CLASSIFY            = "classify";
    public static final String      KEY_CONNECTED                = "connected";
    public static final String      KEY_ERROR_MESSAGE            = "errorMessage";
    public static final String      KEY_TIMEOUT                  = "timeout";
    public static final String      KEY_ERROR                    = "error";
    public static final String      KEY_DISCOVERING              = "discovering";
    public static final String      KEY_DEVICES                  = "devices";
    public static final String      KEY_IS_SUPPORT_BLE           = "isSupportBLE";
    public static final String      KEY_AVAILABLE                = "available";
    public static final String      KEY_DEVICE_ID                = "deviceId";
    public static final String      KEY_DATA                     = "data";
    public static final String      KEY_ACTTION                  = "action";
    public static final String      KEY_MTU                      = "mtu";
    public static final String      KEY_SERVICE_ID               = "serviceId";
    public static final String      KEY_SERVICES                 = "services";
    public static final String      KEY_CHARACTERISTIC_ID        = "characteristicId";
    public static final String      KEY_CHARACTERISTIC           = "characteristic";
    public static final String      KEY_VALUE                    = "value";
    public static final String      KEY_DESCRIPTOR_ID            = "descriptorId";
    public static final String      KEY_CHARACTERISTICS          = "characteristics";
    public static final String      KEY_INTERVAL                 = "interval";
    public static final String      KEY_ALLOWDUPLICATESKEY       = "allowDuplicatesKey";
    public static final String      KEY_TYPE                     = "type";
    public static final String      KEY_TRANSPORT                = "transport";

    public static final String      SOCKET_MESSAGE                   = "BluetoothSocketMessage";
    public static final String      SOCKET_LISTENING                 = "BluetoothSocketListening";
    public static final String      SOCKET_ERROR                     = "BluetoothSocketError";
    public static final String      SOCKET_OPEN                      = "BluetoothSocketOpen";
    public static final String      SOCKET_CLOSE                     = "BluetoothSocketClose";

    /**
     * Pairing actions; like the socket actions below, each name is listed in the static block and
     * matched in handleEvent.
     */
    private static final String      MAKE_BLUETOOTH_PAIR = "makeBluetoothPair";
    private static final String      CANCEL_BLUETOOTH_PAIR = "cancelBluetoothPair";
    private static final String      GET_BLUETOOTH_PAIRS = "getBluetoothPairs";

    // 蓝牙类型
    public static final String      CHANNEL = "channel";
    public static final String      UUID = "uuid";
    public static final String      PORT = "port";
    public static final String      AUTH = "auth";
    public static final String      ENCRYPT = "encrypt";
    public static final String      PIN = "pin";
    public static final String      TIMEOUT = "timeout";

    // 事件监听
    public static final String      EVENT_BLE_CONNECTION_STATE_CHANGE = "BLEConnectionStateChanged";
    public static final String      EVENT_BLE_CHARACTERISTIC_VALUE_CHANGE = "BLECharacteristicValueChange";
    public static final String      EVENT_BLUETOOTH_DEVICE_FOUND = "bluetoothDeviceFound";

    public static final String      EVENT_BLUETOOTH_ADAPTER_STATE_CHANGE = "bluetoothAdapterStateChange";

    public static final String      INCLUDE_CLASSIC               = "includeClassic";
    public static final String      DEVICES                       = "devices";
    public static final String      DEVICE_ID                     = "deviceId";

    private static final String WRITE_BLUETOOTH_SOCKET_VALUE = "writeBluetoothSocketValue";
    private static final String CLOSE_BLUETOOTH_SOCKET = "closeBluetoothSocket";
    private static final String CONNECT_BLUETOOTH_SOCKET = "connectBluetoothSocket";
    private static final String CREATE_BLUETOOTH_SOCKET = "createBluetoothSocket";
    // 扫描类经典蓝牙设备
    private static final String START_BLUETOOTH_DEVICES_DISCOVERY = "startClassifyBluetoothDiscovery";

    public static final String      DATA                          = "data";
    public static final String      REASON                        = "reason";
    public static final String      SOCKET_ID                     = "socketId";
    public static final String      STATUS                        = "status";
    public static final String      MESSAGE                       = "message";
    public final static String TYPE = "type";

    /**
     * Action names handed to the event filter in onPrepare. handleEvent matches on the same
     * strings, so a new action needs an entry both here and in the dispatch chain. The list is
     * static, so every plugin instance shares it.
     */
    private static List<String> list = new ArrayList<>();

    static {
        list.add(START_BLUETOOTH_DEVICES_DISCOVERY);
        list.add(CREATE_BLUETOOTH_SOCKET);
        list.add(WRITE_BLUETOOTH_SOCKET_VALUE);
        list.add(CLOSE_BLUETOOTH_SOCKET);
        list.add(CONNECT_BLUETOOTH_SOCKET);

        list.add(MAKE_BLUETOOTH_PAIR);
        list.add(CANCEL_BLUETOOTH_PAIR);
        list.add(GET_BLUETOOTH_PAIRS);
    }

    /**
     * Overwritten with the event's page on every handleEvent call, so it always holds the page of
     * the most recent call; getTopH5Page checks it first.
     */
    private H5Page h5Page;
    private H5Service h5Service;

    private Map<String, List<H5BridgeContext>> h5BridgeContextMap;

    /**
     * Created on first use by handleEvent, startBluetoothDiscovery or createBluetoothSocket, each
     * time with mCallback attached as the callback.
     */
    private BluetoothService mBluetoothService;

    /**
     * Every callback builds {data: {..., type: "classify", action: ...}} and sends it under an
     * event name to the page from getTopH5Page; when no page is found, the event is dropped.
     */
    private BluetoothSocketCallback mCallback = new BluetoothSocketCallback() {
        @Override
        public void onDeviceFound(Collection<BluetoothDeviceMirror> devices) {
            JSONObject jsonData = new JSONObject();
            // fastjson converts the device mirrors into a JSON array before they are nested under
            // data.
            jsonData.put(DEVICES, JSON.toJSON(devices));
            jsonData.put(TYPE, KEY_TYPE_CLASSIFY);
            jsonData.put(KEY_ACTTION, EVENT_BLUETOOTH_DEVICE_FOUND);

            JSONObject data = new JSONObject();
            data.put(DATA, jsonData);

            H5Page topPage = getTopH5Page();
            if (topPage != null) {
                topPage.getBridge().sendToWeb(EVENT_BLUETOOTH_DEVICE_FOUND, data, null);
            }
        }

        @Override
        public void onError(String id, Response.Message msg) {
            JSONObject jsonData = new JSONObject();

            // Here the numeric code goes under reason and the text under message.
            // onSocketStateChanged puts the text under reason and the code under status instead.
            jsonData.put(REASON, msg.code);
            jsonData.put(MESSAGE, msg.message);
            jsonData.put(SOCKET_ID, id);
            jsonData.put(TYPE, KEY_TYPE_CLASSIFY);
            jsonData.put(KEY_ACTTION, KEY_ERROR);

            JSONObject data = new JSONObject();
            data.put(DATA, jsonData);

            H5Page topPage = getTopH5Page();
            if (topPage != null) {
                topPage.getBridge().sendToWeb(SOCKET_ERROR, data, null);
            }
        }

        @Override
        public void onListening(String id) {
            JSONObject jsonData = new JSONObject();
            jsonData.put(SOCKET_ID, id);
            jsonData.put(TYPE, KEY_TYPE_CLASSIFY);
            jsonData.put(KEY_ACTTION, SOCKET_LISTENING);

            JSONObject data = new JSONObject();
            data.put(DATA, jsonData);

            H5Page topPage = getTopH5Page();
            if (topPage != null) {
                topPage.getBridge().sendToWeb(SOCKET_LISTENING, data, null);
            }
        }

        @Override
        public void onMessage(String id, byte[] content) {
            JSONObject jsonData = new JSONObject();
            jsonData.put(SOCKET_ID, id);
            // Incoming bytes are hex-encoded, while writeBluetoothSocketValue expects its outgoing
            // data Base64-encoded, so the page must handle both encodings.
            jsonData.put(DATA, BluetoothHelper.bytesToHexString(content));
            jsonData.put(TYPE, KEY_TYPE_CLASSIFY);
            jsonData.put(KEY_ACTTION, SOCKET_MESSAGE);

            JSONObject data = new JSONObject();
            data.put(DATA, jsonData);

            H5Page topPage = getTopH5Page();
            if (topPage != null) {
                topPage.getBridge().sendToWeb(SOCKET_MESSAGE, data, null);
            }
        }

        @Override
        public void onSocketStateChanged(String id, boolean state, Response.Message msg) {
            JSONObject jsonData = new JSONObject();
            jsonData.put(SOCKET_ID, id);
            // reason and status are added only for a close event that has a message. An open event
            // carries just socketId, type and action.
            if (!state && msg != null) {
                jsonData.put(REASON, msg.message);
                jsonData.put(STATUS, msg.code);
            }
            jsonData.put(TYPE, KEY_TYPE_CLASSIFY);
            jsonData.put(KEY_ACTTION, state ? SOCKET_OPEN : SOCKET_CLOSE);

            JSONObject data = new JSONObject();
            data.put(DATA, jsonData);

            H5Page topPage = getTopH5Page();
            if (topPage != null) {
                // One flag picks both the event name and the action, so state true sends
                // BluetoothSocketOpen with action BluetoothSocketOpen, and false sends
                // BluetoothSocketClose.
                topPage.getBridge().sendToWeb(state ? SOCKET_OPEN : SOCKET_CLOSE, data, null);
            }
        }
    };

    /**
     * checkBluetoothAddress rejects a null address and anything other than the uppercase colon
     * form such as "00:11:22:AA:BB:CC", and a rejected address gets the fail reply at once. A
     * valid address gets its reply only when the listener fires, so the bridge answer is
     * asynchronous.
     */
    private void cancelBluetoothPair(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        String deviceId = params.getString(KEY_DEVICE_ID);
        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }

        mBluetoothService.cancelBluetoothPair(deviceId, new OnBondStateListener() {
            @Override
            public void onBondStateChanged(String id, Response response) {
                context.sendBridgeResult(response.toJSONObject());
            }
        });
    }

    private void closeBluetoothSocket(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        final String socketId = params.getString(SOCKET_ID);

        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        // The service returns the close result directly, so the reply is synchronous, unlike
        // pairing and writing.
        context.sendBridgeResult(mBluetoothService.closeBluetoothSocket(socketId).toJSONObject());
    }

    private void connectBluetoothSocket(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        final String socketId = params.getString(SOCKET_ID);

        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        context.sendBridgeResult(mBluetoothService.connect(socketId).toJSONObject());
    }

    private void getBluetoothPairs(H5Event event, final H5BridgeContext context) {
        // No parameters are read; the reply holds only the devices key and no status field.
        JSONObject response = new JSONObject();
        response.put(DEVICES, mBluetoothService.getBluetoothPairs());

        context.sendBridgeResult(response);
    }


    /**
     * 获取当前页面，优先返回当前插件所在的页面。如果插件所在的页面不存在，则返回顶层页面。如果都没有，则返回null
     *
     * @return top h5page
     */
    private H5Page getTopH5Page() {
        // The plugin's own page is used only while its bridge exists, because every caller goes on
        // to call getBridge().sendToWeb.
        if (h5Page != null && h5Page.getBridge() != null) {
            return h5Page;
        }

        // Falls back to the page of the top H5 fragment, found through the service looked up in
        // onPrepare.
        if (h5Service != null) {
            H5BaseFragment topFragment = h5Service.getTopH5BaseFragment();
            if (topFragment != null) {
                return topFragment.getH5Page();
            }
        }
        return null;
    }

    private void makeBluetoothPair(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        String deviceId = params.getString(KEY_DEVICE_ID);
        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }

        String b64Pin = params.getString(PIN);
        // The PIN arrives Base64-encoded; when the key is absent, null is passed so the service
        // gets no PIN.
        byte[] pin = b64Pin == null ? null : Base64.decode(b64Pin, Base64.DEFAULT);
        // The timeout is read in seconds and passed in milliseconds: 10 becomes 10000. A missing
        // timeout reads as 0, which passes 0.
        int timeout = params.getIntValue(TIMEOUT);
        mBluetoothService.makeBluetoothPair(deviceId, pin, timeout * 1000, new OnBondStateListener() {
            @Override
            public void onBondStateChanged(String id, Response response) {
                context.sendBridgeResult(response.toJSONObject());
            }
        });
    }

    /**
     * Sends {status: "fail"} with no reason or code, so the page cannot tell which check failed.
     */
    private void setFailResultStatus(H5BridgeContext context) {
        JSONObject json = new JSONObject();
        json.put(RESULT_KEY_STATUS, getStatusStr(false));
        context.sendBridgeResult(json);
    }

    /**
     * Repeats the lazy creation from handleEvent so the method still works if it is reached
     * without handleEvent running first.
     */
    private void startBluetoothDiscovery(H5Event event, final H5BridgeContext context) {
        if (mBluetoothService == null) {
            mBluetoothService = new BluetoothServiceImpl();
            mBluetoothService.onCreate(LauncherApplicationAgent.getInstance().getApplicationContext());
            mBluetoothService.setBluetoothCallback(mCallback);
        }

        JSONObject params = event.getParam();
        // allowDuplicatesKey defaults to false and interval to 100 when the keys are absent. An
        // interval given as 0 stays 0, because only a missing key falls back to the default.
        boolean allowDuplicate = params.containsKey(KEY_ALLOWDUPLICATESKEY) ? params.getBoolean(KEY_ALLOWDUPLICATESKEY) : false;
        int interval = params.containsKey(KEY_INTERVAL) ? params.getIntValue(KEY_INTERVAL) : 100;
        params.getBooleanValue(KEY_ALLOWDUPLICATESKEY);

        // The reply is "ok" as soon as discovery starts; devices arrive later through
        // onDeviceFound as bluetoothDeviceFound events.
        mBluetoothService.startBluetoothDevicesDiscovery(allowDuplicate, interval);
        JSONObject result = new JSONObject();
        result.put(RESULT_KEY_STATUS, getStatusStr(true));
        context.sendBridgeResult(result);
    }

    private void writeBluetoothSocketValue(H5Event event, final H5BridgeContext context) {
        JSONObject params = event.getParam();
        // data must be a Base64 string. For example, "AQI=" decodes to the two bytes 0x01 0x02.
        String b64Data = params.getString(DATA);
        String socketId = params.getString(SOCKET_ID);

        if (TextUtils.isEmpty(b64Data) || TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        byte[] data = Base64.decode(b64Data, Base64.DEFAULT);
        // A string that decodes to no bytes is refused here, so an empty write never reaches the
        // service.
        if (data == null || data.length == 0) {
            setFailResultStatus(context);
            return;
        }

        // The reply waits for the send listener and returns the service's Response; the sended
        // flag itself is not forwarded.
        mBluetoothService.write(socketId, data, new OnSendMessageListener() {
            @Override
            public void onSendMessage(String id, boolean sended, Response response) {
                context.sendBridgeResult(response.toJSONObject());
            }
        });
    }

    /**
     * create a bluetooth socket to connect bluetooth device
     */
    public void createBluetoothSocket(H5Event event, H5BridgeContext context) {
        // Validates before the service is touched. type defaults to "rfcomm" when missing or
        // empty, and the address and the caller-chosen socketId must both be present and valid.
        // connect, write and close later pass the same socketId to the service.
        JSONObject params = event.getParam();

        String type = params.getString(TYPE);
        if (TextUtils.isEmpty(type)) {
            type = "rfcomm";
        }
        String deviceId = params.getString(KEY_DEVICE_ID);
        if (!BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            setFailResultStatus(context);
            return;
        }

        String socketId = params.getString(SOCKET_ID);
        if (TextUtils.isEmpty(socketId)) {
            setFailResultStatus(context);
            return;
        }

        // Missing keys read as false, 0 or null through fastjson's value getters, so only uuid can
        // reach the builder as null.
        boolean auth = params.getBooleanValue(AUTH);
        // The single value read from "port" is passed as both port and channel; the "channel" key
        // is not read.
        int portOrChannel = params.getIntValue(PORT);
        String uuid = params.getString(UUID);
        boolean encrypt = params.getBooleanValue(ENCRYPT);

        SocketParam socketParam = SocketParam.Builder
                .create()
                .setType(type)
                .setAuth(auth)
                .setPortOrChannel(portOrChannel)
                .setUUID(uuid)
                .setEncrypt(encrypt)
                .build();

        // This check runs only after the parameters pass, so an invalid request does not create
        // the service on this path.
        if (mBluetoothService == null) {
            mBluetoothService = new BluetoothServiceImpl();
            mBluetoothService.onCreate(LauncherApplicationAgent.getInstance().getApplicationContext());
            mBluetoothService.setBluetoothCallback(mCallback);
        }

        // The reply is whatever Response the service returns for the creation, converted to JSON.
        context.sendBridgeResult(mBluetoothService.createBluetoothSocket(deviceId, socketId, socketParam).toJSONObject());
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        LoggerFactory.getTraceLogger().debug(TAG, "handleEvent, event:" + event.getAction() + ",context:" + context);
        String action = event.getAction();
        // Saved before dispatch so that callbacks raised during or after this action go to the
        // calling page.
        h5Page = event.getH5page();
        // The callback is attached right after onCreate, so service events reach mCallback from
        // the first action onward.
        if (mBluetoothService == null) {
            mBluetoothService = new BluetoothServiceImpl();
            mBluetoothService.onCreate(LauncherApplicationAgent.getInstance().getApplicationContext());
            mBluetoothService.setBluetoothCallback(mCallback);
        }
        if (CREATE_BLUETOOTH_SOCKET.equals(action)) {
            createBluetoothSocket(event, context);
        } else if (WRITE_BLUETOOTH_SOCKET_VALUE.equals(action)) {
            writeBluetoothSocketValue(event, context);
        } else if (CLOSE_BLUETOOTH_SOCKET.equals(action)) {
            closeBluetoothSocket(event, context);
        } else if (CONNECT_BLUETOOTH_SOCKET.equals(action)) {
            connectBluetoothSocket(event, context);
        } else if (MAKE_BLUETOOTH_PAIR.equals(action)) {
            makeBluetoothPair(event, context);
        } else if (CANCEL_BLUETOOTH_PAIR.equals(action)) {
            cancelBluetoothPair(event, context);
        } else if (GET_BLUETOOTH_PAIRS.equals(action)) {
            getBluetoothPairs(event, context);
        } else if (START_BLUETOOTH_DEVICES_DISCOVERY.equals(action)) {
            startBluetoothDiscovery(event, context);
        }

        // Returns true for every action, including one matching no branch, which gets no bridge
        // reply at all.
        return true;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        LoggerFactory.getTraceLogger().debug(TAG + this, "onPrepare");
        // Subscribes this plugin to exactly the action names in the static list.
        filter.setEventsList(list);
        // Looked up once per preparation; getTopH5Page uses it only when the plugin's own page has
        // no bridge.
        h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());

        h5BridgeContextMap = new HashMap<String, List<H5BridgeContext>>();
    }

    @Override
    public void onRelease() {
        LoggerFactory.getTraceLogger().debug(TAG + this, "onRelease");
        super.onRelease();

        // The service is destroyed only if some action created it; a plugin that never handled an
        // event has nothing to shut down.
        if (mBluetoothService != null) {
            mBluetoothService.onDestroy();
        }

        h5BridgeContextMap.clear();
        h5BridgeContextMap = null;
    }

    /**
     * Maps true to "ok" and false to "fail".
     */
    private static String getStatusStr(boolean status) {
        return status ? RESULT_OK : RESULT_FAIL;
    }
}
