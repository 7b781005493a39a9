/*
 * Starts the camera and the system crop screen from a fragment and turns returned image Uris into
 * file paths. openCameraImage inserts an empty media-store row for the camera to write into, and
 * cropImage points the crop output at a new file in the cache directory. Both Uris live in static
 * fields, so the fragment's onActivityResult reads them after the matching request code returns.
 * getRealFilePath returns file Uris' paths directly and queries the media store's data column for
 * others.
 */
package com.belnorex.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Camera capture (request 5001) and square crop (request 5003) for the avatar/cover.
 */
public class HeadImageUtils {
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_CROP = 5003;

    /**
     * Shared by every caller; starting a second capture overwrites this before the first result
     * arrives.
     */
    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    public static void openCameraImage(Fragment fragment, Context context) {
        // insert may return null, in which case the camera is given no output location.
        imageUriFromCamera = context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void cropImage(Fragment fragment, Context context, Uri src) {
        // Uses the internal cache directory only when external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The millisecond timestamp gives each crop its own file name.
        cropImageUri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Equal aspect values ask for a square crop; return-data false makes the cropper write to
        // the EXTRA_OUTPUT file instead of returning a bitmap.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", "JPEG");
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /** File path behind a file:// or media content:// Uri; null when unknown. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // getColumnIndex returns -1 when the provider has no data column, leaving path
                // null.
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }
}
