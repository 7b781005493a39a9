package com.belnorex.duibai.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.TestApp;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.RegisterCheckCode;
import com.belnorex.duibai.business.loginregister.model.RegisterPersonInformationBeforeBean;
import com.belnorex.duibai.business.loginregister.model.RegisterPostMessage;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small steps shared by this package's tests: typing, the next started screen, toasts, a fresh account. */
final class Flow {
    private Flow() {
    }


    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }


    /** Waits for the next screen the app starts (skipping system requests such as permission prompts), checks its class. */
    static Intent started(Class<?> cls) {
        final Intent[] next = new Intent[1];
        TestApp.waitFor(cls.getSimpleName(), () -> {
            next[0] = shadowOf(TestApp.app()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next started screen, built as Android would. */
    static <T extends Activity> T opens(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Clears toasts, runs the action, then waits for a toast and checks its text. */
    static void toast(String expected, Runnable action) {
        ShadowToast.reset();
        action.run();
        TestApp.waitFor("toast " + expected, () -> ShadowToast.getLatestToast() != null && expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new account registered straight with the server, as the register screen does. */
    static void register(String phone, String password) {
        Gson gson = new Gson();
        Api.getDefault().RegisterPostMessage(gson.toJsonTree(new RegisterPostMessage(phone, "中国", "86"))).toBlocking().first();
        Api.getDefault().RegisterCheckCode(gson.toJsonTree(new RegisterCheckCode(phone, TestApp.server().lastCode(phone)))).toBlocking().first();
        Api.getDefault().Register(gson.toJsonTree(new RegisterPersonInformationBeforeBean(phone, MD5Utils.md5(password),
                2, "", 1, "120.15", "30.28", 1, "", "", ""))).toBlocking().first();
    }
}
