/*
 * Builds Splash2Activity against the server from TestApp.server() and reads the application's
 * queue of started intents to see where start-up goes. Each test sets the server's reported
 * version and restores it in finally. With an equal version the app goes to GuideActivity while
 * isFirst is unset and to MainActivity once it is false. A newer version first opens
 * DialogUpVersionActivity and holds navigation until that dialog is cancelled; an older one goes
 * straight on. The first test also checks that start-up adds exactly one request to the phone's
 * count.
 */
package com.belnorex.duibai.loginregister;

import android.app.Application;
import android.content.Intent;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.loginregister.view.activity.DialogUpVersionActivity;
import com.belnorex.duibai.business.loginregister.view.activity.GuideActivity;
import com.belnorex.duibai.business.loginregister.view.activity.Splash2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (splash, version check, update dialog, guide or main screen, request count). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    private final Application app = TestApp.app();

    /**
     * Pops the next intent started anywhere in the application, or null when none is queued.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newerServerVersionOpensUpdateDialogWhoseCancelGoesOnToGuide() throws Exception {
        StubServer server = TestApp.server();
        // The installed versionName, kept so the finally block can put it back on the server.
        String local = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        server.setVersion("9.0.0");
        try {
            TestApp.login("13800000001", "123456");
            // Baseline for this phone's request count; the start-up must raise it by exactly one.
            int before = server.requestNums("13800000001");
            // The version reply reaches the app before its 2 s animation has run, as on a device: no app time passes
            // (idling with the loading dialog up would run frames) until the app has logged the reply.
            ActivityController<Splash2Activity> splash = Robolectric.buildActivity(Splash2Activity.class).create();
            // Wall-clock time, not app time: the loop allows 10 s for the reply and sleeps 10 ms
            // between checks.
            long end = System.currentTimeMillis() + 10000;
            while (TestApp.replies("getAppVersion") == 0) {
                assertTrue("no version reply", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
            // One-element holder so the lambda can keep the intent it pops.
            final Intent[] dialog = new Intent[1];
            TestApp.waitFor("update dialog", () -> (dialog[0] = next()) != null);
            splash.start().resume().visible();
            assertEquals(DialogUpVersionActivity.class.getName(), dialog[0].getComponent().getClassName());
            TestApp.waitFor("request count", () -> server.requestNums("13800000001") == before + 1);
            // The splash is paused while the update dialog is on top, as under any other activity.
            splash.pause();
            DialogUpVersionActivity up = Robolectric.buildActivity(DialogUpVersionActivity.class, dialog[0]).setup().get();
            // 2.5 s of app time outlasts the splash's delay; nothing may be started while the
            // dialog is still open.
            TestApp.idle(2500);
            assertNull("no navigation while the update dialog is up", next());

            TestApp.click(up, R.id.bt_update_cancel);
            assertTrue(up.isFinishing());
            // Resuming the splash after the cancel sends the app on, here to GuideActivity as on a
            // first run, and stores isFirst as false.
            splash.resume();
            assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
            assertFalse(SPManager.getBoolean(app, "isFirst", true));
        } finally {
            // Runs even when an assertion fails, so the server reports the app's own version
            // again.
            server.setVersion(local);
        }
    }

    @Test
    public void olderServerVersionAsksForNoUpdate() throws Exception {
        StubServer server = TestApp.server();
        String local = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Local 1.2.5: the server's first part is older, though a later part is newer.
        server.setVersion("0.2.9");
        try {
            Robolectric.buildActivity(Splash2Activity.class).setup();
            TestApp.waitFor("version reply", () -> TestApp.replies("getAppVersion") > 0);
            TestApp.idle(2500);
            assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
            // Exactly one navigation: no update dialog was started ahead of the guide.
            assertNull(next());
        } finally {
            server.setVersion(local);
        }
    }

    @Test
    public void equalVersionGoesToGuideOnFirstRunElseToMain() {
        TestApp.server();
        Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // Idles past the splash delay so its navigation runs.
        TestApp.idle(2500);
        Intent guide = next();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        g.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // With isFirst false, a second splash skips the guide and starts MainActivity.
        SPManager.saveBoolean(app, "isFirst", false);
        Robolectric.buildActivity(Splash2Activity.class).setup();
        TestApp.idle(2500);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
