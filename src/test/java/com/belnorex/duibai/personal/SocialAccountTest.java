/*
 * Checks the social-account screen: which network icons show as linked, which rows still take
 * taps, linking by tapping a row, and the toasts shown when the server refuses. Each test creates
 * a user through TestApp and sets or reads third-party state with Api's blocking calls. It then
 * builds SocialAccountActivity with Robolectric and polls with TestApp.waitFor, because the screen
 * loads and links asynchronously. Icons are compared by the resource id each drawable was created
 * from.
 */
package com.belnorex.duibai.personal;

import android.widget.ImageView;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.LinkThirdPartyBefore;
import com.belnorex.duibai.business.personal.model.ThirdPartyInfoAfterBean;
import com.belnorex.duibai.business.personal.view.SocialAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social accounts, linked through the Umeng sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountTest extends AppTest {

    @Test
    public void linkedShowAndQqLinksThroughSignIn() {
        String phone = TestApp.newUser();
        // Links WeChat (type 2) on the server before the screen exists, so the screen's first load
        // must already show it as linked; toBlocking().first() waits for the reply.
        Api.getDefault().linkThirdParty(new LinkThirdPartyBefore(2, "wx_" + phone)).toBlocking().first();
        SocialAccountActivity a = Robolectric.buildActivity(SocialAccountActivity.class).setup().get();
        TestApp.waitFor("linked WeChat", () -> icon(a, R.id.iv_social_wx) == R.drawable.login_wx);
        // A linked row no longer takes taps, while QQ and Weibo still show their grey icons.
        assertFalse(a.findViewById(R.id.ll_social_wx).isClickable());
        assertEquals(R.mipmap.qq_grey, icon(a, R.id.iv_social_qq));
        assertEquals(R.mipmap.wb_grey, icon(a, R.id.iv_social_wb));

        // Tapping the QQ row runs the sign-in and the link request, and the icon changes only once
        // that reply lands, hence the wait.
        a.findViewById(R.id.ll_social_qq).performClick();
        TestApp.waitFor("QQ linked", () -> icon(a, R.id.iv_social_qq) == R.drawable.login_qq);
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertFalse(a.findViewById(R.id.ll_social_qq).isClickable());
        // Reads the link state back from the server: qq becomes 1 after the tap, and weibo stays
        // 0.
        ThirdPartyInfoAfterBean info = Api.getDefault().getThirdPartyInfo().toBlocking().first().data;
        assertEquals(1, info.qq);
        assertEquals(0, info.weibo);
    }

    @Test
    public void serverRefusalsAreShown() {
        TestApp.server();
        // An empty token makes the screen's first load fail, and that failure shows the
        // login-required toast.
        SPManager.saveString(TestApp.app(), "userToken", "");
        Robolectric.buildActivity(SocialAccountActivity.class).setup();
        TestApp.waitFor("load error", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // The sign-in gives this install one Weibo id: once a first user links it, a second is refused.
        TestApp.newUser();
        SocialAccountActivity first = Robolectric.buildActivity(SocialAccountActivity.class).setup().get();
        // Waits for the loading dialog to close, so the tap acts on a loaded screen.
        TestApp.waitFor("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        first.findViewById(R.id.ll_social_wb).performClick();
        TestApp.waitFor("Weibo linked", () -> icon(first, R.id.iv_social_wb) == R.drawable.login_wb);

        TestApp.newUser();
        SocialAccountActivity second = Robolectric.buildActivity(SocialAccountActivity.class).setup().get();
        TestApp.waitFor("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        second.findViewById(R.id.ll_social_wb).performClick();
        TestApp.waitFor("refused", () -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the Weibo row keeps its grey icon and still takes taps, so the user
        // can try again.
        assertEquals(R.mipmap.wb_grey, icon(second, R.id.iv_social_wb));
        assertTrue(second.findViewById(R.id.ll_social_wb).isClickable());
    }

    /**
     * Reads the resource id the ImageView's drawable was created from through Robolectric's
     * shadow, which works for both mipmap and drawable resources.
     */
    private static int icon(SocialAccountActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
