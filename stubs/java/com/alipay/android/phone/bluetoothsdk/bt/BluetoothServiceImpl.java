/*
 * Stand-in for mPaaS's BluetoothServiceImpl (the mini-app host's classic Bluetooth service, not
 * served by Maven Central; the host is not rebuilt here). Bluetooth is a device: this one drives
 * Android's own Bluetooth API (BluetoothAdapter, RFCOMM sockets, bonding broadcasts). Where the
 * device has no Bluetooth, or a permission is missing, each call answers with a failed Response.
 * Callbacks arrive on the main thread.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothServiceImpl implements BluetoothService {
    /** The Serial Port Profile service id, used when a socket names no UUID. */
    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BluetoothServiceImpl");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
    private final Map<String, BluetoothDeviceMirror> found = new LinkedHashMap<>();
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    private Context context;
    private BluetoothAdapter adapter;
    private volatile BluetoothSocketCallback callback;

    @Override
    public void onCreate(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    @Override
    public void onDestroy() {
        for (String id : new ArrayList<>(sockets.keySet())) {
            closeQuietly(sockets.remove(id));
        }
        synchronized (receivers) {
            for (BroadcastReceiver receiver : receivers) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
            receivers.clear();
        }
        if (adapter != null) {
            try {
                adapter.cancelDiscovery();
            } catch (SecurityException ignored) {
                // no scan permission: nothing was started
            }
        }
        main.removeCallbacksAndMessages(null);
        io.shutdownNow();
    }

    @Override
    public void setBluetoothCallback(BluetoothSocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startBluetoothDevicesDiscovery(final boolean allowDuplicate, int intervalMs) {
        if (adapter == null) {
            reportError(null, Response.ERROR_NOT_AVAILABLE, "bluetooth not available");
            return;
        }
        final long interval = Math.max(0, intervalMs);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private boolean pending;

            @Override
            public void onReceive(Context c, Intent intent) {
                if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    return;
                }
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                BluetoothDeviceMirror mirror = mirror(device, rssi);
                synchronized (found) {
                    boolean known = found.containsKey(mirror.getDeviceId());
                    found.put(mirror.getDeviceId(), mirror);
                    if (known && !allowDuplicate) {
                        return;
                    }
                    if (pending) {
                        return;
                    }
                    pending = true;
                }
                main.postDelayed(() -> {
                    List<BluetoothDeviceMirror> batch;
                    synchronized (found) {
                        pending = false;
                        batch = new ArrayList<>(found.values());
                    }
                    BluetoothSocketCallback cb = callback;
                    if (cb != null) {
                        cb.onDeviceFound(batch);
                    }
                }, interval);
            }
        };
        register(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        try {
            if (!adapter.startDiscovery()) {
                reportError(null, Response.ERROR_NOT_AVAILABLE, "discovery did not start");
            }
        } catch (SecurityException e) {
            reportError(null, Response.ERROR_PERMISSION, "no permission to scan: " + e.getMessage());
        }
    }

    @Override
    public List<BluetoothDeviceMirror> getBluetoothPairs() {
        List<BluetoothDeviceMirror> pairs = new ArrayList<>();
        if (adapter == null) {
            return pairs;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                pairs.add(mirror(device, Short.MIN_VALUE));
            }
        } catch (SecurityException e) {
            // no permission: no pairs can be listed
        }
        return pairs;
    }

    @Override
    public void makeBluetoothPair(final String deviceId, final byte[] pin, int timeoutMs, final OnBondStateListener listener) {
        final BluetoothDevice device = device(deviceId);
        if (device == null) {
            answer(listener, deviceId, Response.fail(Response.ERROR_NO_DEVICE, "no such device: " + deviceId));
            return;
        }
        try {
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                answer(listener, deviceId, Response.ok().put("deviceId", deviceId));
                return;
            }
            final boolean[] done = {false};
            final BroadcastReceiver[] holder = new BroadcastReceiver[1];
            holder[0] = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BluetoothDevice changed = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (changed == null || !deviceId.equalsIgnoreCase(changed.getAddress())) {
                        return;
                    }
                    if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
                        if (pin != null && pin.length > 0) {
                            try {
                                changed.setPin(pin);
                            } catch (SecurityException ignored) {
                                // the system asks the user instead
                            }
                        }
                        return;
                    }
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        finish(done, holder[0], listener, deviceId, Response.ok().put("deviceId", deviceId));
                    } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                        finish(done, holder[0], listener, deviceId, Response.fail(Response.ERROR_IO, "pairing refused"));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            register(holder[0], filter);
            if (timeoutMs > 0) {
                main.postDelayed(() -> finish(done, holder[0], listener, deviceId,
                        Response.fail(Response.ERROR_TIMEOUT, "pairing timed out")), timeoutMs);
            }
            if (!device.createBond()) {
                finish(done, holder[0], listener, deviceId, Response.fail(Response.ERROR_IO, "pairing did not start"));
            }
        } catch (SecurityException e) {
            answer(listener, deviceId, Response.fail(Response.ERROR_PERMISSION, "no permission to pair: " + e.getMessage()));
        }
    }

    @Override
    public void cancelBluetoothPair(String deviceId, OnBondStateListener listener) {
        BluetoothDevice device = device(deviceId);
        if (device == null) {
            answer(listener, deviceId, Response.fail(Response.ERROR_NO_DEVICE, "no such device: " + deviceId));
            return;
        }
        try {
            // Removing a bond is not public API on Android; it is reached by name where the system has it.
            Object removed = BluetoothDevice.class.getMethod("removeBond").invoke(device);
            answer(listener, deviceId, Boolean.TRUE.equals(removed)
                    ? Response.ok().put("deviceId", deviceId)
                    : Response.fail(Response.ERROR_IO, "pairing not removed"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            answer(listener, deviceId, Response.fail(Response.ERROR_UNSUPPORTED, "cannot remove pairing: " + e));
        }
    }

    @Override
    public Response createBluetoothSocket(String deviceId, String socketId, SocketParam param) {
        if (!"rfcomm".equalsIgnoreCase(param == null ? "rfcomm" : param.type)) {
            return Response.fail(Response.ERROR_UNSUPPORTED, "only rfcomm sockets: " + param.type);
        }
        BluetoothDevice device = device(deviceId);
        if (device == null) {
            return Response.fail(Response.ERROR_NO_DEVICE, "no such device: " + deviceId);
        }
        try {
            UUID uuid = param == null || TextUtils.isEmpty(param.uuid) ? SERIAL_PORT : UUID.fromString(param.uuid);
            boolean secure = param != null && (param.auth || param.encrypt);
            BluetoothSocket socket = secure
                    ? device.createRfcommSocketToServiceRecord(uuid)
                    : device.createInsecureRfcommSocketToServiceRecord(uuid);
            closeQuietly(sockets.put(socketId, socket));
            return Response.ok().put("socketId", socketId);
        } catch (IllegalArgumentException e) {
            return Response.fail(Response.ERROR_UNSUPPORTED, "bad uuid: " + param.uuid);
        } catch (IOException e) {
            return Response.fail(Response.ERROR_IO, String.valueOf(e.getMessage() != null ? e.getMessage() : e.toString()));
        } catch (SecurityException e) {
            return Response.fail(Response.ERROR_PERMISSION, "no permission to connect: " + e.getMessage());
        }
    }

    @Override
    public Response connect(final String socketId) {
        final BluetoothSocket socket = sockets.get(socketId);
        if (socket == null) {
            return Response.fail(Response.ERROR_NO_SOCKET, "no such socket: " + socketId);
        }
        io.execute(() -> {
            try {
                try {
                    adapter.cancelDiscovery();
                } catch (SecurityException ignored) {
                    // not scanning without the permission anyway
                }
                socket.connect();
            } catch (IOException | SecurityException e) {
                sockets.remove(socketId, socket);
                closeQuietly(socket);
                stateChanged(socketId, false, new Response.Message(Response.ERROR_IO, String.valueOf(e.getMessage() != null ? e.getMessage() : e.toString())));
                return;
            }
            stateChanged(socketId, true, null);
            readLoop(socketId, socket);
        });
        return Response.ok().put("socketId", socketId);
    }

    @Override
    public void write(final String socketId, final byte[] data, final OnSendMessageListener listener) {
        final BluetoothSocket socket = sockets.get(socketId);
        if (socket == null || !socket.isConnected()) {
            sent(listener, socketId, false, Response.fail(Response.ERROR_NO_SOCKET, "socket not connected: " + socketId));
            return;
        }
        io.execute(() -> {
            try {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
                sent(listener, socketId, true, Response.ok().put("socketId", socketId));
            } catch (IOException e) {
                sent(listener, socketId, false, Response.fail(Response.ERROR_IO, String.valueOf(e.getMessage() != null ? e.getMessage() : e.toString())));
            }
        });
    }

    @Override
    public Response closeBluetoothSocket(String socketId) {
        BluetoothSocket socket = sockets.remove(socketId);
        if (socket == null) {
            return Response.fail(Response.ERROR_NO_SOCKET, "no such socket: " + socketId);
        }
        boolean wasConnected = socket.isConnected();
        closeQuietly(socket);
        if (wasConnected) {
            stateChanged(socketId, false, null);
        }
        return Response.ok().put("socketId", socketId);
    }

    private void readLoop(String socketId, BluetoothSocket socket) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                final byte[] chunk = Arrays.copyOf(buffer, n);
                main.post(() -> {
                    BluetoothSocketCallback cb = callback;
                    if (cb != null) {
                        cb.onMessage(socketId, chunk);
                    }
                });
            }
        } catch (IOException e) {
            // closed by either side
        }
        if (sockets.remove(socketId, socket)) {
            closeQuietly(socket);
            stateChanged(socketId, false, new Response.Message(Response.ERROR_IO, "connection closed"));
        }
    }

    private BluetoothDevice device(String deviceId) {
        if (adapter == null || deviceId == null || !BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            return null;
        }
        return adapter.getRemoteDevice(deviceId);
    }

    private static BluetoothDeviceMirror mirror(BluetoothDevice device, int rssi) {
        String name;
        boolean bonded;
        try {
            name = device.getName();
            bonded = device.getBondState() == BluetoothDevice.BOND_BONDED;
        } catch (SecurityException e) {
            name = "";
            bonded = false;
        }
        return new BluetoothDeviceMirror(device.getAddress(), name, rssi, bonded);
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.add(receiver);
        }
        // The Bluetooth broadcasts come from the system, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void finish(boolean[] done, BroadcastReceiver receiver, OnBondStateListener listener, String deviceId, Response response) {
        synchronized (done) {
            if (done[0]) {
                return;
            }
            done[0] = true;
        }
        synchronized (receivers) {
            if (receivers.remove(receiver)) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
        answer(listener, deviceId, response);
    }

    private void answer(OnBondStateListener listener, String deviceId, Response response) {
        if (listener != null) {
            main.post(() -> listener.onBondStateChanged(deviceId, response));
        }
    }

    private void sent(OnSendMessageListener listener, String socketId, boolean ok, Response response) {
        if (listener != null) {
            main.post(() -> listener.onSendMessage(socketId, ok, response));
        }
    }

    private void stateChanged(String socketId, boolean connected, Response.Message message) {
        main.post(() -> {
            BluetoothSocketCallback cb = callback;
            if (cb != null) {
                cb.onSocketStateChanged(socketId, connected, message);
            }
        });
    }

    private void reportError(String socketId, int code, String message) {
        main.post(() -> {
            BluetoothSocketCallback cb = callback;
            if (cb != null) {
                cb.onError(socketId, new Response.Message(code, message));
            }
        });
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
