/*
 * Starts WebActivity through its static startWebView helpers from a bare activity and checks the
 * WebView's last loaded address. The four-argument form with a share flag of true shows the
 * title-right icon, and a tap opens an AlertDialog whose items list the share targets. The
 * three-argument form with false leaves the icon not visible.
 */
package com.belnorex.duibai.loginregister;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.business.common.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.belnorex.duibai.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen loads its address; the share button, when asked for, opens the share board. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTest {
    private static final String URL = "https://example.com/duibai/tips/1.html";

    /** The calling screen (callers pass their activity). */
    private static Activity host() {
        // Builds and sets up a plain Activity on each call, so startWebView has a live context to
        // start from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sharePageLoadsAddressAndShareOpensBoard() {
        WebActivity.startWebView(host(), "对白时光", URL, true);
        WebActivity web = Flow.opens(WebActivity.class);
        assertEquals(URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_title_right).getVisibility());
        click(web, R.id.ll_title_right);
        // Idles so the share board is showing before it is read.
        TestApp.idle(100);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertEquals("[SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE]", Arrays.toString(shadowOf(board).getItems()));
    }

    @Test
    public void plainPageHasNoShareIcon() {
        WebActivity.startWebView(host(), URL, false);
        WebActivity web = Flow.opens(WebActivity.class);
        assertEquals(URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Accepts GONE or INVISIBLE; only VISIBLE fails.
        assertTrue(web.findViewById(R.id.iv_title_right).getVisibility() != View.VISIBLE);
    }
}
