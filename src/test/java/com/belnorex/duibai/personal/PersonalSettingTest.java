/*
 * Tests the profile settings screen against the test server. Each test registers a user with known
 * nick, sex, birth time and skin type, opens PersonalSettingActivity and waits for the profile to
 * fill the fields. It then changes fields through their dialogs and saves. Results are checked on
 * screen, through onServer, which reads the profile back over Api, and by reopening the screen.
 */
package com.belnorex.duibai.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.PersonalInfoAfterBean;
import com.belnorex.duibai.business.personal.view.PersonalSettingActivity;
import com.belnorex.duibai.view.PickerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.belnorex.duibai.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int icon(Activity a, int id) {
        // Maps the drawable back to the resource id it was created from, so the gender icon can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }


    /** Drags the wheel up by the given number of items, as a finger does. */
    static void drag(PickerView wheel, int items) {
        // Treats a fifth of the wheel's height as one item; before layout the height is 0 and 84
        // pixels are used instead.
        float item = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 84;
        long t = SystemClock.uptimeMillis();
        // The gesture starts at y 300 and moves up one item per step, so items 2 ends at 300 − 2 ×
        // item.
        float y = 300;
        // Every event shares timestamp t: a down, one move per item, then an up at the last
        // position so the wheel settles on the item reached.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < items; i++) {
            y -= item;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    static PersonalInfoAfterBean.User onServer() {
        // Blocks on the first response and returns its user, which reflects the server's record
        // rather than the screen.
        return Api.getDefault().GetPelInfo(new JsonObject()).toBlocking().first().data.user;
    }

    @Test
    public void profileLoadsChangesAndSaves() {
        String phone = PersonalTabTest.newUser("小孙");
        Activity main = PersonalTabTest.personalTab();
        main.findViewById(R.id.rl_setting).performClick();
        // The tab launches the screen with an intent, and the activity is built from that same
        // intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        TestApp.idle(0);
        Activity setting = Robolectric.buildActivity(PersonalSettingActivity.class, open).setup().get();
        TestApp.waitFor("profile", () -> text(setting, R.id.et_personalsetting_username).equals("小孙"));
        assertEquals(phone, text(setting, R.id.et_personalsetting_phonenumber));
        // newUser registered sex 2, which is shown with the female icon.
        assertEquals(R.drawable.female, icon(setting, R.id.iv_personalsetting_gender));
        // The server holds the birth time in seconds; the expected text multiplies it by 1000 and
        // formats it in the default time zone, as the field shows it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(643132800000L)), text(setting, R.id.et_personalsetting_birthday));
        // This matches skin type 2 from newUser.
        assertEquals("干性", text(setting, R.id.et_personalsetting_skintype));

        click(setting, R.id.rl_personalsetting_gender);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_personalsetting_male).performClick();
        assertEquals(R.drawable.male, icon(setting, R.id.iv_personalsetting_gender));

        click(setting, R.id.rl_personalsetting_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 is July, which the field shows unpadded as
        // 1995-7-15.
        date.updateDate(1995, 6, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertEquals("1995-7-15", text(setting, R.id.et_personalsetting_birthday));

        click(setting, R.id.rl_personalsetting_skintype);
        Dialog skin = ShadowDialog.getLatestDialog();
        // Moving two items on from skin type 2 selects type 4, which is the value the server holds
        // after the save.
        drag((PickerView) skin.findViewById(R.id.text_picker), 2);
        skin.findViewById(R.id.tv_textpicker_sure).performClick();
        assertEquals("混合性", text(setting, R.id.et_personalsetting_skintype));
        // Scrolling on and then cancelling keeps the confirmed choice.
        click(setting, R.id.rl_personalsetting_skintype);
        drag((PickerView) ShadowDialog.getLatestDialog().findViewById(R.id.text_picker), 1);
        // Cancelling after moving one more item keeps the confirmed type 4.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_textpicker_cancle));

        ((EditText) setting.findViewById(R.id.et_personalsetting_username)).setText("孙小姐");
        click(setting, R.id.btn_pelset_save);
        TestApp.waitFor("save", setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        PersonalInfoAfterBean.User user = onServer();
        assertEquals("孙小姐", user.getNick());
        // The male choice is saved as 1.
        assertEquals(1, user.getSex());
        // The birth time is compared with DataUtil's conversion of the same text the field shows.
        assertEquals(DataUtil.getTime("1995-7-15"), user.getBorn());
        assertEquals(4, user.getSk());

        // Reopening with the same intent, after half a second of looper time, shows the values
        // loaded back from the server.
        Activity again = Robolectric.buildActivity(PersonalSettingActivity.class, open).setup().get();
        TestApp.idle(500);
        assertEquals("孙小姐", text(again, R.id.et_personalsetting_username));
        assertEquals(R.drawable.male, icon(again, R.id.iv_personalsetting_gender));
        assertEquals("1995-7-15", text(again, R.id.et_personalsetting_birthday));
        assertEquals("混合性", text(again, R.id.et_personalsetting_skintype));
    }

    @Test
    public void profileWithoutBirthdayLoadsSavesAndOpensThePicker() {
        // Registers the user with no birth time and with skin type 3.
        TestApp.newUser("nick", "小赵", "sk", "3");
        Activity setting = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        TestApp.waitFor("profile", () -> text(setting, R.id.et_personalsetting_username).equals("小赵"));
        assertEquals("油性", text(setting, R.id.et_personalsetting_skintype));
        // With no birth time the field is left empty.
        assertEquals("", text(setting, R.id.et_personalsetting_birthday));
        click(setting, R.id.btn_pelset_save);
        TestApp.waitFor("save", setting::isFinishing);

        Activity again = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals("", text(again, R.id.et_personalsetting_birthday));
        click(again, R.id.rl_personalsetting_birthday);
        // The birthday picker still opens when the field is empty.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void emptyNickAndRefusedSaveShowMessages() {
        PersonalTabTest.newUser("小钱");
        Activity setting = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        TestApp.waitFor("profile", () -> text(setting, R.id.et_personalsetting_username).equals("小钱"));
        ((EditText) setting.findViewById(R.id.et_personalsetting_username)).setText("");
        click(setting, R.id.btn_pelset_save);
        // An empty nick is refused at once with a toast, before any request is made.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        TestApp.idle(500);
        // Half a second later the screen has still not finished, so no save went through.
        assertFalse(setting.isFinishing());

        // The server refuses the save (the session is gone): its message shows and the screen stays.
        SPManager.saveString(TestApp.app(), "userToken", "expired");
        ((EditText) setting.findViewById(R.id.et_personalsetting_username)).setText("钱小姐");
        click(setting, R.id.btn_pelset_save);
        TestApp.waitFor("message", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());
        // When the server refuses the save, the cached nick keeps its old value.
        assertEquals("小钱", SPManager.getString(TestApp.app(), "userNick", ""));
    }
}
