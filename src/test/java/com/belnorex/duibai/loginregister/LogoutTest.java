/*
 * Drives logout through Robolectric: a logged-in main screen opens the personal tab, taps the
 * title's right button in fragment tab3, and the login screen must open with the stored token
 * emptied. Back from that login screen starts MainActivity. Back from a login screen built later
 * starts nothing that targets MainActivity.
 */
package com.belnorex.duibai.loginregister;

import android.content.Intent;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belnorex.duibai.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the personal tab; back from the login screen returns to the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTest {

    /**
     * Empties the application's queue of started-activity intents, so the next Flow call or queue
     * check sees only intents started after this call.
     */
    private static void drainStarted() {
        while (shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            continue;
        }
    }

    @Test
    public void logoutOpensLoginAndBackReturnsToMainOnce() {
        TestApp.bindDevice();
        TestApp.login("13800000002", "123456");
        SPManager.saveBoolean(TestApp.app(), "isFirst", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_personal);
        TestApp.idle(1000);
        // Drops intents queued while the tab opened, so Flow.opens below finds the one the logout
        // tap starts.
        drainStarted();
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_title_right).performClick();
        TestApp.idle(0);
        LoginActivity login = Flow.opens(LoginActivity.class);
        assertTrue(main.isFinishing());
        // The default "x" differs from the expected "", so this passes only when an empty token
        // was actually stored in place of the login's.
        assertEquals("", SPManager.getString(TestApp.app(), "userToken", "x"));

        click(login, R.id.login_back);
        Flow.started(MainActivity.class);
        assertTrue(login.isFinishing());

        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drops whatever building this login screen queued, so the loop below sees only what its
        // back tap starts.
        drainStarted();
        click(later, R.id.login_back);
        TestApp.idle(500);
        assertTrue(later.isFinishing());
        // Reads every remaining intent: ones with no component pass, and any naming MainActivity
        // fails the test.
        for (Intent i; (i = shadowOf(TestApp.app()).getNextStartedActivity()) != null; ) {
            assertTrue("back from a later login must not open main again",
                    i.getComponent() == null || !i.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
    }
}
