/*
 * Starts the app once from its launcher activity under Robolectric and records each screen it
 * reaches without input. start launches the splash activity, then polls the main looper in
 * half-second steps and follows every activity the app asks to start. show lays out each
 * activity's window at the configured screen size, saves a numbered PNG and prints the visible
 * texts that collect gathers. The run ends after thirty polls in a row with no new activity.
 */
package com.belnorex.duibai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.duibai.business.loginregister.view.activity.Splash2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the replacement server, then the app as Android starts it (the manifest's Application, the launcher
 * activity, then each activity the app itself starts, the device service bound). No taps: it saves a PNG of each
 * screen under target/start/ and prints the texts shown. Run by `mvn test -Pstart` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    /**
     * Counts the saved screenshots; it gives each file name a rising two-digit prefix, so the
     * files sort in the order the screens appeared.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("[start] replacement server at " + TestApp.server().origin());
        Application app = TestApp.app();
        TestApp.bindDevice();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Splash2Activity.class);
        // setup takes the activity through create, start and resume and makes its window visible,
        // so its views can be drawn.
        Activity current = Robolectric.buildActivity(Splash2Activity.class, launch).setup().get();
        show(current);
        String toast = null;
        // Each round lets 500 ms of app time pass, and quiet counts the rounds since the last new
        // activity. quiet is reset to 0 when an activity starts, so the loop stops after 15 s of
        // app time with nothing new.
        for (int quiet = 0; quiet < 30; quiet++) {
            TestApp.idle(500);
            // A toast is printed only when its text differs from the last one printed, so one
            // toast seen across several polls appears once.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("[start] toast: " + toast);
            }
            // getNextStartedActivity takes one recorded start intent off the queue, so each intent
            // is handled once; intents without an explicit component are passed over.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                // One more second of app time lets work posted by the new screen run before the
                // screen is drawn.
                TestApp.idle(1000);
                show(current);
                quiet = 0;
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size, so the drawing
        // covers the full screen even when no frame has laid it out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        // The third screen shown, if it belongs to Splash2Activity, becomes
        // 03-Splash2Activity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + " -> " + png + "\n[start]   texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped, and empty texts are left out, so the
        // list holds only text a user could see.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
