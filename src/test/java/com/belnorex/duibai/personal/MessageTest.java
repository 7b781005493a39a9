/*
 * Drives MessageActivity with finger events and direct listener calls, and reads rows through the
 * adapter rather than from the screen. The pull list is the first child of fl_message. Dragging
 * down reloads the first page, and dragging up at the list's end loads the next page. Tapping a
 * row marks it read and opens its link in WebActivity when it has one, and a long press asks
 * before deleting. The fixed w360dp-h640dp screen fixes the layout the drag coordinates assume.
 */
package com.belnorex.duibai.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.view.WebActivity;
import com.belnorex.duibai.business.personal.model.MyMessageAfterBean;
import com.belnorex.duibai.business.personal.view.MessageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message list (seeded user 13800000003 holds 11 messages, one page more than the server's 10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageTest extends AppTest {

    @Test
    public void listPagesReloadsAndTapReadsAndOpensLink() {
        TestApp.login("13800000003", "123456");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // getRefreshableView gives the inner ListView whose count and items the waits poll.
        ListView list = pull(a).getRefreshableView();
        TestApp.waitFor("first page", () -> list.getCount() == 10);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_no_message).getVisibility());
        assertEquals("新的护肤小贴士", text(row(list, 0), R.id.tv_message_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_message_new).getVisibility());

        // Selecting the last of ten rows puts the list at its end, so the upward drag asks for
        // page two.
        list.setSelection(9);
        TestApp.idle(200);
        drag(a, -400);
        TestApp.waitFor("next page added", () -> list.getCount() == 11);
        assertEquals("护肤打卡 第1周", text(row(list, 10), R.id.tv_message_title));

        // performItemClick gets a freshly built row view; position and id are both 0.
        list.performItemClick(row(list, 0), 0, 0);
        TestApp.waitFor("link opened", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/duibai/tips/2.html", web.getStringExtra("webUrl"));
        // A freshly built view for row 0 has the new-badge hidden, so the item's data changed, not
        // just an old view.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_message_new).getVisibility());

        list.setSelection(0);
        TestApp.idle(200);
        drag(a, 400);
        // The reload brings the list back to ten rows, and item 0 still has s equal to 1 after
        // fresh data.
        TestApp.waitFor("first page again", () -> list.getCount() == 10);
        assertEquals(1, ((MyMessageAfterBean) list.getItemAtPosition(0)).getS());
    }

    @Test
    public void deleteAfterConfirmThenEmptyView() {
        TestApp.newUser();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = pull(a).getRefreshableView();
        TestApp.waitFor("welcome message", () -> list.getCount() == 1);

        // A long press by finger opens the delete question only; the row is not tapped as well.
        int unread = ((MyMessageAfterBean) list.getItemAtPosition(0)).getS();
        // Real touch path: DOWN, then 1 s of app time so the long-press timeout fires and the
        // dialog opens before UP.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        TestApp.idle(1000);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 20, 0));
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(500);
        // s is unchanged after UP and the cancel, so the press was not also taken as a tap.
        assertEquals(unread, ((MyMessageAfterBean) list.getItemAtPosition(0)).getS());

        list.performItemClick(row(list, 0), 0, 0);
        TestApp.waitFor("marked read", () -> ((MyMessageAfterBean) list.getItemAtPosition(0)).getS() == 1);
        // Null here means the read tap started no activity.
        assertNull("a message without a link opens nothing", shadowOf(a).getNextStartedActivity());

        AlertDialog confirm = longPress(list, 0);
        assertEquals("确定删除这条消息吗？", text(confirm, android.R.id.message));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(200);
        assertEquals(1, list.getCount());

        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("row removed", () -> list.getCount() == 0);
        // Once the list is empty, the empty view is checked after a pull-down reload.
        drag(a, 400);
        TestApp.waitFor("empty view", () -> a.findViewById(R.id.rl_no_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverErrorsAreShown() {
        TestApp.server();
        // An empty token makes the first load fail with the login-prompt toast.
        SPManager.saveString(TestApp.app(), "userToken", "");
        Robolectric.buildActivity(MessageActivity.class).setup();
        TestApp.waitFor("load error", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.newUser();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = pull(a).getRefreshableView();
        TestApp.waitFor("welcome message", () -> list.getCount() == 1);
        // Reads the user's messages through Api with the same token and deletes the first one on
        // the server directly, so the screen's own delete then targets a message that no longer
        // exists.
        List<MyMessageAfterBean> mine = Api.getDefault().getMessageList(new Gson().toJsonTree(new JsonObject()))
                .toBlocking().first().data.getMessages();
        JsonObject id = new JsonObject();
        id.addProperty("i", mine.get(0).getId());
        Api.getDefault().deleteMessage(id).toBlocking().first();
        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("delete error", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getCount());

        // A failed reload keeps the rows shown and ends the pull.
        SPManager.saveString(TestApp.app(), "userToken", "expired");
        drag(a, 400);
        TestApp.waitFor("reload error", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter still holds the one row after the failed reload.
        assertEquals(1, list.getAdapter().getCount());
        // The first line of the header's label is back to its pull-down text, so the refresh state
        // ended.
        assertEquals("下拉刷新", ((TextView) pull(a).getChildAt(0)).getText().toString().split("\n")[0]);
    }

    private static com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView pull(MessageActivity a) {
        return (com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView)
                ((ViewGroup) a.findViewById(R.id.fl_message)).getChildAt(0);
    }

    /**
     * getView with a null convertView inflates a new row from the current data on each call, so
     * checks see the item's state rather than a stale on-screen view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Object in, int id) {
        // Dialog and View both offer findViewById but share no type, hence the instanceof choice.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static AlertDialog longPress(ListView list, int position) {
        // Calls the long-click listener directly instead of timing a touch; the 100 ms idle lets
        // the confirm dialog show.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        TestApp.idle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A finger drag over the pull list: dy > 0 pulls down, dy < 0 pulls up. */
    private static void drag(MessageActivity a, float dy) {
        View v = pull(a);
        long t = SystemClock.uptimeMillis();
        // A pull down starts near the top at y 100 and a pull up near the bottom at y 500; dy -400
        // moves in ten 40 px steps to y 100 over 100 ms, then lifts at t+110.
        float x = 100, y = dy > 0 ? 100 : 500;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
