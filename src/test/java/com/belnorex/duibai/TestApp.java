package com.belnorex.duibai;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.etk.bluetooth.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the host does for the app under Robolectric: the replacement server, the bound device service, time. */
public final class TestApp {
    private static StubServer server;

    private TestApp() {
    }

    /** The replacement server of this JVM, started once on a free port; the app's setting points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 0));
            System.setProperty("duibai.server", server.origin());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the declared device service's binder to bindService, as Android does. */
    public static void bindDevice() {
        Application app = app();
        Intent intent = new Intent(app, BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                Robolectric.buildService(BluetoothService.class, intent).create().get().onBind(intent));
    }

    /** Runs the main looper for the given app time, letting network threads answer in between. */
    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 100) {
            sleep(10);
            looper.idleFor(Duration.ofMillis(Math.min(100, millis - t)));
        }
        looper.idle();
    }

    /** Idles the main looper until the condition holds, failing after ten seconds of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
