/*
 * Tests changing the account phone number in PhoneChangeActivity against the test server. In the
 * first test a fresh number gets a code, the code read back from the server completes the change,
 * and the result is passed back to PersonalSettingActivity. The second test covers the local input
 * checks, a number the server refuses a code for, the resend countdown and a wrong code.
 */
package com.belnorex.duibai.personal;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.personal.view.PersonalSettingActivity;
import com.belnorex.duibai.business.personal.view.PhoneChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.belnorex.duibai.TestApp.click;
import static com.belnorex.duibai.personal.PersonalSettingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest extends AppTest {


    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void phoneChangesWithTheCode() {
        PersonalTabTest.newUser("小李");
        Activity setting = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        TestApp.idle(500);
        click(setting, R.id.rl_personalsetting_phonenumber);
        // The change screen is opened for a result, which later carries the new number back to
        // settings.
        ShadowActivity.IntentForResult open = shadowOf(setting).getNextStartedActivityForResult();
        Activity change = Robolectric.buildActivity(PhoneChangeActivity.class, open.intent).setup().get();

        String phone = TestApp.freshPhone();
        type(change, R.id.et_phone_change, phone);
        click(change, R.id.rl_phchange_getcode);
        TestApp.waitFor("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code button's text turns into a countdown and the button stops taking clicks.
        assertTrue(text(change, R.id.et_phchange_getcode).endsWith("秒后重发"));
        assertFalse(change.findViewById(R.id.rl_phchange_getcode).isClickable());

        // The server's last code for the number is the one an SMS would carry.
        type(change, R.id.et_phchange_verificationcode, TestApp.server().lastCode(phone));
        click(change, R.id.btn_phone_change);
        TestApp.waitFor("changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, PersonalSettingTest.onServer().getPhone());

        // Passes the finished change screen's result code and intent to settings, as the system
        // would.
        shadowOf(setting).receiveResult(open.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals(phone, text(setting, R.id.et_personalsetting_phonenumber));
    }

    @Test
    public void typedValuesAndServerRefusalsShowMessages() {
        PersonalTabTest.newUser("小王");
        Activity change = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        // Each row is a phone, a code and the expected toast: an empty phone, an empty code, a
        // three-digit code and a non-digit code. The toast is read right after the click, so these
        // are local checks.
        String[][] cases = {{"", "1234", "请填写手机号码"}, {"13900000000", "", "请填写验证码"},
                {"13900000000", "123", "请输入4位验证码！"}, {"13900000000", "12a4", "请输入数字验证码"}};
        for (String[] c : cases) {
            type(change, R.id.et_phone_change, c[0]);
            type(change, R.id.et_phchange_verificationcode, c[1]);
            click(change, R.id.btn_phone_change);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // A number already in use gets no code; the countdown still runs and then offers a resend.
        type(change, R.id.et_phone_change, "13800000002");
        click(change, R.id.rl_phchange_getcode);
        TestApp.waitFor("in use", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // 61 seconds of main-looper time runs past the countdown, after which the button offers a
        // resend and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(change, R.id.et_phchange_getcode));
        assertTrue(change.findViewById(R.id.rl_phchange_getcode).isClickable());

        String phone = TestApp.freshPhone();
        type(change, R.id.et_phone_change, phone);
        click(change, R.id.rl_phchange_getcode);
        TestApp.waitFor("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Adds one to the real code modulo 10000 and pads it to four digits, so the result always
        // differs yet stays four digits: 9999 becomes 0000 and 0042 becomes 0043.
        String wrong = String.format("%04d", (Integer.parseInt(TestApp.server().lastCode(phone)) + 1) % 10000);
        type(change, R.id.et_phchange_verificationcode, wrong);
        click(change, R.id.btn_phone_change);
        TestApp.waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The refused code leaves the phone on the server unchanged.
        assertFalse(phone.equals(PersonalSettingTest.onServer().getPhone()));
        // The refused change sets no result, so the screen still reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
    }
}
