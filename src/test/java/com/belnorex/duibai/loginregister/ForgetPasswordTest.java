/*
 * Runs the password reset flow against the test server. A registered phone asks for a code, enters
 * the code the server last sent it, sets a new password and is taken back to login, where only the
 * new password opens MainActivity. The second test checks the screen's own empty-phone check, then
 * the server's replies to an unregistered phone and a wrong code, none of which opens another
 * screen.
 */
package com.belnorex.duibai.loginregister;

import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.loginregister.view.activity.ForgetPsdActivity;
import com.belnorex.duibai.business.loginregister.view.activity.ForgetPsdVerificationActivity;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belnorex.duibai.TestApp.click;
import static com.belnorex.duibai.loginregister.Flow.toast;
import static com.belnorex.duibai.loginregister.Flow.type;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password: code, check, new password; the new one logs in, the old one fails. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AppTest {

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        String phone = TestApp.freshPhone();
        TestApp.server();
        // Registered straight with the server under the old password, so the reset has a password
        // to replace.
        Flow.register(phone, "old123456");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first, R.id.tv_forgetpsd);
        ForgetPsdVerificationActivity verify = Flow.opens(ForgetPsdVerificationActivity.class);
        type(verify, R.id.et_forget_psd_verification_phone, phone);
        toast("验证码发送成功", () -> click(verify, R.id.rl_forget_psd_verification_getcode));
        // lastCode reads the code the server issued for this phone, so the test types the real
        // code.
        type(verify, R.id.et_forget_psd_verification_verificationcode, TestApp.server().lastCode(phone));
        click(verify, R.id.btn_forget_psd_verification_next);

        ForgetPsdActivity reset = Flow.opens(ForgetPsdActivity.class);
        type(reset, R.id.et_forget_psd, "new123456");
        toast("密码重置成功", () -> click(reset, R.id.btn_forgetpsd_finish));
        LoginActivity login = Flow.opens(LoginActivity.class);

        type(login, R.id.et_edit_phone, phone);
        type(login, R.id.et_edit_psd, "old123456");
        // The old password is refused by the server and the login screen stays.
        toast("密码错误", () -> click(login, R.id.btn_login));
        type(login, R.id.et_edit_psd, "new123456");
        click(login, R.id.btn_login);
        Flow.started(MainActivity.class);
    }

    @Test
    public void checksPhoneAndCodeThenShowsServerMessages() {
        TestApp.server();
        ForgetPsdVerificationActivity verify = Robolectric.buildActivity(ForgetPsdVerificationActivity.class).setup().get();
        toast("请填写手机号码", () -> click(verify, R.id.btn_forget_psd_verification_next));
        String phone = TestApp.freshPhone();
        type(verify, R.id.et_forget_psd_verification_phone, phone);
        toast("该手机号未注册", () -> click(verify, R.id.rl_forget_psd_verification_getcode));
        type(verify, R.id.et_forget_psd_verification_verificationcode, "1234");
        toast("验证码错误", () -> click(verify, R.id.btn_forget_psd_verification_next));
        // None of the refused steps started a screen.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
