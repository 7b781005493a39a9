/*
 * Drives the home screen and the care screen under Robolectric, checking what the user sees from
 * device search through connection, a timed care session, its result and sharing. Each test starts
 * from the state setUp leaves: a bound device, Bluetooth and GPS on, location permission granted
 * and the notification sound registered, and changes only what it tests. Helpers build
 * MainActivity and SkinCareActivity, move the main looper on by exact amounts with run or
 * TestApp.idle, and read screen texts, drawables and the next started activity. Session progress
 * is followed through the "recordId" preference, which is filled once a record is saved and
 * emptied again when care ends.
 */
package com.belnorex.duibai.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.home.model.SkinRecordSaveAfterBean;
import com.belnorex.duibai.business.home.view.DialogSkinCareTipActivity;
import com.belnorex.duibai.business.home.view.FinishSkinCareDialog;
import com.belnorex.duibai.business.home.view.HomeFragment;
import com.belnorex.duibai.business.home.view.SkinCareActivity;
import com.belnorex.duibai.business.personal.view.FAQActivity;
import com.etk.bluetooth.BluetoothService;
import com.etk.bluetooth.IBluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import static com.belnorex.duibai.TestApp.click;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's device search and a care session with the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareTest extends AppTest {
    /**
     * The name the search finds. Screens show only its last eight characters, so these ten
     * characters appear as "K-A1B2C3".
     */
    private static final String DEVICE = "ETK-A1B2C3";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.app();
        TestApp.bindDevice();
        // Saved before home() builds MainActivity, so every test starts from the same value of
        // this flag.
        SPManager.saveBoolean(app, "isFirst", false);
        // The search checks a location provider, Bluetooth and the coarse location permission.
        // Turning all three on here lets it go straight to scanning unless a test switches one
        // off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        // The phone's notification sound, played at the end of care.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    // ---- helpers

    private MainActivity home() {
        // setup() runs the activity through create, start and resume. The 100 ms idle lets work
        // posted by the home tab finish before a test touches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(100);
        return main;
    }


    /** All the texts a dialog shows. */
    private static String texts(Dialog d) {
        StringBuilder out = new StringBuilder();
        // Walks the dialog's whole decor view, so title, message and button labels all appear,
        // each followed by '|', as in "title|message|button|".
        collect(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Only shown views count, so hidden views in a layout don't change the joined string.
        // Button extends TextView, so button labels are included.
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        // Depth-first, with children in index order, so the texts come out in layout order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        // The drawable's shadow records the resource it was created from, so tests compare
        // R.mipmap ids instead of bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls check two successive
        // launches. It returns null when nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Advances app time in one go, without waiting for the network. The screens post their timeouts from a
     * thread they have just started: that thread gets a moment of real time first.
     */
    private static void run(long millis) throws InterruptedException {
        // Without this pause, idleFor could finish before the new thread has posted its delayed
        // message, and that timeout would never run.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The device as any client of the declared service sees it. */
    private IBluetoothService device() {
        // The single-element array lets the anonymous connection hand the binder back to this
        // method.
        final IBluetoothService[] out = new IBluetoothService[1];
        // Binds the service through a normal ServiceConnection, so calls on the returned interface
        // reach the device the care screen is connected to.
        app.bindService(new Intent(app, BluetoothService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                out[0] = IBluetoothService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Blocks until the connection callback has filled the array.
        TestApp.waitFor("device service", () -> out[0] != null);
        return out[0];
    }


    /** Home -> search -> tap the found device: the care screen, connected and idle. */
    private SkinCareActivity careScreen() {
        MainActivity main = home();
        click(main, R.id.btn_home_search);
        // By 1.5 s the scan has listed the device, as searchShowsTheFoundDevice checks.
        TestApp.idle(1500);
        click(main, R.id.iv_home_bluetooth_center);
        SkinCareActivity care = Robolectric.buildActivity(SkinCareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Connecting takes about 1.3 s: the connecting dialog is gone at 1 s and the start button
        // is enabled at 1.3 s.
        TestApp.idle(1300);
        // The latest dialog closes once the strength list and the care texts have loaded. Only
        // after that can the start button be used.
        TestApp.waitFor("strength list and care texts", () -> !ShadowDialog.getLatestDialog().isShowing());
        return care;
    }

    /** Starts the care program; the countdown starts when the device answers. */
    private static void start(SkinCareActivity care) throws InterruptedException {
        care.findViewById(R.id.btn_start_skin_care).performClick();
        // 200 ms gives the device time to answer, so the countdown is already running when start
        // returns.
        run(200);
    }

    /** A whole logged-in session, up to the finish dialog it opens. */
    private FinishSkinCareDialog finishedSession(SkinCareActivity care) throws InterruptedException {
        start(care);
        run(60000);
        // The record is saved one minute in, with 11'0" left.
        TestApp.waitFor("the record at 11'0\"", () -> !SPManager.getString(app, "recordId", "").isEmpty());
        // 60 s plus 660 s makes the whole 720 s program.
        run(660000);
        // With the default "x", only a stored empty string ends the wait, so an absent key is not
        // taken as the end of care.
        TestApp.waitFor("end of care", () -> SPManager.getString(app, "recordId", "x").isEmpty());
        Intent finish = shadowOf(care).getNextStartedActivity();
        assertEquals(FinishSkinCareDialog.class.getName(), finish.getComponent().getClassName());
        return Robolectric.buildActivity(FinishSkinCareDialog.class, finish).setup().get();
    }

    // ---- search

    @Test
    public void searchShowsTheFoundDevice() throws Exception {
        MainActivity main = home();
        Button search = main.findViewById(R.id.btn_home_search);
        click(main, R.id.btn_home_search);
        // While scanning, the button shows the searching label and is not clickable.
        assertEquals("正在搜索…", search.getText().toString());
        assertFalse(search.isClickable());
        TestApp.idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_bluetooth_center).getVisibility());
        assertEquals("K-A1B2C3", text(main, R.id.tv_home_bluetooth_center));
        // With a single result only the centre slot shows; the left slot stays invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_home_bluetooth_left).getVisibility());
        assertEquals("发现1个设备，请点击设备进行连接", text(main, R.id.tv_home_search_tip));
        // After the scan the button becomes a re-search button and is clickable again.
        assertEquals("重新搜索", search.getText().toString());
        assertTrue(search.isClickable());

        // started consumes each intent, so the help and FAQ checks can't see each other's launch.
        click(main, R.id.tv_home_help_tip);
        assertEquals(DialogSkinCareTipActivity.class.getName(), started(main));
        click(main, R.id.tv_fag_grey);
        assertEquals(FAQActivity.class.getName(), started(main));
        click(main, R.id.iv_home_bluetooth_center);
        Intent care = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinCareActivity.class.getName(), care.getComponent().getClassName());
        // The care screen gets the full name in "deviceName", not the shortened label.
        assertEquals(DEVICE, care.getStringExtra("deviceName"));

        // A name shorter than the eight characters shown is shown whole.
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).onSearchResult(Arrays.asList("ETK-1"));
        // onSearchResult is called directly on the fragment tagged "tab0", which feeds it a new
        // result list without scanning.
        TestApp.idle(100);
        assertEquals("ETK-1", text(main, R.id.tv_home_bluetooth_center));
    }

    @Test
    public void searchWithNoAnswerRetriesThenTimesOut() throws Exception {
        // The permission is denied before home(), so the search's check fails and asks for it.
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION);
        MainActivity main = home();
        Button search = main.findViewById(R.id.btn_home_search);
        click(main, R.id.btn_home_search);
        // The prompt is refused: the search goes on and finds nothing.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(ACCESS_COARSE_LOCATION, ask.requestedPermissions[0]);
        // The prompt's answer is delivered by hand; -1 is PackageManager.PERMISSION_DENIED.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1});
        assertEquals("未能获得定位许可", ShadowToast.getTextOfLatestToast());
        // At 8 s the retry has found nothing and no dialog is open yet. The timeout dialog appears
        // at 12 s.
        run(8000);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("正在搜索…", search.getText().toString());
        run(4000);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertEquals("提示|搜索超时，请重试|确定|", texts(timeout));
        ((android.support.v7.app.AlertDialog) timeout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the timeout puts the button and the tip back to their first state.
        TestApp.idle(100);
        assertEquals("重新搜索", search.getText().toString());
        assertEquals("请打开设备，点击下方按钮搜索", text(main, R.id.tv_home_search_tip));
        assertTrue(search.isClickable());

        // Granted while the first scan runs: the retry at 8 s finds the device, and no timeout follows.
        click(main, R.id.btn_home_search);
        // Granted after the first scan began: that scan still finds nothing, and the retry at 8 s
        // can see the device.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        run(8000);
        // At 8 s the device is not shown yet. By 9.5 s it is, since the retry's scan also takes
        // about 1.5 s.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_home_bluetooth_center).getVisibility());
        run(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_bluetooth_center).getVisibility());
        run(3000);
        // At 12.5 s, past the 12 s limit, the latest dialog is not showing, so no timeout dialog
        // has opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchAsksForLocationThenBluetooth() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off the search stops at the GPS prompt.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = home();
        click(main, R.id.btn_home_search);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(texts(gps), texts(gps).contains("请打开GPS服务，否则可能搜索不到设备"));
        ((android.support.v7.app.AlertDialog) gps).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // The prompt's positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The network provider alone passes the location check, so this time the search reaches
        // the Bluetooth check.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(main, R.id.btn_home_search);
        Dialog ble = ShadowDialog.getLatestDialog();
        assertTrue(texts(ble), texts(ble).startsWith("蓝牙未开启，是否打开蓝牙？|"));
        ((android.support.v7.app.AlertDialog) ble).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals("蓝牙已打开", ShadowToast.getTextOfLatestToast());
        // Confirming the Bluetooth prompt turns the adapter on and shows a toast.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("搜索设备", text(main, R.id.btn_home_search));
    }

    // ---- connect

    @Test
    public void tappingTheDeviceConnectsTheCareScreen() throws Exception {
        MainActivity main = home();
        click(main, R.id.btn_home_search);
        TestApp.idle(1500);
        click(main, R.id.iv_home_bluetooth_center);
        SkinCareActivity care = Robolectric.buildActivity(SkinCareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestApp.waitFor("strength list and care texts", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The care screen shows the same eight-character label as home.
        assertEquals("K-A1B2C3", text(care, R.id.tv_unstart_skin_cate_bluetooth));
        Button startButton = care.findViewById(R.id.btn_start_skin_care);
        Dialog connecting = null;
        // Checks every dialog shown so far and keeps the open one whose only text is the
        // connecting message.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d).equals("正在连接设备...|")) {
                connecting = d;
            }
        }
        assertNotNull("connecting dialog", connecting);
        // The start button stays disabled while the device connects.
        assertFalse(startButton.isEnabled());
        TestApp.idle(1000);
        assertFalse(connecting.isShowing());
        TestApp.idle(300);
        assertTrue(startButton.isEnabled());
        assertEquals("开启护肤之旅", startButton.getText().toString());
        // Once connected, the screen stays open past the 10 s limit that closes an unconnected
        // one.
        run(10000);
        assertFalse(care.isFinishing());
    }

    @Test
    public void noConnectionIn10sClosesTheCareScreen() throws Exception {
        home();
        // A name the search never returned, so no connection is ever made.
        Intent intent = new Intent(app, SkinCareActivity.class).putExtra("deviceName", "ETK-FFFFFF");
        SkinCareActivity care = Robolectric.buildActivity(SkinCareActivity.class, intent).setup().get();
        // The screen is still open at 9.9 s and finishing by 10.1 s.
        run(9900);
        assertFalse(care.isFinishing());
        run(200);
        assertTrue(care.isFinishing());
    }

    // ---- a care session

    @Test
    public void careSessionRecordsAndEndsWithTheResult() throws Exception {
        // A logged-in user, so the session saves a record. The logged-out test shows the other
        // branch.
        TestApp.newUser();
        SkinCareActivity care = careScreen();
        start(care);
        Button startButton = care.findViewById(R.id.btn_start_skin_care);
        assertEquals("正在护肤中", startButton.getText().toString());
        assertFalse(startButton.isEnabled());
        // 720 s shows as 12'0", and the first stage, purify, is selected.
        assertEquals("剩余时间：12'0\"", text(care, R.id.tv_timer));
        assertEquals(R.mipmap.icon_skin_care_purify_select, image(care, R.id.iv_skin_care_purify));
        assertEquals("面部清洁：由内向外打圈", text(care, R.id.tv_face));
        // Up, up, down from the starting level 0 leaves level 1.
        click(care, R.id.btn_add_strength);
        click(care, R.id.btn_add_strength);
        click(care, R.id.btn_reduce_strength);
        assertEquals("当前级数：1", text(care, R.id.tv_strength));

        // At 59.8 s no record has been saved yet. It appears at 60 s.
        run(59800);
        assertEquals("", SPManager.getString(app, "recordId", ""));
        run(200);
        TestApp.waitFor("the record at 11'0\"", () -> !SPManager.getString(app, "recordId", "").isEmpty());
        assertEquals("剩余时间：11'0\"", text(care, R.id.tv_timer));
        // At 241 s, 720 - 241 = 479 s left, shown as 7'59", and the second stage is selected.
        run(241000 - 60000);
        assertEquals("剩余时间：7'59\"", text(care, R.id.tv_timer));
        assertEquals(R.mipmap.icon_skin_care_port_select, image(care, R.id.iv_skin_care_port));
        assertEquals("面部导入：由下往上提拉", text(care, R.id.tv_face));
        // At 481 s the third stage is selected and the eye line is hidden.
        run(240000);
        assertEquals(R.mipmap.icon_skin_care_soothing_select, image(care, R.id.iv_skin_care_smoothing));
        assertEquals("唇周舒缓：轻点唇周", text(care, R.id.tv_teeth));
        assertEquals(View.INVISIBLE, care.findViewById(R.id.iv_skin_line_eyes).getVisibility());
        // No screen is started during the session.
        assertNull(started(care));

        // 481 + 239 = 720 s, the end of the program: the timer reads 0'0" and the result screen
        // opens.
        run(239000);
        TestApp.waitFor("end of care", () -> SPManager.getString(app, "recordId", "x").isEmpty());
        assertEquals("剩余时间：0'0\"", text(care, R.id.tv_timer));
        Intent finish = shadowOf(care).getNextStartedActivity();
        assertEquals(FinishSkinCareDialog.class.getName(), finish.getComponent().getClassName());
        FinishSkinCareDialog result = Robolectric.buildActivity(FinishSkinCareDialog.class, finish).setup().get();
        // The first care of a new user: water 43, elastic 52, firmness 47, melanin 39, oil 43, score +10.
        assertEquals("43.0", text(result, R.id.tv_item_num_1));
        assertEquals("52.0", text(result, R.id.tv_item_num_2));
        assertEquals("47.0", text(result, R.id.tv_item_num_3));
        assertEquals("39.0", text(result, R.id.tv_item_num_4));
        assertEquals("43.0", text(result, R.id.tv_item_num_5));
        assertEquals("本次护肤颜值共上升10点", text(result, R.id.tv_dialog_skin_care_content));
    }

    @Test
    public void refusedFinishStillEndsWithTheResult() throws Exception {
        TestApp.newUser();
        SkinCareActivity care = careScreen();
        start(care);
        run(60000);
        TestApp.waitFor("the record at 11'0\"", () -> !SPManager.getString(app, "recordId", "").isEmpty());
        // The token is replaced after the record exists, so only the end-of-care request is
        // refused. The login toast shows and the result screen still opens.
        SPManager.saveString(app, "userToken", "expired");
        run(660000);
        TestApp.waitFor("end of care", () -> SPManager.getString(app, "recordId", "x").isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FinishSkinCareDialog.class.getName(), started(care));
    }

    @Test
    public void strengthStopsAtTheListsEnds() throws Exception {
        SkinCareActivity care = careScreen();
        // Bound before start, so the test can later act as the device.
        IBluetoothService device = device();
        start(care);
        // The strength starts at level 0, so stepping down gives the lower-limit toast.
        click(care, R.id.btn_reduce_strength);
        assertEquals("当前级数已达下限", ShadowToast.getTextOfLatestToast());
        // Ten steps go from level 0 to 10, the top of the list.
        for (int i = 0; i < 10; i++) {
            click(care, R.id.btn_add_strength);
        }
        assertEquals("当前级数：10", text(care, R.id.tv_strength));
        click(care, R.id.btn_add_strength);
        assertEquals("当前级数已达上限", ShadowToast.getTextOfLatestToast());
        click(care, R.id.btn_reduce_strength);
        // The device's own report puts the rating at the position of the strength it was sent (40: level 9).
        run(5000);
        ((TextView) care.findViewById(R.id.tv_strength)).setText("");
        // The label was cleared just before, so the 9 shown after checkStatus comes from the
        // device's report, not from the click.
        device.checkStatus();
        run(300);
        assertEquals("当前级数：9", text(care, R.id.tv_strength));
        // A strength the list lacks shows level 0, and the next step up is level 1 (8).
        device.adjustStrength(7);
        device.checkStatus();
        run(300);
        assertEquals("当前级数：0", text(care, R.id.tv_strength));
        // Stepping up from the unlisted 7 goes to level 1.
        click(care, R.id.btn_add_strength);
        device.checkStatus();
        run(300);
        assertEquals("当前级数：1", text(care, R.id.tv_strength));
    }

    @Test
    public void loggedOutSessionEndsWithThePlainCongratulation() throws Exception {
        // No newUser, so the user is logged out and no record is saved.
        SkinCareActivity care = careScreen();
        start(care);
        run(720000);
        // Lets the end-of-care dialog be built after the 720 s run.
        TestApp.idle(500);
        assertEquals("", SPManager.getString(app, "recordId", ""));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        // Logged out, the end is this plain dialog instead of the result screen. Its positive
        // button goes back to MainActivity.
        assertEquals("恭喜您，护肤成功！", shadowOf(done).getMessage().toString());
        Button home = done.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("返回首页", home.getText().toString());
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(care));
    }

    // ---- share

    @Test
    public void shareFromTheResultEarnsPoints() throws Exception {
        TestApp.newUser();
        FinishSkinCareDialog result = finishedSession(careScreen());
        // The share extra the result screen received; its text starts with the same 10-point rise.
        SkinRecordSaveAfterBean.Share share = (SkinRecordSaveAfterBean.Share) result.getIntent().getSerializableExtra("share");
        assertTrue(share.text, share.text.startsWith("这次护肤颜值上升了10点"));
        click(result, R.id.btn_skin_care_finish_share);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // The share board lists five targets; item 1 is picked.
        assertEquals(5, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        // The points toast comes after the server's reply, so the test waits for it rather than
        // idling a fixed time.
        TestApp.waitFor("afterShare", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("分享成功啦"));
        assertEquals("分享成功啦！积分增长了:10", ShadowToast.getTextOfLatestToast());
        // After sharing, the result screen returns to MainActivity.
        assertEquals(MainActivity.class.getName(), started(result));
    }

    // ---- device stop, lost link

    @Test
    public void lostLinkReconnectsAndDeviceStopReturnsToIdle() throws Exception {
        SkinCareActivity care = careScreen();
        IBluetoothService device = device();
        start(care);
        // Roughly 100 s into the session when the link drops.
        run(100000);
        device.disconnectDevice(); // the link drops
        run(200);
        // Losing the link reopens the connecting dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("正在连接设备...|", texts(ShadowDialog.getLatestDialog()));
        assertFalse(device.isDeviceConnected());
        // The screen reconnects on its own within 1.2 s and closes the dialog.
        run(1200);
        assertTrue(device.isDeviceConnected());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The device has run 101 s: the countdown goes on from 720 - 101 s.
        assertEquals("剩余时间：10'19\"", text(care, R.id.tv_timer));
        // Reconnected, the screen does not hit the 10 s connection limit.
        run(10000);
        assertFalse(care.isFinishing());

        device.controlDevice(false); // stopped at the device
        run(500);
        Button startButton = care.findViewById(R.id.btn_start_skin_care);
        // A stop at the device returns the screen to idle: start is enabled again and the timer is
        // hidden.
        assertTrue(startButton.isEnabled());
        assertEquals("开启护肤之旅", startButton.getText().toString());
        assertEquals(View.INVISIBLE, care.findViewById(R.id.tv_timer).getVisibility());
        // Another full 720 s starts no screen, so the stopped session never reaches its end.
        run(720000);
        assertNull(started(care));
    }
}
