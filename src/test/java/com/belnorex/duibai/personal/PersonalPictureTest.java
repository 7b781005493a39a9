/*
 * Drives the personal tab's avatar and cover pickers end to end under Robolectric. A registered
 * user opens the tab, taps a picture, grants storage permission and picks camera or gallery from
 * the sheet. The test then acts as the camera, gallery and crop apps: it writes image files where
 * their intents point and delivers their results. Media is registered under the media store
 * authority so that the camera's output entry maps to a file in the cache dir. Uploads are checked
 * by fetching the stored URL from the test server and comparing bytes, signature or size, and by
 * reading the URLs cached in SPManager.
 */
package com.belnorex.duibai.personal;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.R;
import com.belnorex.duibai.AppTest;
import com.belnorex.duibai.TestApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalPictureTest extends AppTest {

    /** The media store as the camera uses it: an entry is a file in the cache dir the camera writes, its DATA that path. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Appending System.nanoTime gives each inserted entry its own last path segment, which
         * query and the tests turn into the cache file name.
         */
        public Uri insert(Uri uri, ContentValues values) { return uri.buildUpon().appendPath("" + System.nanoTime()).build(); }
        public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Ignores projection, selection and order and always returns exactly one row, so a lookup
         * of any entry resolves to cacheDir/<last segment>.jpg whether or not that file exists
         * yet.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            row.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg").getPath()});
            return row;
        }
    }

    /** A picture as a camera or gallery leaves it: a PNG of the given side and colour. */
    static File picture(File file, int side, int color) throws Exception {
        // The file's extension is ignored and the contents are always PNG, so a JPEG signature in
        // an upload shows that the app re-encoded the picture.
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view, lets the user grant the storage permission, and picks a sheet button. */
    static ShadowActivity.IntentForResult choose(Activity main, int view, int button) {
        // The permission state must be read before the click, because the click itself issues the
        // request; when it is already granted, no request is answered.
        boolean ask = main.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        main.findViewById(view).performClick();
        TestApp.idle(0);
        if (ask) {
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            // Grants the permissions at the application level so later checks pass, then answers
            // the request with result 0, which is PackageManager.PERMISSION_GRANTED.
            shadowOf(TestApp.app()).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        }
        // The sheet is the latest dialog, and button selects its camera or gallery entry.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        TestApp.idle(0);
        // Returns the activity the sheet button started for a result, whose intent the caller then
        // answers; it is null if nothing was started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Compares image requests rather than view state: it builds a throwaway Fresco controller for
     * uri and asks the view's controller whether it holds the same request, which holds even
     * before any image decodes.
     */
    static boolean shows(Activity main, int view, Uri uri) {
        return ((PipelineDraweeController) ((SimpleDraweeView) main.findViewById(view)).getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    static byte[] fetch(String url) throws Exception {
        // Reads the whole response body, which is how the test gets back what the server stored at
        // an uploaded URL.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void avatarFromCameraIsCroppedCompressedUploadedAndShown() throws Exception {
        // newUser signs the user in and returns the phone, which is needed to sign in again at the
        // end.
        String phone = PersonalTabTest.newUser("小周");
        Activity main = PersonalTabTest.personalTab();
        // Must be registered before the camera button is tapped, since the camera's output uri is
        // an entry inserted into the media store.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        ShadowActivity.IntentForResult camera = choose(main, R.id.sdrAvatar, R.id.btn_take_photo);
        // The camera writes its photo where the media store keeps the entry it was handed.
        Uri entry = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 2000-pixel square at the path that Media's query reports for the entry, as a
        // camera would.
        picture(new File(main.getCacheDir(), entry.getLastPathSegment() + ".jpg"), 2000, Color.BLUE);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestApp.idle(0);

        // The camera result starts a crop of that same entry.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(entry, crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is a file uri, so a 1600-pixel square is written straight to its path.
        picture(new File(cropped.getPath()), 1600, Color.RED);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The avatar shows the cropped file before the upload finishes.
        assertTrue(shows(main, R.id.sdrAvatar, cropped));

        // The upload runs asynchronously; the success toast marks it done, after which its URL is
        // cached under userHead.
        TestApp.waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = SPManager.getString(TestApp.app(), "userHead", "");
        assertTrue(url, url.startsWith(TestApp.server().origin() + "/"));
        byte[] stored = fetch(url);
        // A JPEG starts with FF D8 while a PNG's second byte is 0x50, so the PNG the crop left was
        // re-encoded before the upload.
        assertEquals(0xd8, stored[1] & 0xff);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, size);
        // Only the bounds are decoded: the 1600-pixel crop reaches the server 800 pixels wide.
        assertEquals(800, size.outWidth);

        // The server keeps it: the next sign-in brings it back and the tab shows it.
        TestApp.login(phone, "123456");
        // Signing in again reloads the cached profile from the server, so equality shows the
        // server kept the URL.
        assertEquals(url, SPManager.getString(TestApp.app(), "userHead", ""));
        // A new tab is built so the avatar comes from the reloaded session rather than from the
        // old view.
        main.finish();
        assertTrue(shows(PersonalTabTest.personalTab(), R.id.sdrAvatar, Uri.parse(url)));
    }

    /** Answers the gallery pick with the given file, as the gallery returns a picked item. */
    static void pick(Activity main, ShadowActivity.IntentForResult gallery, File file) {
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The result carries only the picked file's uri as its data, as a gallery returns it.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestApp.idle(0);
    }

    /**
     * Waits until the cached value under key differs from before and returns it; passing the
     * previous URL lets a second upload to the same key be told apart from the first.
     */
    static String uploaded(String key, String before) {
        TestApp.waitFor(key, () -> !SPManager.getString(TestApp.app(), key, "").equals(before));
        return SPManager.getString(TestApp.app(), key, "");
    }

    @Test
    public void coverFromGalleryOrCameraAndAvatarFromGallery() throws Exception {
        PersonalTabTest.newUser("小吴");
        Activity main = PersonalTabTest.personalTab();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        // Cover from the gallery: shown and uploaded as picked, without crop or compression.
        File picked = picture(new File(main.getCacheDir(), "picked.png"), 300, Color.GREEN);
        // choose returns the ACTION_PICK request, which pick checks and then answers with the
        // green picture.
        pick(main, choose(main, R.id.ib_change_cover, R.id.btn_pick_pic), picked);
        assertTrue(shows(main, R.id.ivCover, Uri.fromFile(picked)));
        String cover = uploaded("userCover", "");
        // Byte-for-byte equality shows the cover was uploaded exactly as picked.
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), fetch(cover)));

        // Cover from the camera: no crop, compressed before the upload.
        ShadowActivity.IntentForResult camera = choose(main, R.id.ib_change_cover, R.id.btn_take_photo);
        Uri entry = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(main.getCacheDir(), entry.getLastPathSegment() + ".jpg"), 300, Color.YELLOW);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // With no crop, the cover shows the media store entry itself.
        assertTrue(shows(main, R.id.ivCover, entry));
        // Passing the first cover's URL makes the wait last until the camera cover's URL replaces
        // it.
        byte[] stored = fetch(uploaded("userCover", cover));
        assertEquals(0xd8, stored[1] & 0xff);

        // Avatar from the gallery: cropped 1:1 into a file of its own, which is uploaded; the picked item stays.
        File face = picture(new File(main.getCacheDir(), "face.png"), 300, Color.CYAN);
        // Kept so the test can show afterwards that cropping left the picked file untouched.
        byte[] picture = Files.readAllBytes(face.toPath());
        pick(main, choose(main, R.id.sdrAvatar, R.id.btn_pick_pic), face);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // "output" is the value of MediaStore.EXTRA_OUTPUT; the crop writes to a file of its own.
        Uri out = crop.intent.getParcelableExtra("output");
        picture(new File(out.getPath()), 200, Color.MAGENTA);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(shows(main, R.id.sdrAvatar, out));
        // The uploaded avatar is the crop output file, unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(out.getPath()).toPath()), fetch(uploaded("userHead", ""))));
        assertTrue(Arrays.equals(picture, Files.readAllBytes(face.toPath())));
    }

    @Test
    public void refusedPermissionAndFailedTokenShowMessages() throws Exception {
        PersonalTabTest.newUser("小郑");
        Activity main = PersonalTabTest.personalTab();
        // Here the permission request is answered by hand with a denial instead of through choose.
        main.findViewById(R.id.sdrAvatar).performClick();
        TestApp.idle(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial ends in this toast instead of the sheet.
        assertEquals("未能获得访问文件许可，无法修改", ShadowToast.getTextOfLatestToast());

        // Granting at the application level makes the following choose calls skip the request.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A cancelled camera crops and uploads nothing.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult camera = choose(main, R.id.sdrAvatar, R.id.btn_take_photo);
        // Clearing the queue first means that a null afterwards proves the cancelled result
        // started no crop.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // An upload that fails (here of an empty picture) says so and publishes nothing.
        pick(main, choose(main, R.id.ib_change_cover, R.id.btn_pick_pic), Files.createFile(new File(main.getCacheDir(), "empty.png").toPath()).toFile());
        TestApp.waitFor("upload failed", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The session is gone on the server's side: the upload token is refused with its message.
        SPManager.saveString(TestApp.app(), "userToken", "expired");
        File picked = picture(new File(main.getCacheDir(), "picked.png"), 100, Color.GREEN);
        pick(main, choose(main, R.id.ib_change_cover, R.id.btn_pick_pic), picked);
        TestApp.waitFor("message", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the failed upload nor the refused token changed userCover from its initial empty
        // value.
        assertEquals("", SPManager.getString(TestApp.app(), "userCover", ""));
    }
}
