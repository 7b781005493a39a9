/*
 * Shows a two-second fade-in splash and then decides where the app goes next. initView reads the
 * first-launch flag and the local version, calls sendRequestNums when a user token is saved, and
 * asks the server for the latest version. If the server version counts as newer,
 * DialogUpVersionActivity opens and the animation end does nothing; the next onResume does the
 * routing instead. Otherwise the animation end sends the user to GuideActivity on first launch or
 * to MainActivity after that, and finishes this screen.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.PhoneTypeBean;
import com.belnorex.duibai.business.loginregister.model.VersionBean;

import rx.Observable;

public class Splash2Activity extends BaseActivity {
    /**
     * Set only by getNetVersion's response and read when the animation ends. If the response
     * arrives after the 2000 ms fade, routing has already happened with false.
     */
    private boolean isNeedUpdata = false;
    private String version;
    LinearLayout llSplashMain;
    /**
     * The first onResume comes right after creation, so a count above 1 means the screen came back
     * to the front, for example after the update dialog closes.
     */
    private int resumeCount = 0;
    /**
     * Defaults to true when the key was never saved, and is reread on every resume.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash2);
        llSplashMain = (LinearLayout) findViewById(R.id.ll_splash_main);
        //Splash Activity需要判读是否第一次打开app
        isFirst = SPManager.getBoolean(this, "isFirst", true);
        //获取本地版本号
        version = getVersion();
        // An empty saved token, which is the default, skips sendRequestNums.
        if (SPManager.getString(MyApplication.getContext(), "userToken", "").length() != 0) {
            sendRequestNums();
        }

        getNetVersion();
        //设置动画
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        // The listener is attached before the start, so onAnimationEnd fires after the 2000 ms
        // fade from 0.3 to full opacity.
        aa.setAnimationListener(animationListener);
        aa.setDuration(2000);
        llSplashMain.startAnimation(aa);
    }

    @Override
    public void initData() {

    }

    private void getNetVersion() {
        PhoneTypeBean type = new PhoneTypeBean(2);
        Observable<VersionBean> fromNetwrok = Api.getDefault().getVersion((new Gson().toJsonTree(type))).compose(RxHelper.<VersionBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<VersionBean>(Splash2Activity.this, "正在请求数据") {
            @Override
            protected void _onNext(VersionBean bean) {
                //版本号比较
                Log.e("Version", "locationVersion===" + version);
                Log.e("Version", "ServiceVersion===" + bean.version.getVersion());
                // Compares the dot-separated parts left to right, over the shorter length. A
                // higher server part sets isNeedUpdata when it is the first part or when the
                // server's previous part is not lower. Example: local 1.2.3 against server 1.3.0.
                // Part 0 is equal; part 1 gives 3 > 2 with 1 >= 1, so an update is needed; part 2
                // gives 0 < 3 and breaks. Local 1.2 against server 1.2.1 compares only two parts,
                // so no update is needed.
                String NetVersion = bean.version.getVersion();
                //按点分割版本号
                for (int i = 0; i < Math.min(version.split("\\.").length, NetVersion.split("\\.").length); i++) {
                    // The first part that differs decides: an older part ends the comparison.
                    if (Integer.valueOf(NetVersion.split("\\.")[i]) < Integer.valueOf(version.split("\\.")[i])) {
                        break;
                    }
                    // Integer.valueOf throws NumberFormatException on a non-numeric part, such as
                    // the fallback text getVersion returns.
                    if (Integer.valueOf(NetVersion.split("\\.")[i]) > Integer.valueOf(version.split("\\.")[i])) {
                        if (i == 0) {
                            isNeedUpdata = true;
                        } else {
                            if (Integer.valueOf(NetVersion.split("\\.")[i - 1]) >= Integer.valueOf(version.split("\\.")[i - 1])) {
                                isNeedUpdata = true;
                            }
                        }
                    }
                }
                //需要更新来自服务器
                if (isNeedUpdata) {
                    // The dialog opens over this screen without finishing it, so the later
                    // onResume is what does the routing.
                    Intent intent = new Intent();
                    intent.setClass(Splash2Activity.this, DialogUpVersionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in_from_buttom, 0);
                }
            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(Splash2Activity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "GETVERSION==" + message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * 获取本地版本号
     */
    private String getVersion() {
        // Same lookup and fallback text as LoginActivity.getVersion.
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

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        // Routing uses isNeedUpdata as it stands when the fade ends. When it is true, nothing
        // happens here and onResume takes over. Unlike the onResume path, this path does not save
        // isFirst as false.
        @Override
        public void onAnimationEnd(Animation animation) {
            //不需要更新
            if (!isNeedUpdata) {
                //如果是第一次打开app
                if (isFirst) {
                    //进入引导页
                    Intent intent = new Intent(Splash2Activity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //否则进入主页面
                    Intent intent = new Intent(Splash2Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        // Once the count passes 1, this routes the same way as onAnimationEnd, but also saves
        // isFirst as false before going to GuideActivity.
        resumeCount++;
        isFirst = SPManager.getBoolean(this, "isFirst", true);
        //把更新的dialog的周期考虑进去
        if(resumeCount >1){
            //如果是第一次打开app
            if (isFirst) {
                //进入引导页
                Intent intent = new Intent(Splash2Activity.this, GuideActivity.class);
                startActivity(intent);
                //把第一次保存为false
                SPManager.saveBoolean(this, "isFirst", false);
                finish();
            } else {
                //否则进入主页面
                Intent intent = new Intent(Splash2Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The response body is ignored, and this subscriber only logs errors.
     */
    private void sendRequestNums() {
        Observable<Object> fromNetwrok = Api.getDefault().sendRequestNums().compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(Splash2Activity.this, "正在请求数据") {
            @Override
            protected void _onNext(Object bean) {
            }

            @Override
            protected void _onError(String message) {
                Log.e("message", "" + message);
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }
}
