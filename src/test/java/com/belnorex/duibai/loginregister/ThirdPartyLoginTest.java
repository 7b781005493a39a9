/*
 * Tests third-party sign-in: a tap on a sign-in button must toast authorisation success and open
 * PhoneBindingActivity when the server knows no account for it. Binding a new phone shows the
 * password row and ends with the same profile dialog as registration, through RegisterTest's
 * helpers. Binding an already registered phone hides that row and needs only the code. The last
 * test builds the binding screen straight from extras to walk its input checks.
 */
package com.belnorex.duibai.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.loginregister.view.activity.PhoneBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belnorex.duibai.TestApp.click;
import static com.belnorex.duibai.loginregister.Flow.toast;
import static com.belnorex.duibai.loginregister.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** QQ / Weibo sign-in through the stand-in; unknown accounts go through phone binding. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends AppTest {

    /**
     * Builds a fresh login screen, taps the given sign-in button and returns the binding screen it
     * opens.
     */
    private static PhoneBindingActivity signInGoesToBinding(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toast("授权 成功", () -> click(login, button));
        return Flow.opens(PhoneBindingActivity.class);
    }

    @Test
    public void unknownQqAccountBindsNewPhoneRegistersThenLogsInStraight() {
        TestApp.server();
        PhoneBindingActivity bind = signInGoesToBinding(R.id.iv_qqlogin);
        String name = ((TextView) bind.findViewById(R.id.tv_phonebinding_name)).getText().toString();
        // The profile's nick is later compared with this label, which must carry the QQ_ prefix.
        assertTrue(name, name.startsWith("QQ_"));
        String phone = TestApp.freshPhone();
        type(bind, R.id.et_phonebinding_phone, phone);
        toast("验证码发送成功", () -> click(bind, R.id.rl_phonebinding_getcode));
        // A phone with no account shows the password row, since binding it creates a new account.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_phonebinding_psd).getVisibility());
        type(bind, R.id.et_phonebinding_verificationcode, TestApp.server().lastCode(phone));
        type(bind, R.id.et_phonebinding_psd, "abc12345");
        click(bind, R.id.btn_phonebinding_next);
        TestApp.waitFor("profile dialog", () -> bind.findViewById(R.id.view_bg1).getVisibility() == View.VISIBLE);
        RegisterTest.fillProfile(ShadowDialog.getLatestDialog());
        Flow.started(MainActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals(phone, RegisterTest.profile().phone);
        // The new account's nick equals the name the binding screen showed.
        assertEquals(name, RegisterTest.profile().nick);

        // The same QQ account now has a bound phone, so a second sign-in opens MainActivity with
        // no binding step.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.iv_qqlogin);
        Flow.started(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void unknownWeiboAccountBindsRegisteredPhoneAndLogsIn() {
        TestApp.server();
        String phone = TestApp.freshPhone();
        // The phone is registered first, so binding it needs only its code.
        Flow.register(phone, "abc12345");
        PhoneBindingActivity bind = signInGoesToBinding(R.id.iv_wblogin);
        type(bind, R.id.et_phonebinding_phone, phone);
        toast("验证码发送成功", () -> click(bind, R.id.rl_phonebinding_getcode));
        // For a registered phone the row is INVISIBLE rather than GONE; no password is typed and
        // no profile dialog follows.
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.rl_phonebinding_psd).getVisibility());
        type(bind, R.id.et_phonebinding_verificationcode, TestApp.server().lastCode(phone));
        click(bind, R.id.btn_phonebinding_next);
        Flow.started(MainActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals(phone, RegisterTest.profile().phone);
    }

    @Test
    public void bindingChecksPhoneCodeAndPasswordForNewPhone() {
        TestApp.server();
        Bundle extras = new Bundle();
        // Builds the binding screen from extras alone: type 2 and an openid made from a fresh
        // phone number.
        extras.putInt("type", 2);
        extras.putString("openid", "qq_" + TestApp.freshPhone());
        PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class,
                new Intent(TestApp.app(), PhoneBindingActivity.class).putExtras(extras)).setup().get();
        toast("请填写手机号码", () -> click(bind, R.id.btn_phonebinding_next));
        String phone = TestApp.freshPhone();
        type(bind, R.id.et_phonebinding_phone, phone);
        toast("验证码发送成功", () -> click(bind, R.id.rl_phonebinding_getcode));
        // Picks a code sure to differ from the one sent: 4321 when the server's code is 1234, else
        // 1234.
        String wrong = "1234".equals(TestApp.server().lastCode(phone)) ? "4321" : "1234";
        type(bind, R.id.et_phonebinding_verificationcode, wrong);
        // With phone and code filled but no password, the password check fires before the code is
        // checked.
        toast("请填写密码", () -> click(bind, R.id.btn_phonebinding_next));
        type(bind, R.id.et_phonebinding_psd, "abc12345");
        toast("验证码错误", () -> click(bind, R.id.btn_phonebinding_next));
        // The rejected code opened no profile dialog.
        assertEquals(View.GONE, bind.findViewById(R.id.view_bg1).getVisibility());
    }
}
