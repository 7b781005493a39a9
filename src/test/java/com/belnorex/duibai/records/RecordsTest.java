/*
 * Drives four record screens (points list, power chart, care calendar and rank description)
 * against the test server, seeding data with Api calls before each activity is built. The helpers
 * do the seeding (care, avatar), turn calendar dates into epoch seconds, compute expected values
 * with avg, and read private fields of chart and custom views through reflection. Native graphics
 * at a fixed 360x640 dp screen let draw, tap and clickDay lay out, render and hit views at real
 * pixel positions. Loads finish asynchronously, so most checks poll with TestApp.waitFor. logout
 * empties the stored token so that later requests fail with the login-required toast.
 */
package com.belnorex.duibai.records;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.home.model.SkinRecordSaveAfterBean;
import com.belnorex.duibai.business.home.model.SkinRecordSaveBeforeBean;
import com.belnorex.duibai.business.personal.view.PointRecordActivity;
import com.belnorex.duibai.business.personal.view.PowerRecordActivity;
import com.belnorex.duibai.business.personal.view.RankDescriptionActivity;
import com.belnorex.duibai.business.personal.view.SkinCareDetailDialog;
import com.belnorex.duibai.business.personal.view.SkinCareRecordActivity;
import com.belnorex.duibai.business.personal.view.adapter.CalendarAdapter;
import com.belnorex.duibai.view.PickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import static com.belnorex.duibai.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points record, power record, care calendar and rank description against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class RecordsTest extends AppTest {

    // ---- points record

    @Test
    public void pointsListShowsSignsAndTimesAndOpensExplanation() {
        // A new user's list already holds the registration reward of 20; spendPoints adds a
        // 30-point spend at a fixed time, giving 2 rows with the spend first.
        String phone = TestApp.newUser();
        TestApp.server().spendPoints(phone, "兑换礼品", 30, seconds(2025, 3, 8, 14, 5));
        PointRecordActivity activity = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_point_record);
        TestApp.waitFor("point records", () -> list.getAdapter().getCount() == 2);

        assertEquals("积分记录", text(activity, R.id.tv_titletxt));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_point_record).getVisibility());
        // Passing a null convertView makes the adapter inflate a fresh row, so each row can be
        // checked without the list being laid out.
        View spent = list.getAdapter().getView(0, null, list), reward = list.getAdapter().getView(1, null, list);
        assertEquals("兑换礼品", text(spent, R.id.tv_item_point_record_title));
        // Spends show with a minus sign and rewards with a plus, and the time is formatted as
        // year.month.day hour:minute.
        assertEquals("-30", text(spent, R.id.tv_item_point_record_count));
        assertEquals("2025.03.08 14:05", text(spent, R.id.tv_item_point_record_time));
        assertEquals("注册奖励", text(reward, R.id.tv_item_point_record_title));
        assertEquals("+20", text(reward, R.id.tv_item_point_record_count));
        // The reward was created during this run, so only its date part is compared; its time of
        // day varies.
        assertTrue(text(reward, R.id.tv_item_point_record_time).startsWith(
                new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())));

        // The right title button opens the points explanation; the shadow captures the intent
        // instead of starting the activity.
        click(activity.findViewById(R.id.tv_title_right));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("对白时光", web.getStringExtra("webTitle"));
        // WebActivity is built from the captured intent to check the URL it loads and that its
        // right title icon stays hidden for this page.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        assertEquals("https://example.com/duibai/points.html", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.iv_title_right).getVisibility());
    }

    @Test
    public void pointsEmptyListShowsPlaceholderAndFailureShowsToast() {
        String phone = TestApp.newUser();
        // clearPoints removes every record, including the registration reward, so the empty
        // placeholder must appear.
        TestApp.server().clearPoints(phone);
        final PointRecordActivity empty = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        TestApp.waitFor("empty point list", () -> empty.findViewById(R.id.rl_no_point_record).getVisibility() == View.VISIBLE);
        assertEquals("积分说明", text(empty, R.id.tv_title_right));

        logout();
        final PointRecordActivity failed = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        TestApp.waitFor("error toast", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // When the load fails, the title button text stays empty and neither the placeholder nor
        // any rows appear.
        assertEquals("", text(failed, R.id.tv_title_right));
        assertEquals(View.GONE, failed.findViewById(R.id.rl_no_point_record).getVisibility());
        assertEquals(0, ((ListView) failed.findViewById(R.id.lv_point_record)).getAdapter().getCount());
    }

    // ---- power record

    @Test
    public void powerChartLoadsMonthAndTypeAndMarksTappedPoint() throws Exception {
        TestApp.newUser();
        // past is one month back; days is that month's length, which is the number of chart
        // entries expected for it.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -1);
        int y = past.get(Calendar.YEAR), m = past.get(Calendar.MONTH) + 1, days = past.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Two sessions on day 10, at 09:00 and 21:00, so that day's plotted value must be their
        // average.
        SkinRecordSaveAfterBean a = care(seconds(y, m, 10, 9, 0)), b = care(seconds(y, m, 10, 21, 0));

        PowerRecordActivity activity = Robolectric.buildActivity(PowerRecordActivity.class).setup().get();
        final LineChart chart = activity.findViewById(R.id.chart1);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.tv_power_date));
        // The current month has no sessions, so the chart gets data whose first set is empty.
        TestApp.waitFor("current month", () -> data(chart) != null);
        assertEquals(0, set(chart).getEntryCount());

        click(activity.findViewById(R.id.rl_power_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence m - 1, while the title shows m as one-based.
        picker.updateDate(y, m - 1, 10);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(y + "年" + m + "月", text(activity, R.id.tv_power_date));
        // There is one entry per day, so index 9 is day 10; index 8 is a day without care and
        // plots 0.
        TestApp.waitFor("past month", () -> set(chart).getEntryCount() == days);
        assertEquals("水分", set(chart).getLabel());
        assertEquals(avg(a.water, b.water), set(chart).getEntryForIndex(9).getY(), 0.01);
        assertEquals(0f, set(chart).getEntryForIndex(8).getY(), 0.01);

        TestApp.idle(2600); // animateX(2500) reveals the line
        // Measuring, laying out and drawing the window makes the chart compute the content
        // rectangle that the tap position is worked out from.
        draw(activity);
        RectF content = (RectF) field(chart, "content");
        // Maps day 10 from the x-axis range onto pixels. For example, with an axis from 1 to 31, a
        // left edge of 40 and a width of 300, x = 40 + 9/30 * 300 = 130.
        float x = content.left + (10 - chart.getXAxis().getAxisMinimum())
                / (chart.getXAxis().getAxisMaximum() - chart.getXAxis().getAxisMinimum()) * content.width();
        // A down/up pair at that point highlights the nearest entry; the next draw shows the
        // marker, whose text is the value with one decimal.
        tap(chart, x, content.centerY());
        draw(activity);
        MarkerView marker = (MarkerView) field(chart, "marker");
        assertEquals(String.format("%.1f", avg(a.water, b.water)), ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());

        click(activity.findViewById(R.id.rl_power_type));
        // A drag of -1 brings the next item of the type wheel to the centre; confirming switches
        // the label and reloads the chart.
        drag((PickerView) Config.dialog.findViewById(R.id.power_text_picker), -1);
        click(Config.dialog.findViewById(R.id.tv_power_textpicker_sure));
        assertEquals("油分", text(activity, R.id.tv_power_type));
        assertFalse(Config.dialog.isShowing());
        TestApp.waitFor("oil line", () -> "油分".equals(set(chart).getLabel()));
        assertEquals(avg(a.oil, b.oil), set(chart).getEntryForIndex(9).getY(), 0.01);
    }

    @Test
    public void powerTypeCancelKeepsChartAndFailureShowsToast() throws Exception {
        TestApp.newUser();
        PowerRecordActivity activity = Robolectric.buildActivity(PowerRecordActivity.class).setup().get();
        final LineChart chart = activity.findViewById(R.id.chart1);
        TestApp.waitFor("first load", () -> data(chart) != null);
        // The current data object is kept so that an identity check can prove that cancelling
        // triggers no reload.
        LineData shown = data(chart);
        click(activity.findViewById(R.id.rl_power_type));
        drag((PickerView) Config.dialog.findViewById(R.id.power_text_picker), -1);
        click(Config.dialog.findViewById(R.id.tv_power_textpicker_cancle));
        assertFalse(Config.dialog.isShowing());
        TestApp.idle(500);
        // The chart still holds the same object after the wait, so the cancelled pick sent no
        // request.
        assertSame(shown, data(chart));
        assertEquals("水分", text(activity, R.id.tv_power_type));
        click(activity.findViewById(R.id.rl_power_date));
        // Confirming the date dialog unchanged still reloads the month, giving a new data object
        // while the type stays the same.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitFor("month reload", () -> data(chart) != shown);
        assertEquals("水分", set(chart).getLabel());

        logout();
        final PowerRecordActivity failed = Robolectric.buildActivity(PowerRecordActivity.class).setup().get();
        TestApp.waitFor("error toast", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load leaves the chart with no data at all.
        assertNull(data((LineChart) failed.findViewById(R.id.chart1)));
    }

    // ---- care calendar

    @Test
    public void careCalendarMarksDaysAndOpensDetail() throws Exception {
        String phone = TestApp.newUser();
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, today = now.get(Calendar.DAY_OF_MONTH);
        // m2 is another month of the same year: the previous month, or February when m is January.
        int m2 = m > 1 ? m - 1 : m + 1;
        // One session at the current time marks today in the current month.
        care(System.currentTimeMillis() / 1000);
        // Two sessions on day 10 of the same month one year back supply the averaged detail
        // values, and one more marks day 3 of m2.
        SkinRecordSaveAfterBean a = care(seconds(y - 1, m, 10, 9, 0)), b = care(seconds(y - 1, m, 10, 20, 0));
        care(seconds(y - 1, m2, 3, 9, 0));

        final SkinCareRecordActivity activity = Robolectric.buildActivity(SkinCareRecordActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_skin_care_calendar);
        assertEquals(y + "  年", text(activity, R.id.tv_skin_care_year));
        assertEquals(m + "  月", text(activity, R.id.tv_skin_care_month));
        assertEquals(m + "月护肤天数", text(activity, R.id.tv_skin_care_record_number));
        TestApp.waitFor("this month", () -> grid.getAdapter() != null);
        assertEquals(1, marked(grid, today));
        // Today is the only marked day this month, so the ring shows 1 with a rate of 100 / today
        // in whole percent. For example, on the 15th that is 6, checked as a progress of 0.06.
        assertRing(activity, 1, 100 / today);

        click(activity.findViewById(R.id.rl_skin_care_year));
        // A drag of +1 brings the previous year to the centre of the year wheel.
        drag((PickerView) Config.dialog.findViewById(R.id.text_picker), 1);
        // The adapter is captured before confirming, so the reload can be detected by identity.
        final ListAdapter first = grid.getAdapter();
        click(Config.dialog.findViewById(R.id.tv_textpicker_sure));
        assertEquals((y - 1) + "  年", text(activity, R.id.tv_skin_care_year));
        TestApp.waitFor("last year", () -> grid.getAdapter() != first);
        assertEquals(1, marked(grid, 10));
        // Day 10 has two sessions but is a single marked cell; the ring's number is 2 while its
        // rate counts one day over the month's length, e.g. 100 / 31 = 3.
        assertRing(activity, 2, 100 / daysIn(y - 1, m));

        Dialog before = ShadowDialog.getLatestDialog();
        // Day 11 has no session, so the tap opens no dialog and the latest dialog stays the same
        // object.
        clickDay(activity, grid, 11);
        TestApp.idle(500);
        assertSame(before, ShadowDialog.getLatestDialog());
        clickDay(activity, grid, 10);
        TestApp.waitFor("detail dialog", () -> ShadowDialog.getLatestDialog() instanceof SkinCareDetailDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        // The detail dialog shows each of the five measures as the mean of the two day-10
        // sessions, with one decimal.
        assertEquals(String.format("%.1f", avg(a.water, b.water)), text(detail, R.id.tv_item_num_1));
        assertEquals(String.format("%.1f", avg(a.elastic, b.elastic)), text(detail, R.id.tv_item_num_2));
        assertEquals(String.format("%.1f", avg(a.firmness, b.firmness)), text(detail, R.id.tv_item_num_3));
        assertEquals(String.format("%.1f", avg(a.melanin, b.melanin)), text(detail, R.id.tv_item_num_4));
        assertEquals(String.format("%.1f", avg(a.oil, b.oil)), text(detail, R.id.tv_item_num_5));
        // The radar view keeps its values in a private mData array, where melanin sits at index 2.
        double[] radar = (double[]) field(detail.findViewById(R.id.dialog_skin_care_detail_detail_view), "mData");
        assertEquals(avg(a.melanin, b.melanin), radar[2], 0.01);
        detail.dismiss();

        click(activity.findViewById(R.id.rl_skin_care_month));
        // The month wheel moves by +1 (previous month) unless m is January, in which case it moves
        // by -1; either way it lands on m2.
        drag((PickerView) Config.dialog.findViewById(R.id.text_picker), m > 1 ? 1 : -1);
        final ListAdapter second = grid.getAdapter();
        click(Config.dialog.findViewById(R.id.tv_textpicker_sure));
        assertEquals(m2 + "  月", text(activity, R.id.tv_skin_care_month));
        assertEquals(m2 + "月护肤天数", text(activity, R.id.tv_skin_care_record_number));
        TestApp.waitFor("other month", () -> grid.getAdapter() != second);
        assertEquals(1, marked(grid, 3));
        // Day 3 of m2 has one session, so the ring shows 1 and a rate of one day over that month's
        // length.
        assertRing(activity, 1, 100 / daysIn(y - 1, m2));

        // a failed load leaves the grid on its month; a tapped day is of that month
        logout();
        // With no token, moving the year forward again fails to load, so the grid stays on m2 of
        // the year before.
        click(activity.findViewById(R.id.rl_skin_care_year));
        drag((PickerView) Config.dialog.findViewById(R.id.text_picker), -1);
        click(Config.dialog.findViewById(R.id.tv_textpicker_sure));
        TestApp.waitFor("list error toast", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logs back in so that the detail request for the tapped day succeeds.
        TestApp.login(phone, "123456");
        clickDay(activity, grid, 3);
        TestApp.waitFor("detail of the shown month", () -> ShadowDialog.getLatestDialog() instanceof SkinCareDetailDialog
                && ShadowDialog.getLatestDialog() != detail);
    }

    @Test
    public void careDetailDialogWithoutDataShowsZeros() {
        // A detail dialog shown without any record data shows 0.0 in its first value.
        Dialog dialog = new SkinCareDetailDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertEquals(String.format("%.1f", 0.0), text(dialog, R.id.tv_item_num_1));
    }

    @Test
    public void careCalendarCancelAndFailures() {
        TestApp.newUser();
        care(System.currentTimeMillis() / 1000);
        SkinCareRecordActivity activity = Robolectric.buildActivity(SkinCareRecordActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_skin_care_calendar);
        TestApp.waitFor("this month", () -> grid.getAdapter() != null);
        ListAdapter shown = grid.getAdapter();
        String year = text(activity, R.id.tv_skin_care_year), month = text(activity, R.id.tv_skin_care_month);
        click(activity.findViewById(R.id.rl_skin_care_year));
        drag((PickerView) Config.dialog.findViewById(R.id.text_picker), 1);
        // Cancelling after a drag closes the picker without changing the year or reloading.
        click(Config.dialog.findViewById(R.id.tv_textpicker_cancle));
        assertFalse(Config.dialog.isShowing());
        click(activity.findViewById(R.id.rl_skin_care_month));
        assertEquals("请选择月份", text(Config.dialog, R.id.tv_skin_cate_select_data));
        // The drag direction keeps the month wheel off the start: text starting with "1 " means
        // January (October reads "10"), so the drag goes -1 there and +1 otherwise.
        drag((PickerView) Config.dialog.findViewById(R.id.text_picker), month.startsWith("1 ") ? -1 : 1);
        click(Config.dialog.findViewById(R.id.tv_textpicker_cancle));
        assertFalse(Config.dialog.isShowing());
        TestApp.idle(500);
        // The adapter is still the same object after both cancels, so neither cancel sent a
        // request.
        assertSame(shown, grid.getAdapter());
        assertEquals(year, text(activity, R.id.tv_skin_care_year));
        assertEquals(month, text(activity, R.id.tv_skin_care_month));
        click(activity.findViewById(R.id.rl_skin_care_year));
        // Confirming the year without a drag keeps the year and month but still reloads, as the
        // new adapter shows.
        click(Config.dialog.findViewById(R.id.tv_textpicker_sure));
        assertEquals(year, text(activity, R.id.tv_skin_care_year));
        assertEquals(month, text(activity, R.id.tv_skin_care_month));
        TestApp.waitFor("reload", () -> grid.getAdapter() != shown);
        assertEquals(1, marked(grid, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        logout();
        // With the token emptied, tapping today's marked day fails with the toast and opens no
        // detail dialog.
        clickDay(activity, grid, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TestApp.waitFor("detail error toast", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SkinCareDetailDialog);

        // Clearing the toasts ensures the wait below only matches the toast from the new screen.
        ShadowToast.reset();
        final SkinCareRecordActivity failed = Robolectric.buildActivity(SkinCareRecordActivity.class).setup().get();
        TestApp.waitFor("list error toast", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed list load shows its toast for the long duration and never sets a grid adapter.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNull(((GridView) failed.findViewById(R.id.gv_skin_care_calendar)).getAdapter());
    }

    // ---- rank description

    @Test
    public void rankDescriptionFromNameRowShowsAvatarAndButton() {
        TestApp.newUser();
        // Uploads and publishes an avatar so the rank description screen has a head image to load.
        avatar();
        TestApp.bindDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_personal));
        TestApp.idle(500);
        // Tapping the name row on the personal tab starts RankDescriptionActivity; a new user has
        // rankId "0".
        click(main.findViewById(R.id.rl_user_name));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RankDescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("rankId"));
        RankDescriptionActivity activity = Robolectric.buildActivity(RankDescriptionActivity.class, intent).setup().get();
        assertEquals("等级说明", text(activity, R.id.tv_titletxt));
        assertEquals("新人", text(activity, R.id.btn_srank_desc));
        final SimpleDraweeView head = activity.findViewById(R.id.srank_desc_vatar);
        // Waits for the drawee to finish loading the uploaded image.
        TestApp.waitFor("avatar image", () -> head.getHierarchy().hasImage());
    }

    @Test
    public void rankDescriptionButtonFollowsRankId() {
        // Each rankId from 1 to 3 maps to its button label; "0" is covered by the test above.
        String[][] cases = {{"1", "美女"}, {"2", "女神"}, {"3", "天使"}};
        for (String[] c : cases) {
            Intent intent = new Intent(TestApp.app(), RankDescriptionActivity.class).putExtra("rankId", c[0]);
            assertEquals(c[1], text(Robolectric.buildActivity(RankDescriptionActivity.class, intent).setup().get(), R.id.btn_srank_desc));
        }
    }

    // ---- helpers



    /** A new avatar as PersonalFragment sets one: Qiniu upload, then the address published and stored. */
    private static void avatar() {
        // Builds a 48x48 magenta PNG in memory as the image to upload.
        Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        String origin = TestApp.server().origin();
        final String[] key = new String[1];
        // UploadManager is pointed at the test server with the http scheme stripped, so only host
        // and port reach FixedZone, and it uses an upload token from the API. The completion
        // callback stores the returned key, and waitFor polls until it is set.
        new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{origin.replaceFirst("^http://", "")})).build())
                .put(png.toByteArray(), null, Api.getDefault().getQiniuToken().toBlocking().first().data.upToken,
                        (k, info, res) -> key[0] = res.optString("key"), null);
        TestApp.waitFor("upload", () -> key[0] != null);
        JsonObject body = new JsonObject();
        body.addProperty("img", origin + "/" + key[0]);
        // Publishes origin/key as the avatar on the server and stores the same address locally as
        // userHead.
        Api.getDefault().ChangeAvater(body).toBlocking().first();
        SPManager.saveString(TestApp.app(), "userHead", origin + "/" + key[0]);
    }

    private static void logout() {
        // An empty token makes later requests fail with the login-required toast.
        SPManager.saveString(TestApp.app(), "userToken", "");
    }

    /** One care session as SkinCareActivity saves and ends it, started at the given epoch seconds. */
    private static SkinRecordSaveAfterBean care(long start) {
        // Saves a session with the given start, a fixed location and device id, then ends it 600
        // seconds later with intensity 3. It returns the saved record, whose measures the tests
        // average.
        SkinRecordSaveBeforeBean save = new SkinRecordSaveBeforeBean();
        save.setStart(start + "");
        save.setLati("30.28");
        save.setLongi("120.15");
        save.seteId("DB01");
        SkinRecordSaveAfterBean r = Api.getDefault().saveCareRecord(new Gson().toJsonTree(save)).toBlocking().first().data;
        SkinRecordSaveBeforeBean end = new SkinRecordSaveBeforeBean();
        end.setId(r.ID);
        end.setEnd((start + 600) + "");
        end.setInten(3);
        Api.getDefault().finishCare(new Gson().toJsonTree(end)).toBlocking().first();
        return r;
    }

    private static long seconds(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the same arguments always give the same
        // value in the default time zone. m is one-based: (2025, 3, 8, 14, 5) is 8 March at 14:05.
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTimeInMillis() / 1000;
    }

    private static int daysIn(int y, int m) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Gives the length of a one-based month, e.g. (2024, 2) gives 29.
        c.set(y, m - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static float avg(double u, double v) {
        // Returns the mean rounded half up to one decimal, e.g. 4 and 5.5 give 4.75, which becomes
        // 47.5, rounds to 48 and returns 4.8.
        return (float) (Math.round((u + v) / 2 * 10) / 10.0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks up from the object's class to find a field with that name, private or not, and
        // throws NoSuchFieldException if no class in the chain declares it.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static LineData data(LineChart chart) {
        // Wraps the checked exception in an AssertionError so that data can be called inside the
        // lambdas passed to waitFor. It returns null until the chart has data.
        try {
            return (LineData) field(chart, "data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ILineDataSet set(LineChart chart) {
        // Only the first data set is read; callers wait for data to be non-null first.
        return data(chart).getDataSets().get(0);
    }

    private static void draw(Activity activity) {
        // Measures and lays out the whole window at screen size, then draws it into an off-screen
        // bitmap. This gives views the sizes and positions that tap, the chart's content rectangle
        // and clickDay's grid children depend on.
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        root.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point 50 ms apart, which views treat as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the wheel by whole items: +1 brings the previous item to the centre, -1 the next. */
    private static void drag(PickerView picker, int items) {
        // A step is a fifth of the picker's height, or 84 px before layout. The finger moves 0.8
        // of a step per item from y = 200: with a height of 420, a drag of +1 moves 67.2 px down.
        float step = picker.getHeight() > 0 ? picker.getHeight() / 5f : 84f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 + items * step * 0.8f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + items * step * 0.8f, 0));
    }

    /** How many cells are marked; the day given must be one of them. */
    private static int marked(GridView grid, int day) {
        CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
        // A day's cell is at day + dayOfWeek - 1, since dayOfWeek offsets the leading cells; for
        // example, with dayOfWeek 3, day 1 sits at position 3. The given day must be marked, and
        // then every marked cell is counted.
        assertTrue("day " + day + " marked", adapter.getIsSkinCare(day + adapter.getDayOfWeek() - 1));
        int n = 0;
        for (int p = 0; p < adapter.getCount(); p++) {
            n += adapter.getIsSkinCare(p) ? 1 : 0;
        }
        return n;
    }

    private static void clickDay(Activity activity, GridView grid, int day) {
        // Draws first so that the grid has laid-out children, then turns the cell position into a
        // child index through the first visible position.
        draw(activity);
        int p = day + ((CalendarAdapter) grid.getAdapter()).getDayOfWeek() - 1;
        View cell = grid.getChildAt(p - grid.getFirstVisiblePosition());
        // Checks that the cell text is the day, so a wrong offset fails here instead of clicking
        // the wrong cell.
        assertEquals(String.valueOf(day), ((TextView) cell).getText().toString());
        grid.performItemClick(cell, p, p);
    }

    private static void assertRing(Activity activity, int count, int rate) throws Exception {
        // Idles 1100 ms before reading mNumber and mProgress from the ring; progress is compared
        // as rate / 100 within 0.001.
        TestApp.idle(1100);
        View ring = activity.findViewById(R.id.roundProgressBar1);
        assertEquals(count, field(ring, "mNumber"));
        assertEquals(rate / 100f, (Float) field(ring, "mProgress"), 0.001);
    }
}
