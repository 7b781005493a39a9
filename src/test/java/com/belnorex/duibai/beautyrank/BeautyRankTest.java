/*
 * Checks the beauty-rank tab of MainActivity against the replacement server. The cases are the
 * rank rows and own-rank header for a logged-in user, the crown and colour of a first-place user,
 * the logged-out state, and sharing through the share board. Each test sets up accounts through
 * Api calls; openTab then builds MainActivity, switches to the tab and finds the fragment's inner
 * ListView. Expected values are read back from the same server with blocking Api calls and
 * compared with the views. The list's adapter is a HeaderViewListAdapter, so rank row i sits at
 * list position i + 1, and position 0 holds the user's own rank.
 */
package com.belnorex.duibai.beautyrank;

import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.beautyrank.models.RankUserAfterBean;
import com.belnorex.duibai.business.common.model.GetShareContentAfterBean;
import com.belnorex.duibai.business.common.model.GetShareContentBeforeBean;
import com.belnorex.duibai.view.pulltorefresh.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppTest resets static state before each test here, so every test starts as a new app process.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyRankTest extends AppTest {
    /**
     * COLOURS[i] is the score colour expected at rank i + 1, and CROWNS[i] the crown expected
     * there; only the first three ranks get a crown.
     */
    private static final int[] COLOURS = {R.color.textgold, R.color.textsilver, R.color.textcopper, R.color.textblack2};
    private static final int[] CROWNS = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3};
    /**
     * These fields are set by openTab, which must run before rows, row or openBoard.
     */
    private MainActivity main;
    private View root;
    private ListView list;

    @Test
    public void loggedInShowsServerRankingAndOwnRank() {
        // An avatar URL unique to this run lets the test find this user's row, and the avatar, by
        // the URL alone.
        String head = TestApp.server().origin() + "/head-" + System.nanoTime() + ".png";
        // Someone who has cared once scores 10, so a new user (score 0) ranks below the top three.
        TestApp.newUser();
        JsonObject care = new JsonObject();
        care.addProperty("start", System.currentTimeMillis() / 1000);
        Api.getDefault().saveCareRecord(care).toBlocking().first();
        TestApp.newUser("headImg", head);
        // The first server page, fetched before the tab opens, gives the expected order; it needs
        // at least four entries for the row checks below.
        List<RankUserAfterBean.UserInfo> ranked = ranking();
        assertTrue(ranked.size() >= 4);
        openTab();
        // The wait ends once the tab has as many rows as the server page; the half second after it
        // lets pending main-thread work finish.
        TestApp.waitFor("rank list", () -> rows().getCount() == ranked.size());
        TestApp.idle(500);
        assertEquals("美人榜", text(root, R.id.tv_titletxt));
        ImageView share = (ImageView) root.findViewById(R.id.iv_title_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(R.drawable.ic_share, shadowOf(share.getDrawable()).getCreatedFromResId());
        assertEquals(ranked.get(0).nick + "占领了封面", text(root, R.id.tv_beautyrank_top));

        // The first four rows cover the three crowned ranks and the first uncrowned one; for i = 3
        // the row shows "4", colour textblack2 and no visible crown.
        for (int i = 0; i < 4; i++) {
            View row = row(i);
            assertEquals("" + (i + 1), text(row, R.id.tv_rank_num));
            assertEquals("第" + (i + 1) + "名", text(row, R.id.tv_selfrank_rank_item));
            assertEquals(ranked.get(i).nick, text(row, R.id.tv_selfrank_name_item));
            assertEquals("" + ranked.get(i).score, text(row, R.id.tv_selfrank_num_item));
            assertEquals(colour(COLOURS[i]), ((TextView) row.findViewById(R.id.tv_selfrank_num_item)).getCurrentTextColor());
            ImageView crown = (ImageView) row.findViewById(R.id.iv_selfrank_crown_item);
            assertEquals(i < 3, crown.getVisibility() == View.VISIBLE);
            if (i < 3) {
                assertEquals(CROWNS[i], shadowOf(crown.getDrawable()).getCreatedFromResId());
            }
        }
        // A row recycled for a user without an avatar keeps none of the earlier user's.
        int withHead = -1;
        int without = -1;
        // The loop keeps the last index of the user carrying this run's avatar and the last index
        // of a user with none.
        for (int i = 0; i < ranked.size(); i++) {
            if (head.equals(ranked.get(i).getHead())) {
                withHead = i;
            } else if (TextUtils.isEmpty(ranked.get(i).getHead())) {
                without = i;
            }
        }
        // The view built for the avatar user is passed back as convertView for a user without one,
        // so the adapter reuses it; the controller's text must not mention the earlier URL.
        View recycled = rows().getView(without, rows().getView(withHead, null, list), list);
        assertFalse(String.valueOf(((SimpleDraweeView) recycled.findViewById(R.id.civ_selfrank_img_item)).getController()).contains(head));

        // Position 0 is the header showing the logged-in user's own rank, not a rank row.
        list.setSelection(0);
        TestApp.idle(200);
        View me = list.getChildAt(0);
        // The server's rankShow gives the expected rank text; this second new user, with score 0,
        // must rank after the top three.
        int rank = Api.getDefault().GetSelfInfo().toBlocking().first().data.selfUser.rankShow;
        assertTrue(rank > 3);
        assertEquals(SPManager.getString(TestApp.app(), "userNick", ""), text(me, R.id.tv_selfrank_name));
        // The score is 0 because this account saved no care record.
        assertEquals("0", text(me, R.id.tv_selfrank_num));
        assertEquals("第" + rank + "名", text(me, R.id.tv_selfrank_rank));
        assertEquals(colour(R.color.textblack2), ((TextView) me.findViewById(R.id.tv_selfrank_num)).getCurrentTextColor());
        assertEquals(View.GONE, me.findViewById(R.id.iv_selfrank_crown).getVisibility());
        assertTrue(String.valueOf(((SimpleDraweeView) me.findViewById(R.id.civ_selfrank_img)).getController()).contains(head));
    }

    @Test
    public void ownRankInTopThreeGetsCrownAndColour() {
        // The seeded account 13800000002 ranks first, which the next assertion checks before the
        // header is read.
        TestApp.login("13800000002", "123456");
        int rank = Api.getDefault().GetSelfInfo().toBlocking().first().data.selfUser.rankShow;
        assertEquals(1, rank);
        openTab();
        // The wait polls the header's rank text; gold and crown1 are then what rank 1 must show.
        TestApp.waitFor("own rank", () -> text(root, R.id.tv_selfrank_rank).equals("第1名"));
        assertEquals(colour(R.color.textgold), ((TextView) root.findViewById(R.id.tv_selfrank_num)).getCurrentTextColor());
        ImageView crown = (ImageView) root.findViewById(R.id.iv_selfrank_crown);
        assertEquals(View.VISIBLE, crown.getVisibility());
        assertEquals(R.drawable.crown1, shadowOf(crown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loggedOutLoadsNothingAndShareIsRefused() {
        // The server is started but no one logs in, so the tab has no session.
        TestApp.server();
        openTab();
        TestApp.idle(2000);
        // No rows and the placeholder "第-名" show that no ranking loaded, and loading raised no
        // toast.
        assertEquals(0, rows().getCount());
        assertEquals("第-名", text(root, R.id.tv_selfrank_rank));
        assertNull(ShadowToast.getLatestToast());

        // A share while logged out is refused with a long toast and no open dialog, unlike the
        // short toast of the server's refusal below.
        root.findViewById(R.id.ll_title_right).performClick();
        TestApp.waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shareFromRankTabEarnsServerPoints() throws Exception {
        TestApp.newUser();
        openTab();
        TestApp.idle(1000);
        AlertDialog board = openBoard();
        // The board lists the five platforms in this order, read through each item's toString.
        List<String> platforms = Arrays.asList("SINA", "WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE");
        for (int i = 0; i < platforms.size(); i++) {
            assertEquals(platforms.get(i), board.getListView().getAdapter().getItem(i).toString());
        }
        // Earlier start intents are cleared, so the intent read after the click is the one the
        // share causes.
        shadowOf(main).clearNextStartedActivities();
        // Item 1 is WEIXIN.
        shadowOf(board).clickOnItem(1);
        // The toast names the 10 points the server granted; the share then starts MainActivity
        // again.
        TestApp.waitFor("points toast", () -> "分享成功了！积分增长了:10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The share content the tab asks for can be stored whole.
        GetShareContentAfterBean content = Api.getDefault().getShareContent(new Gson().toJsonTree(new GetShareContentBeforeBean("1")))
                .toBlocking().first().data;
        // writeObject throws if any field of the content cannot be serialized, so this call is the
        // whole check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(content);

        // The session ends before the platform is picked: the server's refusal is a short toast.
        board = openBoard();
        // The token is emptied after the board opens, so the share request goes out without a
        // session.
        SPManager.saveString(TestApp.app(), "userToken", "");
        shadowOf(board).clickOnItem(1);
        TestApp.waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // After the refusal no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The current latest dialog is remembered, so the wait accepts only a dialog shown by this
     * click, once it is showing and its list view exists.
     */
    private AlertDialog openBoard() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        root.findViewById(R.id.ll_title_right).performClick();
        TestApp.waitFor("share board", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void openTab() {
        // bindDevice runs first, so a bindService call made during setup gets the device service's
        // binder.
        TestApp.bindDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 300 ms of app time lets the tab switch finish before the fragment is looked up under
        // the tag "tab1".
        main.findViewById(R.id.tv_tab_beautyrank).performClick();
        TestApp.idle(300);
        root = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The PullToRefreshListView is the first child of the content frame, and its ListView
        // holds the rows.
        list = ((PullToRefreshListView) ((ViewGroup) root.findViewById(R.id.fl_beautyrank_list_content)).getChildAt(0)).getRefreshableView();
    }

    private Adapter rows() {
        // Unwrapping the header wrapper makes counts and getView use rank positions, without the
        // header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The view of rank row i (list position i + 1, after the header), scrolled into view. */
    private View row(int i) {
        list.setSelection(i + 1);
        TestApp.idle(200);
        // setSelection scrolls position i + 1 towards the top, and the child index is that
        // position minus the first visible one; if position 2 is first visible, i = 3 (position 4)
        // is child 2.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    /**
     * Asks for page 1 of the ranking directly, as the expected contents of the list.
     */
    private static List<RankUserAfterBean.UserInfo> ranking() {
        JsonObject body = new JsonObject();
        body.addProperty("page", 1);
        return Api.getDefault().GetRank(body).toBlocking().first().data.users;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a colour resource to its int value, the form getCurrentTextColor returns.
     */
    private static int colour(int res) {
        return ContextCompat.getColor(TestApp.app(), res);
    }
}
