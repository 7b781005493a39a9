/*
 * Shrinks a photo to a JPEG whose longer side is at most 1280 pixels. It reads the file twice:
 * first only its size, to pick a power-of-two sample size, then a subsampled decode that is
 * written out.
 */
package com.belnorex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class CompressedImageUtil {
    private static final int MAX_SIDE = 1280;

    /** Scales the image down to at most MAX_SIDE pixels a side, writes it as JPEG, returns destPath. */
    public static String compressImage(Context context, String srcPath, String destPath, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles until the longer side fits, e.g. 4000x3000: 4000/2=2000 is still over,
        // 4000/4=1000 fits, so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source also leaves the first pass without a size, so the loop stops at 1
        // and this check reports the failure.
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        FileOutputStream out = new FileOutputStream(destPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Runs even when compress throws, so the stream is closed and the bitmap freed either
            // way.
            out.close();
            bitmap.recycle();
        }
        return destPath;
    }
}
