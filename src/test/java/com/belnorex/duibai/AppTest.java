package com.belnorex.duibai;

import com.belnorex.common.utils.HeadImageUtils;
import com.belnorex.duibai.business.common.helper.BluetoothServiceHelper;
import com.belnorex.duibai.business.personal.view.PersonalSettingActivity;
import com.belnorex.duibai.business.personal.view.SkinCareRecordActivity;
import com.umeng.socialize.Config;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Each test is a new start of the app's process. Robolectric makes a new Application and new preferences for each
 * test but keeps the classes' static fields, so they are put back as a new process has them; the app points at the
 * replacement server before it makes its first request.
 */
public abstract class AppTest {
    @Before
    public void newProcess() throws Exception {
        TestApp.server();
        for (String name : new String[]{"mBluetoothService", "mListener", "mConnect", "mBleListener"}) {
            set(BluetoothServiceHelper.class, name, null);
        }
        set(PersonalSettingActivity.class, "REQUEST_NUMBER", 0);
        set(SkinCareRecordActivity.class, "jumpMonth", 0);
        set(SkinCareRecordActivity.class, "jumpYear", 0);
        HeadImageUtils.imageUriFromCamera = null;
        HeadImageUtils.cropImageUri = null;
        Config.dialog = null;
        MyApplication.isCheckQuit = false;
        MyApplication.longi = null;
        MyApplication.lati = null;
        // ButterKnife turns clicks back on by a task posted to the looper, which a test's end drops.
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
