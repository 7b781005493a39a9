/*
 * Drives RegisterActivity end to end against the server from TestApp.server(): country picking,
 * the code request and its countdown, the password, the profile dialog and the landing on
 * MainActivity, then reads the stored profile back through Api. pickCountry, fillProfile and
 * profile are package-visible so ThirdPartyLoginTest reuses them for its binding flow. The second
 * test walks the form's checks in the order the toasts show them, then a code request for a phone
 * that is already taken.
 */
package com.belnorex.duibai.loginregister;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.loginregister.view.activity.RegisterActivity;
import com.belnorex.duibai.business.personal.model.PersonalInfoAfterBean;
import com.belnorex.duibai.view.PickerView;
import com.google.gson.JsonObject;
import com.sahooz.library.PickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belnorex.duibai.TestApp.click;
import static com.belnorex.duibai.loginregister.Flow.toast;
import static com.belnorex.duibai.loginregister.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with country, SMS code, password and the profile dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    /** Picks a country in the picker stand-in and hands its result back, as Android does. */
    static void pickCountry(Activity screen, int button, int row) {
        click(screen, button);
        // Flow.started yields the intent that asked for the picker; the same intent builds the
        // picker and is later handed back as the request the result answers.
        Intent request = Flow.started(PickActivity.class);
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, request).setup().get();
        // The picker's list is the first child of its content view; clicking by position, with id
        // equal to position, selects that row's country.
        ListView list = (ListView) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        assertTrue(pick.isFinishing());
        // Robolectric does not route a finished activity's result to its caller, so the result
        // code and data are delivered to screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Opens the profile dialog's skin picker and drags it up by the given rows. */
    private static Dialog scrollSkin(Dialog info, int rows) {
        info.findViewById(R.id.rl_dialog_pftinfo_skin).performClick();
        Dialog skin = ShadowDialog.getLatestDialog();
        PickerView picker = (PickerView) skin.findViewById(R.id.text_picker);
        // Row height is a fifth of the laid-out picker, or 84 px when it has no height yet; with a
        // height of 420, a two-row drag moves 168 px, from y 300 to 132.
        float item = picker.getHeight() > 0 ? picker.getHeight() / 5f : 84;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share one down time; the finger moves up by rows times the row height
        // over 100 ms.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 - rows * item, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 - rows * item, 0));
        return skin;
    }

    /** The profile dialog as a user fills it: male, a birthday, a skin type scrolled to and cancelled, then the
     *  type one below the default, start. */
    static void fillProfile(Dialog info) {
        info.findViewById(R.id.rl_dialog_pftinfo_male).performClick();
        info.findViewById(R.id.rl_dialog_pftinfo_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown as 5 and the field reads
        // 1995-5-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals("1995-5-20", ((TextView) info.findViewById(R.id.tv_dialog_pftinfo_date)).getText().toString());

        // Scrolling two rows and then cancelling must leave the skin field as it was, which the
        // check after the next pick relies on.
        click(scrollSkin(info, 2).findViewById(R.id.tv_textpicker_cancle));
        scrollSkin(info, 1).findViewById(R.id.tv_textpicker_sure).performClick();
        assertEquals("干性", ((TextView) info.findViewById(R.id.tv_dialog_pftinfo_skin)).getText().toString());
        info.findViewById(R.id.btn_startexprience).performClick();
    }

    /** The profile the server holds for the logged-in session. */
    static PersonalInfoAfterBean.User profile() {
        // Blocks for the first reply of GetPelInfo with an empty body; the server answers for
        // whatever session token is stored at that moment.
        return Api.getDefault().GetPelInfo(new JsonObject()).toBlocking().first().data.user;
    }

    @Test
    public void registerCreatesAccountLogsInAndOpensMain() {
        TestApp.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterActivity reg = Flow.opens(RegisterActivity.class);
        pickCountry(reg, R.id.btn_register_country, 1);
        assertEquals("香港 852", ((TextView) reg.findViewById(R.id.btn_register_country)).getText().toString());

        String phone = TestApp.freshPhone();
        type(reg, R.id.et_register_phone, phone);
        toast("验证码发送成功", () -> click(reg, R.id.rl_register_getcode));
        // After 1.1 s of app time the countdown is running: the button text ends in its seconds
        // suffix and the button no longer takes clicks.
        TestApp.idle(1100);
        assertTrue(((TextView) reg.findViewById(R.id.et_register_getcode)).getText().toString().endsWith("秒后重发"));
        assertFalse(reg.findViewById(R.id.rl_register_getcode).isClickable());

        // lastCode reads the code the server sent to this phone, so the form gets past the code
        // check.
        type(reg, R.id.et_register_verificationcode, TestApp.server().lastCode(phone));
        type(reg, R.id.et_register_psd, "abc12345");
        click(reg, R.id.btn_register_next);
        // The backdrop view_bg turns visible when the profile dialog opens after registration
        // succeeds; fillProfile then completes that dialog.
        TestApp.waitFor("profile dialog", () -> reg.findViewById(R.id.view_bg).getVisibility() == View.VISIBLE);
        fillProfile(ShadowDialog.getLatestDialog());

        Flow.started(MainActivity.class);
        assertTrue(reg.isFinishing());
        assertFalse(SPManager.getString(TestApp.app(), "userToken", "").isEmpty());
        PersonalInfoAfterBean.User me = profile();
        assertEquals(phone, me.phone);
        // sex is 1 after the male choice, born is the parsed date, and sk is 2 for the type picked
        // one row down.
        assertEquals(1, me.sex);
        assertEquals(DataUtil.getTime("1995-5-20"), me.born);
        assertEquals(2, me.sk);
    }

    @Test
    public void checksPhoneAndCodeThenShowsServerMessages() {
        TestApp.server();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each toast is the first check that fails for the form as filled so far: empty phone,
        // empty code, a three-character code, a non-digit code, then a four-digit code the server
        // rejects.
        toast("请填写手机号码", () -> click(reg, R.id.btn_register_next));
        type(reg, R.id.et_register_phone, TestApp.freshPhone());
        type(reg, R.id.et_register_psd, "abc12345");
        toast("请填写验证码", () -> click(reg, R.id.btn_register_next));
        type(reg, R.id.et_register_verificationcode, "123");
        toast("请输入4位验证码！", () -> click(reg, R.id.btn_register_next));
        type(reg, R.id.et_register_verificationcode, "12a4");
        toast("请输入数字验证码", () -> click(reg, R.id.btn_register_next));
        type(reg, R.id.et_register_verificationcode, "1234");
        toast("验证码错误", () -> click(reg, R.id.btn_register_next));
        // view_bg is still GONE, so none of the failed attempts opened the profile dialog.
        assertEquals(View.GONE, reg.findViewById(R.id.view_bg).getVisibility());

        type(reg, R.id.et_register_phone, "13800000001");
        // A registered phone is refused on the code request; after 1.1 s the button shows the
        // retry text and is clickable again, so no countdown ran.
        toast("该手机号已注册", () -> click(reg, R.id.rl_register_getcode));
        TestApp.idle(1100);
        assertEquals("重新获取", ((TextView) reg.findViewById(R.id.et_register_getcode)).getText().toString());
        assertTrue(reg.findViewById(R.id.rl_register_getcode).isClickable());
    }
}
