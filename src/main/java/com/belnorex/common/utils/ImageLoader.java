/*
 * Process-wide singleton that points Fresco image views at a web address, a Uri or a bundled
 * drawable.
 */
package com.belnorex.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into Fresco views.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(SimpleDraweeView view, String url) {
        // Null or empty text clears the view instead of parsing an empty Uri.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public void loadImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    public void loadImage(SimpleDraweeView view, int resId) {
        view.setImageURI(Uri.parse("res://" + view.getContext().getPackageName() + "/" + resId));
    }
}
