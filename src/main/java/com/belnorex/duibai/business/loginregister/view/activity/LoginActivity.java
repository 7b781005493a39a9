/*
 * Runs the login screen: a phone-and-password login, plus QQ, Sina and WeChat logins through
 * UMShareAPI. onClick either validates the phone form or starts OAuth. A successful authorization
 * leads to LoginByThird, which fetches the platform profile into fields, and then ThirdLogin posts
 * the openid to the server. Both paths save the returned token and profile through SPManager, set
 * isRefresh and open MainActivity. An account the server doesn't accept goes to
 * PhoneBindingActivity instead. The type and profile fields carry state between these asynchronous
 * steps, so each step reads what the latest click and profile fetch left there.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.LoginBeforeBean;
import com.belnorex.duibai.business.loginregister.model.ThirdLoginAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterBean;
import com.belnorex.duibai.business.loginregister.model.UserAfterBean;
import com.belnorex.duibai.util.EditCheckUtils;
import com.belnorex.duibai.util.MaxLengthWatcher;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

import rx.Observable;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_edit_phone)
    EditText etEditPhone;
    @Bind(R.id.et_edit_psd)
    EditText etEditPsd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgetpsd)
    TextView tvForgetpsd;
    @Bind(R.id.iv_qqlogin)
    ImageView ivQqlogin;
    @Bind(R.id.iv_wblogin)
    ImageView ivWblogin;
    @Bind(R.id.iv_wxlogin)
    ImageView ivWxlogin;
    @Bind(R.id.login_back)
    TextView loginBack;
    @Bind(R.id.tv_login_version)
    TextView tvVersion;
    /**
     * Display text made of the app_version string followed by getVersion(), or by its fallback
     * text.
     */
    private String cVersion;

    //用于请求登录的电话号码和密码
    private String ph;
    /**
     * Both are copied from the edit fields on each login click and read by StartLogin. pas is sent
     * only as its MD5 hash.
     */
    private String pas;
    //第三方需要的
    private UMShareAPI mShareAPI = null;
    /**
     * Set by the social login clicks and passed to doOauthVerify. The authorization callback picks
     * the profile source from its own argument, not from this field.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Filled by LoginByThird's profile callback. ThirdLogin reads them, and on a non-200 result
     * copies them into the bundle for PhoneBindingActivity.
     */
    private String openid;
    private String screenname;
    private String profile_image_url;
    /**
     * Assigned only in the Sina branch: 1 when the profile gender is "m", 2 otherwise. For QQ and
     * WeChat it keeps its previous value, which is 0 on a fresh activity.
     */
    private int gender;
    /**
     * Sent as the first ThirdRegisterBean argument. It starts at 2, and the clicks set 2 for QQ, 4
     * for Sina and 3 for WeChat.
     */
    private int type = 2;
    //申请权限请求码
    private static final int CODE_FOR_ACCESS_COARSE_LOCATION = 1;
    private static final int CODE_FOR_ACCESS_COARSE_LOCATION_WECHAT = 2;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind can find the views, and
     * etEditPsd must be bound before the watcher is attached. mShareAPI must be set before any
     * social login click uses it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        //设置最大输入长度(由于密码最大支持12位)
        etEditPsd.addTextChangedListener(new MaxLengthWatcher(this, 12, etEditPsd));
    }

    /**
     * When the package lookup fails, getVersion returns its fallback text, so cVersion then ends
     * with that text.
     */
    @Override
    public void initData() {
        //设置版本号
        cVersion = getResources().getString(R.string.app_version) + getVersion();
        //版本号未知，不显示文本
        if (getVersion().equals("版本号未知")) {
            tvVersion.setVisibility(View.INVISIBLE);
        }
        tvVersion.setVisibility(View.VISIBLE);
        tvVersion.setText(cVersion);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.login_back, R.id.btn_login, R.id.tv_register, R.id.tv_forgetpsd, R.id.iv_qqlogin, R.id.iv_wblogin, R.id.iv_wxlogin})
    public void onClick(View view) {
        // Each branch is chosen by the clicked view's id. The social branches set type and
        // platform first, because the asynchronous callbacks read them later.
        switch (view.getId()) {
            case R.id.login_back:
                // With isCheckQuit set, back opens MainActivity, closes this screen and clears the
                // flag. Otherwise it uses the default back handling.
                if(MyApplication.isCheckQuit){
                    //启动主页面，关闭自己
                    startActivity(MainActivity.class);
                    finish();
                    MyApplication.isCheckQuit = false;
                    break;
                }
                onBackPressed();
                break;
            case R.id.btn_login:
                // Because of &&, the password is checked only after the phone number passes, and
                // StartLogin runs only when both pass.
                ph = etEditPhone.getText().toString();
                pas = etEditPsd.getText().toString();
                //匹配格式
                if (EditCheckUtils.checkPhoneNumber(this, ph) && EditCheckUtils.isPassWord(LoginActivity.this, pas)) {
                    //请求登录
                    StartLogin();
                }
                break;
            case R.id.tv_register:
                // Register and forgot-password open their screens without finishing this one, so
                // back returns here.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forgetpsd:
                startActivity(ForgetPsdVerificationActivity.class);
                break;
            case R.id.iv_qqlogin:
                type = 2;
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_wblogin:
                type = 4;
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_wxlogin:
                type = 3;
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    /**
     * 开始登录
     */
    private void StartLogin() {
        //如果填写了手机号码和密码
        if (!ph.equals("") && !pas.equals("")) {
            //实例化LoginBeforeBean
            final LoginBeforeBean loginBeforeBean = new LoginBeforeBean(ph, MD5Utils.md5(pas), SPManager.getString(MyApplication.getContext(), "deviceToken", ""), 1);
            // Gson turns the bean into the JSON tree that login posts. deviceToken falls back to
            // an empty string when none was saved.
            JsonElement j = new Gson().toJsonTree(loginBeforeBean);
            login(j);
        } else {
            // Reached only when a field is empty. The EditCheckUtils checks in onClick run first,
            // so whether this branch is reached depends on what they let through.
            Toast.makeText(this, "请填写手机号码和密码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 手机登录
     */
    private void login(JsonElement j) {
        Observable<UserAfterBean> fromNetwrok = Api.getDefault().Login(j).compose(RxHelper.handleResult());
        fromNetwrok.subscribe(new RxSubscribe<UserAfterBean>(LoginActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(UserAfterBean userAfterBean) {
                // Saves userToken plus head, nick and cover under the same keys ThirdLogin uses,
                // and sets isRefresh to true. It then opens MainActivity and finishes, so back
                // does not return to login.
                SPManager.saveString(MyApplication.getContext(), "userToken", userAfterBean.userInform.getUserToken());
                //缓存头像，昵称，封面
                SPManager.saveString(MyApplication.getContext(), "userHead", userAfterBean.userInform.getHead());
                SPManager.saveString(MyApplication.getContext(), "userNick", userAfterBean.userInform.getNick());
                SPManager.saveString(MyApplication.getContext(), "userCover", userAfterBean.userInform.getCover());
                SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", true);

                startActivity(MainActivity.class);
                //跳到主页关闭当前页面
                finish();
            }

            @Override
            protected void _onError(String message) {
                // On failure the screen stays open with the fields intact, so the user can retry.
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }

    /**
     * Asks UMShareAPI for the user's profile on shareMedia. The callback copies the needed keys
     * into fields and then calls ThirdLogin, so ThirdLogin sees this fetch's values. The error and
     * cancel handlers do nothing.
     */
    private void LoginByThird(SHARE_MEDIA shareMedia) {

        mShareAPI.getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Sina uses different keys: id and avatar_hd instead of openid and
                // profile_image_url. Only this branch reads gender.
                if (share_media == SHARE_MEDIA.SINA) {
                    openid = map.get("id");
                    screenname = map.get("screen_name");
                    profile_image_url = map.get("avatar_hd");
                    gender = map.get("gender").equals("m") ? 1 : 2;
                } else {
                    openid = map.get("openid");
                    screenname = map.get("screen_name");
                    profile_image_url = map.get("profile_image_url");
                }
                android.util.Log.e("Login", "" + openid);
                //此处为第三方登录
                ThirdLogin();
            }


            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * 第三方登录
     */
    private void ThirdLogin() {
        // Uses type and openid as last set by the click and by the profile callback. The
        // deviceToken lookup falls back to an empty string, as in StartLogin.
        ThirdRegisterBean thirdRegisterBean = new ThirdRegisterBean(type, openid, SPManager.getString(MyApplication.getContext(), "deviceToken", ""), 1);
        JsonElement j = new Gson().toJsonTree(thirdRegisterBean);
        Observable<ThirdLoginAfterBean> fromNetwrok = Api.getDefault().ThirdLogin(j).compose(RxHelper.handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdLoginAfterBean>(this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdLoginAfterBean thirdLoginAfterBean) {
                // 返回200表示登录成功
                if (thirdLoginAfterBean.result == 200) {
                    //如果成功，就直接存储信息然后登陆
                    SPManager.saveString(MyApplication.getContext(), "userToken", thirdLoginAfterBean.userInform.userToken);
                    //缓存头像，昵称，封面
                    SPManager.saveString(MyApplication.getContext(), "userHead", thirdLoginAfterBean.userInform.head);
                    // Same keys and isRefresh flag as the phone login, so both paths leave the
                    // same saved state.
                    SPManager.saveString(MyApplication.getContext(), "userNick", thirdLoginAfterBean.userInform.nick);
                    SPManager.saveString(MyApplication.getContext(), "userCover", thirdLoginAfterBean.userInform.cover);
                    //需要刷新数据
                    SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", true);

                    //跳转到主页面
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    //需要把type、openid、用户昵称、用户头像以及性别传过去
                    Bundle bundle = new Bundle();
                    // Any result other than 200 passes the profile on to PhoneBindingActivity
                    // without finishing this screen, so coming back lands on login again.
                    bundle.putInt("type", type);
                    bundle.putString("openid", openid);
                    bundle.putString("screenname", screenname);
                    bundle.putString("profile_image_url", profile_image_url);
                    bundle.putInt("gender", gender);
                    startActivity(PhoneBindingActivity.class, bundle);
                }
            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                android.util.Log.e("message", "" + message);
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }


    //第三方登录授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Only QQ, WeChat and Sina continue to LoginByThird, each with its own platform; any other
        // platform just shows the toast.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权 成功", Toast.LENGTH_SHORT).show();
            Log.e("user info", "user info:" + data.keySet());
            if (platform == SHARE_MEDIA.QQ) {
                LoginByThird(SHARE_MEDIA.QQ);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                LoginByThird(SHARE_MEDIA.WEIXIN);
            } else if (platform == SHARE_MEDIA.SINA) {
                LoginByThird(SHARE_MEDIA.SINA);
            }
        }

        // A failed or cancelled authorization only shows a toast; type and platform keep the
        // values the click set.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns the installed package's versionName, or a fixed fallback text when the package
     * manager can't find this package. initData compares against that same text.
     */
    private String getVersion() {
        String version;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "版本号未知";
        }
        return version;
    }

    /**
     * Runs on every resume, so while coarse location is still denied, the request repeats each
     * time the screen comes back. A denial calls showRequestFinishPermissionDialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (checkPermissionIsDenied(permission)) {
            askPermission(permission, new OnPermissionListener() {
                @Override
                public void onGranted() {
                    Toast.makeText(LoginActivity.this, "获取权限成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDenied() {
                    showRequestFinishPermissionDialog();
                }
            });
        }
    }

    /**
     * Forwards activity results to mShareAPI so it can finish authorization for platforms that
     * answer through an activity result, which umAuthListener relies on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }
}
