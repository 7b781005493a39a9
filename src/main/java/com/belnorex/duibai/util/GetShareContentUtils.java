/*
 * Prepares share content and hands it to ThirdShareUtils, which shows the share board. One path
 * asks the server for the text, link and image type for a share type, and the other takes them
 * from the caller. Both pick an image by type from the user's saved avatar or cover, falling back
 * to the app icon, then share with a fixed title. Each call overwrites the text, link, type and
 * image fields, so they hold only the latest share.
 */
package com.belnorex.duibai.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.model.GetShareContentAfterBean;
import com.belnorex.duibai.business.common.model.GetShareContentBeforeBean;
import com.umeng.socialize.media.UMImage;

import rx.Observable;

public class GetShareContentUtils {

    /**
     * Public so callers can attach a CustomUMShareListener before sharing.
     */
    public ThirdShareUtils thirdShareUtils;
    private String shareText;
    private String shareUrl;
    /**
     * Both methods assign this before reading it, so the default is never used.
     */
    private int shareImgType = 1;
    private Context context;
    /**
     * Kept across calls: a type other than 1, 2 or 3 leaves the image from the previous share, or
     * null if none has been picked yet.
     */
    private UMImage image;

    public GetShareContentUtils(Context context) {
        this.context = context;
        thirdShareUtils = new ThirdShareUtils(context);
    }

    /**
     * The share happens only inside _onNext, after the reply arrives. The context argument, not
     * the constructor's, is used for the images and the share board, so it must be an Activity for
     * the casts in thirdShare.
     */
    public void getShareContent(final Context context, String shareType) {
        GetShareContentBeforeBean getshareContentBeforeBean = new GetShareContentBeforeBean(shareType);
        JsonElement j = new Gson().toJsonTree(getshareContentBeforeBean);
        Observable<GetShareContentAfterBean> fromNetwrok = Api.getDefault().getShareContent(j)
                .compose(RxHelper.<GetShareContentAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<GetShareContentAfterBean>(context, "正在请求数据") {
                                  @Override
                                  protected void _onNext(GetShareContentAfterBean benefits) {
                                      shareText = benefits.share.text;
                                      shareUrl = benefits.share.actionUrl;
                                      shareImgType = benefits.share.type;
                                      // Type 1 uses the saved head URL, type 2 the saved cover
                                      // URL, and type 3 always the launcher icon. An empty saved
                                      // value falls back to the launcher icon.
                                      switch (shareImgType) {
                                          case 1:
                                              if (SPManager.getString(MyApplication.getContext(), "userHead", "").equals("")) {
                                                  image = new UMImage(context, R.mipmap.ic_launcher);
                                              } else {
                                                  image = new UMImage(context, SPManager.getString(MyApplication.getContext(), "userHead", ""));
                                              }
                                              break;
                                          case 2:
                                              if (SPManager.getString(MyApplication.getContext(), "userCover", "").equals("")) {
                                                  image = new UMImage(context, R.mipmap.ic_launcher);
                                              } else {
                                                  image = new UMImage(context, SPManager.getString(MyApplication.getContext(), "userCover", ""));
                                              }
                                              break;
                                          case 3:
                                              image = new UMImage(context, R.mipmap.ic_launcher);
                                              break;
                                      }
                                      // Every share gets the same fixed title; ThirdShareUtils
                                      // swaps it for the text on WEIXIN_CIRCLE.
                                      thirdShareUtils.thirdShare(context, shareText, "对白时光", image, shareUrl);
                                  }

                                  @Override
                                  protected void _onCompleted() {

                                  }

                                  @Override
                                  protected void _onError(String message) {
                                      // On failure nothing is shared, and the error message is
                                      // shown and logged.
                                      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                      Log.e("message", message + "");
                                  }

                              }
        );
    }

    /**
     * Local variant with no network call. It uses the same image choice but the constructor's
     * context, which must be an Activity.
     */
    public void getShareContent(String text, int shareType, String actionUrl) {
        this.shareText = text;
        this.shareUrl = actionUrl;
        this.shareImgType = shareType;
        // Same mapping as above; for example, type 2 with no saved cover shares the launcher icon.
        switch (shareImgType) {
            case 1:
                if (SPManager.getString(MyApplication.getContext(), "userHead", "").equals("")) {
                    image = new UMImage(context, R.mipmap.ic_launcher);
                } else {
                    image = new UMImage(context, SPManager.getString(MyApplication.getContext(), "userHead", ""));
                }
                break;
            case 2:
                if (SPManager.getString(MyApplication.getContext(), "userCover", "").equals("")) {
                    image = new UMImage(context, R.mipmap.ic_launcher);
                } else {
                    image = new UMImage(context, SPManager.getString(MyApplication.getContext(), "userCover", ""));
                }
                break;
            case 3:
                image = new UMImage(context, R.mipmap.ic_launcher);
                break;
        }
        thirdShareUtils.thirdShare(context, shareText, "对白时光", image, shareUrl);
    }

}
