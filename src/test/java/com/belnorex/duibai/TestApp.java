package com.belnorex.duibai;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belnorex.common.manager.SPManager;
import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.LoginBeforeBean;
import com.belnorex.duibai.business.loginregister.model.UserAfterBean;
import com.etk.bluetooth.BluetoothService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Random;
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

    /** A logged-in session, as LoginActivity stores it, for the seeded or a registered user. */
    public static void login(String phone, String password) {
        server();
        UserAfterBean user = Api.getDefault().Login(new Gson().toJsonTree(new LoginBeforeBean(phone, MD5Utils.md5(password), "", 1)))
                .toBlocking().first().data;
        SPManager.saveString(app(), "userToken", user.userInform.getUserToken());
        SPManager.saveString(app(), "userHead", user.userInform.getHead());
        SPManager.saveString(app(), "userNick", user.userInform.getNick());
        SPManager.saveString(app(), "userCover", user.userInform.getCover());
        SPManager.saveBoolean(app(), "isRefresh", true);
    }

    /** A new account (password 123456, the given profile fields as name, value pairs) signed up through the
     *  server's code steps and logged in; returns its phone. */
    public static String newUser(String... profile) {
        String phone = freshPhone();
        JsonObject body = new JsonObject();
        body.addProperty("ph", phone);
        Api.getDefault().RegisterPostMessage(body).toBlocking().first();
        body.addProperty("code", server().lastCode(phone));
        Api.getDefault().RegisterCheckCode(body).toBlocking().first();
        body.addProperty("pas", MD5Utils.md5("123456"));
        for (int i = 0; i + 1 < profile.length; i += 2) {
            body.addProperty(profile[i], profile[i + 1]);
        }
        Api.getDefault().Register(body).toBlocking().first();
        login(phone, "123456");
        return phone;
    }

    /** A phone number no account has yet (in all likelihood). */
    public static String freshPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A tap; the looper then runs, so ButterKnife's click debouncer (turned back on by a posted task) takes the next. */
    public static void click(View view) {
        view.performClick();
        idle(0);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** How many replies of the given endpoint the app has logged (LogInterceptor's "<-- 200" lines) in this test. */
    public static long replies(String endpoint) {
        return ShadowLog.getLogsForTag("LogInterceptor").stream()
                .filter(l -> l.msg.startsWith("<-- 200") && l.msg.contains(endpoint)).count();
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
