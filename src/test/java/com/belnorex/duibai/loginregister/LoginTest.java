/*
 * Checks the login screen against the test server. A correct phone and password store the session
 * token and nickname and open MainActivity. Missing, short or wrong input each give one toast and
 * store nothing. Each test gets a fresh LoginActivity from open.
 */
package com.belnorex.duibai.loginregister;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belnorex.duibai.TestApp.click;
import static com.belnorex.duibai.loginregister.Flow.toast;
import static com.belnorex.duibai.loginregister.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    private LoginActivity login;

    @Before
    public void open() {
        TestApp.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        type(login, R.id.et_edit_phone, "13800000001");
        type(login, R.id.et_edit_psd, "123456");
        click(login, R.id.btn_login);
        Flow.started(MainActivity.class);
        // Login finishes itself once MainActivity is started.
        assertTrue(login.isFinishing());
        assertFalse(SPManager.getString(TestApp.app(), "userToken", "").isEmpty());
        assertEquals("小白", SPManager.getString(TestApp.app(), "userNick", ""));
    }

    @Test
    public void checksFieldsThenShowsServerMessage() {
        // The screen's own checks come first, in this order: missing password, password under six
        // characters, missing phone.
        type(login, R.id.et_edit_phone, "13800000001");
        toast("请填写密码", () -> click(login, R.id.btn_login));
        type(login, R.id.et_edit_psd, "12345");
        toast("密码最少输入6位，请重新输入", () -> click(login, R.id.btn_login));
        type(login, R.id.et_edit_phone, "");
        type(login, R.id.et_edit_psd, "123456");
        toast("请填写手机号码和密码", () -> click(login, R.id.btn_login));
        type(login, R.id.et_edit_phone, "13800000001");
        type(login, R.id.et_edit_psd, "654321");
        // Well-formed input that passes the local checks is refused by the server, and the screen
        // stays open.
        toast("密码错误", () -> click(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        // The token still reads as the default empty string, so a failed login stores nothing.
        assertEquals("", SPManager.getString(TestApp.app(), "userToken", ""));
    }
}
