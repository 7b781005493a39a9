/*
 * Shows which of three third-party accounts (QQ, WeChat, Weibo through Umeng's SHARE_MEDIA) are
 * linked to the user and lets the user link an unlinked one. initView sets the layout, binds views
 * and gets the Umeng API, and initData asks the server for link status, which paints each row
 * coloured and non-clickable when linked or grey and clickable otherwise. Tapping a row starts
 * OAuth authorization; on success the profile is fetched, its id is posted to the server, and a
 * successful reply marks that row linked. onActivityResult hands activity results to Umeng so its
 * listeners get called.
 */
package com.belnorex.duibai.business.personal.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.LinkThirdPartyBefore;
import com.belnorex.duibai.business.personal.model.ThirdPartyInfoAfterBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Observable;

public class SocialAccountActivity extends BaseActivity {
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_social_qq)
    ImageView ivSocialQq;
    @Bind(R.id.ll_social_qq)
    LinearLayout llSocialQq;
    @Bind(R.id.iv_social_wx)
    ImageView ivSocialWx;
    @Bind(R.id.ll_social_wx)
    LinearLayout llSocialWx;
    @Bind(R.id.iv_social_wb)
    ImageView ivSocialWb;
    @Bind(R.id.ll_social_wb)
    LinearLayout llSocialWb;
    @Bind(R.id.activity_social_account)
    LinearLayout activitySocialAccount;

    /**
     * Set in initView; every authorization and profile call in onClick and LoginByThird goes
     * through it.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Written on each tap and passed to doOauthVerify; the listeners use their own platform
     * parameter instead of this field.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Holds the id from the latest profile fetch, overwritten on each successful fetch.
     */
    private String openid;

    /**
     * 1 = QQ, 2 = WeChat, 3 = Weibo, 0 before any tap. linkThirdParty's success handler reads it
     * when the reply arrives to pick the row to mark, e.g. a QQ profile sets 1 and the QQ row
     * becomes coloured and non-clickable.
     */
    private int type =0;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, since the binder's required lookups
        // search it.
        setContentView(R.layout.activity_social_account);
        ButterKnife.bind(this);
        tvTitletxt.setText("社交账号管理");
        mShareAPI = UMShareAPI.get(this);

    }

    @Override
    public void initData() {
        getThirdPartyInfo();
    }

    @OnClick({R.id.ll_title_back, R.id.ll_social_qq, R.id.ll_social_wx, R.id.ll_social_wb})
    public void onClick(View view) {
        // A row made non-clickable by the status handlers delivers no taps here, so already-linked
        // platforms cannot be authorized again from this screen.
        switch (view.getId()) {
            case R.id.ll_title_back:
                onBackPressed();
                break;
            case R.id.ll_social_qq:
                type =1;
                platform = SHARE_MEDIA.QQ;

                mShareAPI.doOauthVerify(SocialAccountActivity.this, platform, umAuthListener);
                break;
            case R.id.ll_social_wx:
                type =2;
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(SocialAccountActivity.this, platform, umAuthListener);
                break;
            case R.id.ll_social_wb:
                type =3;
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(SocialAccountActivity.this, platform, umAuthListener);
                break;
        }
    }

    /**
     * umeng第三方登录
     **/
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("111111", "1111111");
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            com.umeng.socialize.utils.Log.e("user info", "user info:" + data.keySet());

            // A platform other than these three gets the success toast but no profile fetch or
            // link request.
            if (platform == SHARE_MEDIA.QQ) {
                LoginByThird(SHARE_MEDIA.QQ);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                LoginByThird(SHARE_MEDIA.WEIXIN);
            } else if (platform == SHARE_MEDIA.SINA) {
                LoginByThird(SHARE_MEDIA.SINA);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("22222", "2222222");
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e("33333", "333333");
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fetches the profile for an authorized platform and links its id to the current account,
     * under that platform's type, even if another row was tapped meanwhile. An error here shows
     * a message; an error or cancel leaves the screen unchanged.
     */
    private void LoginByThird(final SHARE_MEDIA share_media) {
        mShareAPI.getPlatformInfo(SocialAccountActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // The profile gives Weibo's user id under "id" and the other two platforms' under
                // "openid".
                if (share_media == SHARE_MEDIA.SINA) {
                    openid = map.get("id");
                } else {
                    openid = map.get("openid");
                }
                Log.e("Social", "" + openid);
                // Any platform that is neither QQ nor WEIXIN maps to 3, e.g. WEIXIN gives 2 and
                // SINA gives 3.
                type = share_media == SHARE_MEDIA.QQ ? 1 : share_media == SHARE_MEDIA.WEIXIN ? 2 : 3;
                linkThirdParty(new LinkThirdPartyBefore(type,openid));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    //获取第三方是否绑定信息
    private void getThirdPartyInfo() {
        // getThirdPartyInfo is the only call that can turn a row grey again; linkThirdParty only
        // ever marks rows linked.
        Observable<ThirdPartyInfoAfterBean> fromNetwrok = Api.getDefault().getThirdPartyInfo().compose(RxHelper.<ThirdPartyInfoAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdPartyInfoAfterBean>(SocialAccountActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdPartyInfoAfterBean result) {
                // Only a value of 1 counts as linked; e.g. qq = 1 and wechat = 0 give a coloured,
                // non-clickable QQ row and a grey, clickable WeChat row. Each branch sets both
                // icon and clickability, so the rows match the server whichever state the layout
                // started in.
                if (result.qq == 1) {
                    ivSocialQq.setImageResource(R.drawable.login_qq);
                    llSocialQq.setClickable(false);
                }else{
                    ivSocialQq.setImageResource(R.mipmap.qq_grey);
                    llSocialQq.setClickable(true);
                }
                if (result.wechat == 1) {
                    ivSocialWx.setImageResource(R.drawable.login_wx);
                    llSocialWx.setClickable(false);
                }else{
                    ivSocialWx.setImageResource(R.mipmap.wx_grey);
                    llSocialWx.setClickable(true);
                }
                if (result.weibo == 1) {
                    ivSocialWb.setImageResource(R.drawable.login_wb);
                    llSocialWb.setClickable(false);
                }else{
                    ivSocialWb.setImageResource(R.mipmap.wb_grey);
                    llSocialWb.setClickable(true);
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // On failure the message is shown and the rows keep whatever state they already
                // had.
                showToast(message);
            }
        });
    }


    //绑定第三方账号
    private void linkThirdParty(LinkThirdPartyBefore linkThirdPartyBean) {
        Observable<Object> fromNetwrok = Api.getDefault().linkThirdParty(linkThirdPartyBean).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(SocialAccountActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(Object result) {
                // A value outside 1 to 3 matches no case, so the reply changes nothing on screen.
                switch (type){
                    case 1:
                        ivSocialQq.setImageResource(R.drawable.login_qq);
                        llSocialQq.setClickable(false);
                        break;
                    case 2:
                        ivSocialWx.setImageResource(R.drawable.login_wx);
                        llSocialWx.setClickable(false);
                        break;
                    case 3:
                        ivSocialWb.setImageResource(R.drawable.login_wb);
                        llSocialWb.setClickable(false);
                        break;
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // A failed link leaves the row grey and clickable, so the user can tap it again to
                // retry.
                showToast(message);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform authorization screens report back through activity results, which Umeng
        // needs in order to call umAuthListener and the profile listener.
        UMShareAPI.get( SocialAccountActivity.this ).onActivityResult( requestCode, resultCode, data);
    }
}
