/*
 * Tests the personal tab of MainActivity and supplies the setup the other personal tests share.
 * newUser registers and signs in a user with fixed profile fields, and personalTab opens
 * MainActivity on that tab. Avatar and cover are set through Api before signing in again so the
 * tab loads them. The profile rows, unread-message dot, share board and logout are then checked
 * through started intents, view visibility and SPManager values.
 */
package com.belnorex.duibai.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.personal.model.IDBeforeBean;
import com.belnorex.duibai.business.personal.model.MyMessageAfterBean;
import com.belnorex.duibai.business.personal.model.PageBeforeBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest extends AppTest {

    /** Registers a fresh user on the server (password 123456) and signs in; returns the phone. */
    static String newUser(String nick) {
        // The fields come as name, value pairs: sex 2, birth time 643132800 in seconds and skin
        // type 2, which PersonalSettingTest expects on screen.
        return TestApp.newUser("nick", nick, "sex", "2", "born", "643132800", "sk", "2");
    }

    /** MainActivity with the personal tab shown. */
    static Activity personalTab() {
        TestApp.bindDevice();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_personal).performClick();
        // Half a second of idle lets the tab's requests and rendering run.
        TestApp.idle(500);
        // Drains the intents started while the home tab loaded, so a later getNextStartedActivity
        // returns only what the test's own click started.
        while (shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            // the home tab's own screens
        }
        return main;
    }

    private static JsonObject img(String url) {
        JsonObject b = new JsonObject();
        // Builds the request body for ChangeAvater and ChangeBgpic: one img property holding the
        // URL.
        b.addProperty("img", url);
        return b;
    }

    @Test
    public void tabShowsProfileAndRowsOpenScreens() {
        String phone = newUser("小林");
        String head = TestApp.server().origin() + "/head.jpg", cover = TestApp.server().origin() + "/cover.jpg";
        // Sets avatar and cover on the server directly; signing in again then brings them into the
        // session the tab reads.
        Api.getDefault().ChangeAvater(img(head)).toBlocking().first();
        Api.getDefault().ChangeBgpic(img(cover)).toBlocking().first();
        TestApp.login(phone, "123456");
        Activity main = personalTab();
        assertTrue(PersonalPictureTest.shows(main, R.id.sdrAvatar, Uri.parse(head)));
        assertTrue(PersonalPictureTest.shows(main, R.id.ivCover, Uri.parse(cover)));
        TextView score = main.findViewById(R.id.tv_score);
        // Points load asynchronously, so the test waits until the score text ends with 20, the
        // value a new user has here.
        TestApp.waitFor("points", () -> score.getText().toString().endsWith("20"));
        assertEquals("小林", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread_point).getVisibility());

        // rows and screens are parallel arrays: each click must start the screen at the same
        // index, named after the regex strips the package.
        int[] rows = {R.id.rl_care_record, R.id.rl_power, R.id.tv_score, R.id.rl_message, R.id.rl_setting, R.id.rl_user_name};
        String[] screens = {"SkinCareRecordActivity", "PowerRecordActivity", "PointRecordActivity", "MessageActivity",
                "PersonalSettingActivity", "RankDescriptionActivity"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            TestApp.idle(0);
            assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // Opening the message screen hides the dot.
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread_point).getVisibility());

        main.findViewById(R.id.rl_recommend).performClick();
        TestApp.waitFor("share board", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The share board lists five targets.
        assertEquals(5, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void noUnreadHidesDotAndExpiredSessionShowsMessage() {
        newUser("小陈");
        // Marks every message on the first page as read, so the tab finds none unread.
        for (MyMessageAfterBean m : Api.getDefault().getMessageList(new Gson().toJsonTree(new PageBeforeBean(0))).toBlocking().first().data.messages) {
            Api.getDefault().readMessage(new Gson().toJsonTree(new IDBeforeBean(m.getId()))).toBlocking().first();
        }
        Activity main = personalTab();
        TestApp.waitFor("points", () -> ((TextView) main.findViewById(R.id.tv_score)).getText().toString().endsWith("20"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread_point).getVisibility());

        // Replacing the token and reopening the tab makes its profile requests fail with the
        // server's sign-in message.
        SPManager.saveString(TestApp.app(), "userToken", "expired");
        main.finish();
        personalTab();
        TestApp.waitFor("message", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        newUser("小何");
        Activity main = personalTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_title_right).getVisibility());
        main.findViewById(R.id.tv_title_right).performClick();
        TestApp.idle(0);
        for (String key : new String[]{"userToken", "userNick", "userHead", "userCover"}) {
            // With default "x", a missing key would fail, so logout must store empty strings
            // rather than remove the keys.
            assertEquals("", SPManager.getString(TestApp.app(), key, "x"));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tab's activity finishes as the login screen opens.
        assertTrue(main.isFinishing());
    }
}
