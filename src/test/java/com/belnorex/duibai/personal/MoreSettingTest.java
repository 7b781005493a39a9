/*
 * Builds each settings screen with Robolectric and checks it against files, the server and started
 * intents. Covered are the cache size label before and after clearing, feedback kept by the
 * server, the feedback field's filters, the about screen's call dialog, and FAQ rows opening
 * WebActivity. open joins a screen to the one a row tap starts by building the started activity
 * from its own intent.
 */
package com.belnorex.duibai.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.personal.model.FAQAfterBean;
import com.belnorex.duibai.business.personal.view.AboutActivity;
import com.belnorex.duibai.business.personal.view.FAQActivity;
import com.belnorex.duibai.business.personal.view.FeedbackActivity;
import com.belnorex.duibai.business.personal.view.MoreSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** More settings (cache, feedback, about) and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingTest extends AppTest {

    @Test
    public void cacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // A 3 KiB file under the cache directory; 3 × 1024 bytes shows as 3.00KB.
        File file = new File(TestApp.app().getCacheDir(), "image_cache/a.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3 * 1024]);
        }
        MoreSettingActivity a = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        TextView cache = a.findViewById(R.id.tv_cache);
        assertEquals("3.00KB", cache.getText().toString());

        a.findViewById(R.id.rl_clear_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认清除缓存？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirm and a short idle, the label reads 0.00B and the file is gone.
        TestApp.idle(100);
        assertEquals("0.00B", cache.getText().toString());
        assertFalse(file.exists());
    }

    @Test
    public void feedbackIsStoredOnServer() {
        TestApp.login("13800000001", "123456");
        FeedbackActivity f = (FeedbackActivity) open(MoreSettingActivity.class, R.id.rl_feedback);
        // System.nanoTime makes the text unique per run, so the newest stored entry can be matched
        // to this submit.
        String advice = "希望增加夜间模式 " + System.nanoTime();
        ((EditText) f.findViewById(R.id.et_feedback)).setText(advice);
        f.findViewById(R.id.btn_submit).performClick();
        // The wait ends once the screen finishes after the submit; the success toast is checked
        // only then.
        TestApp.waitFor("submitted", f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<String> stored = TestApp.server().feedback();
        // The newest stored feedback is the list's last element.
        assertEquals(advice, stored.get(stored.size() - 1));
    }

    @Test
    public void feedbackRefusesEmptyTextAndEmoji() {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = f.findViewById(R.id.et_feedback);
        f.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(100);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());

        text.append("很好用");
        // An append holding an emoji is dropped whole, as is the lone U+2600 symbol, so only the
        // first append remains.
        text.append("真棒\uD83D\uDE00");
        text.append("\u2600");
        assertEquals("很好用", text.getText().toString());
        // 80 copies of one character are cut to 70 by the field's length limit.
        text.setText(new String(new char[80]).replace('\0', '好'));
        assertEquals(70, text.length());
    }

    @Test
    public void aboutShowsVersionAndOffersServiceCall() {
        AboutActivity a = (AboutActivity) open(MoreSettingActivity.class, R.id.rl_about_us);
        assertEquals("版本号：1.2.5", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        a.findViewById(R.id.tv_telephone).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打客服电话", shadowOf(call).getMessage().toString());
        // Confirming starts an ACTION_CALL intent with the service number as tel: data.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:400-555-0100", intent.getDataString());
    }

    @Test
    public void faqListsServerQuestionsAndOpensOne() {
        TestApp.login("13800000001", "123456");
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_faq);
        // Waits for the three server questions; the row's text must equal getQuestion of the same
        // item.
        TestApp.waitFor("questions", () -> list.getCount() == 3);
        assertEquals("设备搜索不到怎么办？", ((FAQAfterBean.Question) list.getItemAtPosition(0)).getQuestion());
        assertEquals("设备搜索不到怎么办？", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_content_faq_item)).getText().toString());
        // Row 1 opens its answer page in WebActivity with the title shown in the check below.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/duibai/faq/2.html", web.getStringExtra("webUrl"));
        assertEquals("对白时光", web.getStringExtra("webTitle"));
    }

    /** Builds the screen, taps the row and builds the screen it starts, as the app joins them. */
    private static Activity open(Class<? extends Activity> from, int row) {
        // Builds from, taps the row, then builds whatever activity that tap queued from its own
        // intent, so the extras arrive.
        Activity a = Robolectric.buildActivity(from).setup().get();
        a.findViewById(row).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        try {
            // Class.forName loads the class the started intent names; a tap that starts nothing
            // leaves next null and fails with a NullPointerException.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
