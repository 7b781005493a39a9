/*
 * Opens the Umeng share board for five platforms and, when one is chosen, shares the given text,
 * image, link and title to it. One UMShareListener, built in the constructor, shows result toasts
 * and forwards success or cancellation to an optional CustomUMShareListener. The listener field is
 * read when the callback fires, so setListener may be called at any time before the share
 * finishes.
 */
package com.belnorex.duibai.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ThirdShareUtils {
    public UMShareListener umShareListener;
    /**
     * Constructor context, used only for the result toasts; thirdShare uses its own context
     * argument.
     */
    private Context context;
    private CustomUMShareListener listener;

    public void setListener(CustomUMShareListener listener) {
        this.listener = listener;
    }

    public ThirdShareUtils(Context context) {
        this.context = context;
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                // A WEIXIN_FAVORITE result only shows a saved toast and does not notify the
                // listener. A success on any other platform calls onSuccess.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(ThirdShareUtils.this.context, " 收藏成功", Toast.LENGTH_SHORT).show();
                } else if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(ThirdShareUtils.this.context, " 分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("throw", "throw:" + t.getMessage());
                }
                // Errors reach the listener as onCancle, the same as a user cancel, so it cannot
                // tell the two apart.
                if (listener != null) {
                    listener.onCancle();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(ThirdShareUtils.this.context, " 分享结束", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancle();
                }
            }
        };
    }

    /**
     * 第三方分享
     */
    public void thirdShare(final Context context, final String text, final String title, final UMImage image, final String targetUrl) {
        // On API 23 and up, a runtime permission request with code 123 is started. It does not
        // block: the board opens at once, and the result goes to the activity's
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE", "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS", "android.permission.WRITE_APN_SETTINGS"};
            // Here and below, context must be an Activity, or the casts throw ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, mPermissionList, 123);
        }
        new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The content share is built only after the user picks a platform.
                        // WEIXIN_CIRCLE gets the text as its title, and the other platforms get
                        // the given title.
                        new ShareAction((Activity) context).withText(text)
                                .withMedia(image)
                                .withTargetUrl(targetUrl)
                                .withTitle(share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? text : title)
                                .setPlatform(share_media)
                                .setCallback(umShareListener)
                                .share();
                    }
                }).open();
    }

    /**
     * Callback for share outcomes; onCancle covers both cancellation and errors.
     */
    public interface CustomUMShareListener {
        void onSuccess();

        void onCancle();
    }
}
