package com.belnorex.duibai.util;

import android.content.Context;
import android.net.Uri;

import com.belnorex.common.utils.HeadImageUtils;

public class SDcardUtil {

    /** File path behind a file:// or media content:// Uri. */
    public static String getRealFilePath(Context context, Uri uri) {
        return HeadImageUtils.getRealFilePath(context, uri);
    }
}
