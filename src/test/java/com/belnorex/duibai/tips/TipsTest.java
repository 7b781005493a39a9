/*
 * Exercises the tips tab of MainActivity: page loads on pull-up, refresh on pull-down, the empty
 * view, opening a tip's page, and praising tips while logged in and logged out. openTab builds the
 * activity, switches to the tab and stores the fragment root, the pull list and its inner ListView
 * in fields that the tests and the drag, bar and item helpers share, so it must run first. drag
 * feeds synthetic touch sequences to the pull list, and bar reads the header or footer text to
 * tell when a load has finished. Expected data is fetched straight from the server with
 * tips(page).
 */
package com.belnorex.duibai.tips;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.loginregister.view.activity.LoginActivity;
import com.belnorex.duibai.business.tips.models.SkinTipsAfterBean;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsTest extends AppTest {
    /**
     * Set by openTab; every field is null until it has run.
     */
    private MainActivity main;
    private View root;
    private PullToRefreshListView pull;
    private ListView list;

    @Test
    public void tabLoadsPagesOnPullsAndOpensTipPage() {
        // With 12 published tips, page 1 holds 10 and page 2 the remaining 2.
        TestApp.server().publishTips(12);
        openTab();
        TestApp.waitFor("page 1", () -> list.getCount() == 10);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.rl_no_tip).getVisibility());
        assertEquals("时光", ((TextView) root.findViewById(R.id.tv_titletxt)).getText().toString());
        assertTrue(bar(0).contains("最后更新："));
        List<SkinTipsAfterBean.Tip> page2 = tips(2);

        // Selecting the last row puts the list at its end, so the upward drag from 0.8 to 0.3 of
        // the height triggers loading the next page.
        list.setSelection(9);
        TestApp.idle(200);
        drag(0.8f, 0.3f);
        TestApp.waitFor("page 2 appended", () -> list.getCount() == 12 && bar(2).equals("上拉加载更多"));
        // Appended rows follow the server's own page 2 order.
        assertEquals(page2.get(1).id, item(11).id);
        list.setSelection(11);
        TestApp.idle(200);
        assertEquals(page2.get(1).t, text(list.getChildAt(11 - list.getFirstVisiblePosition()), R.id.tv_itemtip_content));
        drag(0.8f, 0.3f);
        // Page 3 comes back empty: the footer resets and the count stays at 12.
        TestApp.waitFor("empty page 3 answered", () -> bar(2).equals("上拉加载更多"));
        TestApp.idle(500);
        assertEquals(12, list.getCount());

        // Tips published after an empty pull-up come with the next one, from page 3 on.
        TestApp.server().publishTips(25);
        // With 25 tips, page 3 holds 5, so the list grows from 12 to 17.
        list.setSelection(11);
        TestApp.idle(200);
        drag(0.8f, 0.3f);
        TestApp.waitFor("page 3 appended", () -> list.getCount() == 17 && bar(2).equals("上拉加载更多"));
        assertEquals(tips(3).get(0).id, item(12).id);

        list.setSelection(0);
        TestApp.idle(200);
        // A downward drag at the top reloads page 1 and replaces the list with its 10 rows.
        drag(0.2f, 0.8f);
        TestApp.waitFor("page 1 again", () -> list.getCount() == 10 && bar(0).startsWith("下拉刷新"));

        SkinTipsAfterBean.Tip first = item(0);
        // Tapping a tip opens WebActivity on the tip's actionUrl, with the share icon shown.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(first.actionUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_title_right).getVisibility());
        assertEquals(R.drawable.ic_share, shadowOf(((ImageView) page.findViewById(R.id.iv_title_right)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tipsArrivingAfterTheScreenIsGoneAreDropped() {
        TestApp.server().publishTips(12);
        TestApp.bindDevice();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idle(300);
        // Counts the tips-list replies so far, so the wait below knows when the request made by
        // the tab has been answered.
        long before = TestApp.replies("getTipsList");
        screen.get().findViewById(R.id.tv_tab_tip).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // The screen is destroyed right after the tab is opened, so the list reply arrives with no
        // screen left.
        screen.pause().stop().destroy();
        // The main thread's crash, as the app's scheduler reports it.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler host = Thread.currentThread().getUncaughtExceptionHandler();
        // Any exception thrown on this thread while idling is caught into crash; the previous
        // handler is restored in finally for the tests that follow.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            TestApp.waitFor("tips reply", () -> TestApp.replies("getTipsList") > before);
            TestApp.idle(500);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(host);
        }
        // The late reply must be dropped without any exception.
        assertNull(crash[0]);
    }

    @Test
    public void emptyFirstPageShowsNoTipView() {
        // With zero tips, the first page is empty and the no-tip view must show.
        TestApp.server().publishTips(0);
        openTab();
        TestApp.waitFor("no-tip view", () -> root.findViewById(R.id.rl_no_tip).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void praiseLoggedInCountsOnceAndServerKeepsIt() {
        TestApp.server().publishTips(4);
        TestApp.newUser();
        openTab();
        TestApp.waitFor("page 1", () -> list.getCount() == 4);
        TestApp.idle(500);
        // The count shown before the tap, read from the adapter item.
        int before = item(0).praiseNum;
        View row = list.getChildAt(0);
        assertEquals(R.drawable.unfavor, favorIcon(row));

        // The first praise shows the success toast, switches the icon and adds 1 to the count.
        row.findViewById(R.id.rl_itemtip_favor).performClick();
        TestApp.waitFor("praise toast", () -> "点赞成功+1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favor, favorIcon(row));
        assertEquals("" + (before + 1), text(row, R.id.tv_itemtip_favor_num));

        // A praised tip ignores the tap: no request, so no toast (the server would answer "already praised").
        ShadowToast.reset();
        row.findViewById(R.id.rl_itemtip_favor).performClick();
        TestApp.idle(1000);
        assertNull(ShadowToast.getLatestToast());

        // The server keeps it: a reload shows the tip praised with the new count.
        drag(0.2f, 0.8f);
        TestApp.idle(1000);
        TestApp.waitFor("reload", () -> bar(0).startsWith("下拉刷新"));
        row = list.getChildAt(0);
        assertEquals(R.drawable.favor, favorIcon(row));
        assertEquals("" + (before + 1), text(row, R.id.tv_itemtip_favor_num));

        // Praised elsewhere since the list loaded: the server's refusal is shown long, the row stays.
        View second = list.getChildAt(1);
        JsonObject body = new JsonObject();
        body.addProperty("tipId", item(1).id);
        // Praises tip 1 through the API directly, so its row still looks unpraised and the tap
        // gets the server's refusal.
        Api.getDefault().TipsPraise(body).toBlocking().first();
        second.findViewById(R.id.rl_itemtip_favor).performClick();
        TestApp.waitFor("error toast", () -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(R.drawable.unfavor, favorIcon(second));
    }

    @Test
    public void praiseLoggedOutOpensLogin() {
        TestApp.server().publishTips(4);
        openTab();
        TestApp.waitFor("page 1", () -> list.getCount() == 4);
        TestApp.idle(500);
        // Clears earlier intents, so the next started activity must come from the tap.
        shadowOf(main).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.rl_itemtip_favor).performClick();
        // A logged-out praise opens the login screen and leaves the row's icon unpraised.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.unfavor, favorIcon(list.getChildAt(0)));
    }

    private void openTab() {
        // The pull list is the first child of tips_list_content in the fragment tagged "tab2";
        // list is its inner ListView.
        TestApp.bindDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_tip).performClick();
        TestApp.idle(300);
        root = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        pull = (PullToRefreshListView) ((ViewGroup) root.findViewById(R.id.tips_list_content)).getChildAt(0);
        list = pull.getRefreshableView();
    }

    /** A finger drag on the pull list, from and to fractions of its height. */
    private void drag(float from, float to) {
        // The down event is followed by five evenly spaced moves 10 ms apart and an up at 60 ms. A
        // drag from 0.2 to 0.8 pulls down, and from 0.8 to 0.3 pulls up.
        float x = pull.getWidth() / 2f, y0 = pull.getHeight() * from, y1 = pull.getHeight() * to;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 5; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** The header (0) or footer (2) text of the pull list. */
    private String bar(int index) {
        return ((TextView) pull.getChildAt(index)).getText().toString();
    }

    private SkinTipsAfterBean.Tip item(int position) {
        // Positions index the adapter directly, so the header takes no slot here.
        return (SkinTipsAfterBean.Tip) list.getAdapter().getItem(position);
    }

    private static List<SkinTipsAfterBean.Tip> tips(int page) {
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        // Asks the server for a page directly, so the expected tips do not depend on the screen.
        return Api.getDefault().GetTips(body).toBlocking().first().data.tips;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int favorIcon(View row) {
        // Resource id of the row's praise icon, telling favor from unfavor.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_itemtip_favor)).getDrawable()).getCreatedFromResId();
    }
}
