// Stand-in for the skin-care device SDK (com.etk.bluetooth): the service the app binds to. It
// simulates one nearby device, answering every request later on the main thread, as the SDK does
// through its listener.
package com.etk.bluetooth;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothService extends Service {
    private static final String TAG = "BluetoothService";
    private static final List<String> DEVICES = Arrays.asList("ETK-A1B2C3");
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = 2;
    // The care program the device runs once started, in seconds.
    private static final int PROGRAM_SECONDS = 720;
    private static final long SEARCH_DELAY = 1500;
    private static final long CONNECT_DELAY = 1000;
    private static final long REPLY_DELAY = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBluetoothServiceListener listener;
    private String connecting;
    private boolean connected;
    private String lastDevice = "";
    private boolean running;
    private long startedAt;
    private int strength;

    private interface Callback {
        void call(IBluetoothServiceListener l) throws RemoteException;
    }

    private void deliver(Callback c) {
        IBluetoothServiceListener l = listener;
        if (l == null) {
            return;
        }
        try {
            c.call(l);
        } catch (RemoteException e) {
            Log.e(TAG, "callback failed", e);
        }
    }

    private void send(long delay, final Callback c) {
        handler.postDelayed(() -> deliver(c), delay);
    }

    private void sendStatus(long delay) {
        send(delay, l -> {
            int seconds = running ? (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000) : 0;
            boolean working = running && seconds < PROGRAM_SECONDS;
            l.onWorkStatus(working ? 1 : 0, working ? seconds : 0, strength);
        });
    }

    private final IBluetoothService.Stub binder = new IBluetoothService.Stub() {
        @Override
        public void registerBluetoothServiceListener(IBluetoothServiceListener l) {
            listener = l;
        }

        @Override
        public void unRegisterBluetoothServiceListener() {
            listener = null;
        }

        @Override
        public void searchDevice() {
            // As Android does from 6.0: a scan gives no results while the app lacks location permission.
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            send(SEARCH_DELAY, l -> l.onBluetoothSearchResult(new ArrayList<>(DEVICES)));
        }

        @Override
        public void connectDevice(final String name) {
            connecting = name;
            handler.postDelayed(() -> {
                // A name no device answers to, or a disconnect meanwhile, leaves it unconnected.
                if (name == null || !name.equals(connecting) || !DEVICES.contains(name)) {
                    return;
                }
                connecting = null;
                connected = true;
                lastDevice = name;
                deliver(l -> l.onBluetoothServiceStateChange(STATE_CONNECTED));
                sendStatus(REPLY_DELAY);
            }, CONNECT_DELAY);
        }

        @Override
        public void disconnectDevice() {
            connecting = null;
            if (connected) {
                connected = false;
                send(REPLY_DELAY, l -> l.onBluetoothServiceStateChange(STATE_DISCONNECTED));
            }
        }

        @Override
        public boolean isDeviceConnected() {
            return connected;
        }

        @Override
        public String getConnectBleDevice() {
            return lastDevice;
        }

        @Override
        public void controlDevice(final boolean on) {
            running = on;
            if (on) {
                startedAt = SystemClock.elapsedRealtime();
            }
            send(REPLY_DELAY, l -> l.feedBackResult(on ? "3A 06 FF" : "3A 06 00"));
        }

        @Override
        public void adjustStrength(int value) {
            strength = value;
        }

        @Override
        public void checkStatus() {
            sendStatus(REPLY_DELAY);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
