// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize): third-party sign-in. No platform app or
// web page is involved: authorising succeeds at once and the profile is made on this install, with an
// id per platform that stays the same (platform name + a random value kept in SharedPreferences "umeng_stub").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener); // 0: authorise
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener); // 2: get profile
    }

    // Nothing is started outside the app, so no result is ever pending here.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> profile = profile(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, profile);
            }
        });
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
        String seed = sp.getString("seed", null);
        if (seed == null) {
            seed = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("seed", seed).apply();
        }
        String id = platform.name().toLowerCase() + "_" + seed;
        Map<String, String> map = new HashMap<>();
        map.put(platform == SHARE_MEDIA.SINA ? "id" : "openid", id);
        map.put("screen_name", platform.name() + "_" + seed.substring(0, 6));
        map.put(platform == SHARE_MEDIA.SINA ? "avatar_hd" : "profile_image_url", "");
        if (platform == SHARE_MEDIA.SINA) {
            map.put("gender", seed.charAt(0) < '8' ? "m" : "f");
        }
        return map;
    }
}
