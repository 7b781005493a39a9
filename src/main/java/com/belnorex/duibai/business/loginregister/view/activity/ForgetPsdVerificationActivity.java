/*
 * Runs the first step of password recovery: the user picks a country, enters a phone number,
 * requests a verification code and submits it. Clicks arrive in onClick through the binder. Asking
 * for a code starts a 30-second TimeCount that locks the get-code row and sends the phone with the
 * chosen country to the server. The next button checks the code and, on success, opens
 * ForgetPsdActivity with the phone. The chosen country lives in countryCode and countryName and is
 * saved to SPManager, so it is restored on the next visit.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.RegisterCheckCode;
import com.belnorex.duibai.business.loginregister.model.RegisterPostMessage;
import com.belnorex.duibai.util.EditCheckUtils;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import rx.Observable;

public class ForgetPsdVerificationActivity extends BaseActivity {
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.et_forget_psd_verification_phone)
    EditText etForgetPsdVerificationPhone;
    @Bind(R.id.et_forget_psd_verification_verificationcode)
    EditText etForgetPsdVerificationVerificationcode;
    @Bind(R.id.et_forget_psd_verification_getcode)
    TextView etForgetPsdVerificationGetcode;
    @Bind(R.id.rl_forget_psd_verification_getcode)
    RelativeLayout rlForgetPsdVerificationGetcode;
    @Bind(R.id.btn_forget_psd_verification_next)
    Button btnForgetPsdVerificationNext;
    //计时器
    private TimeCount time;
    //判断验证码是否正确，默认不正确
    private boolean iscoderight = false;
    // 获取手机号码
    private String ph;
    //验证码
    private String code;
    //获取国家编号
    private String countryCode;
    private String countryName;
    @Bind(R.id.btn_forget_country)
    Button btnForgetCountry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // ButterKnife.bind has to follow setContentView, because it looks the views up in the
        // inflated layout; every bound field is null before this.
        setContentView(R.layout.activity_forget_psd_verification);
        ButterKnife.bind(this);
        tvTitletxt.setText("忘记密码");
        // 30000 ms in steps of 1000 ms gives a 30-second lock on the get-code row, updated once
        // per second.
        time = new TimeCount(30000, 1000);
        // When nothing has been saved yet, the defaults "86" and "中国" apply and the button shows
        // "中国 86".
        countryCode = SPManager.getString(MyApplication.getContext(), "countryCode","86");
        countryName = SPManager.getString(MyApplication.getContext(), "countryName","中国");
        btnForgetCountry.setText(countryName+" "+countryCode);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to this screen's views after it
        // is destroyed.
        time.cancel();
    }

    @OnClick({R.id.btn_forget_country,R.id.ll_title_back, R.id.rl_forget_psd_verification_getcode, R.id.btn_forget_psd_verification_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                onBackPressed();
                break;
            case R.id.btn_forget_country:
               Intent intent =new Intent(this,PickActivity.class);
                startActivityForResult(intent,102);
                break;
            case R.id.rl_forget_psd_verification_getcode:
                ph = etForgetPsdVerificationPhone.getText().toString();
                if(EditCheckUtils.checkPhoneNumber(ForgetPsdVerificationActivity.this,ph)){
                    // The countdown starts as soon as the number passes the check, before the
                    // server answers, so a failed request still locks the row for the full 30
                    // seconds.
                    time.start();
                    ForgetPsdPostMessage(ph);
                }
                break;
            case R.id.btn_forget_psd_verification_next:
                //隐藏键盘
                hideSoftInput(etForgetPsdVerificationVerificationcode);
                ph = etForgetPsdVerificationPhone.getText().toString();
                code = etForgetPsdVerificationVerificationcode.getText().toString();
                // An empty phone gets its own toast here. A non-empty phone is not format-checked
                // on this path; only the code is checked, through isCodeNO.
                if(!TextUtils.isEmpty(ph)){
                    if (EditCheckUtils.isCodeNO(ForgetPsdVerificationActivity.this,code)) {
                        ForgetPsdCheckCode(ph, code);
                    }
                }else {
                    showToast("请填写手机号码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102, the one used for the country pick, with RESULT_OK is handled; a
        // cancelled pick leaves the current country unchanged.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            btnForgetCountry.setText(country.name+" "+country.code);
             // Appending "" turns country.code into a String, so it can be saved and sent like the
             // default.
             countryCode = country.code + "";
            countryName = country.name;


            // Saving both values makes the next initView start with this country instead of the
            // defaults.
            SPManager.saveString(MyApplication.getContext(), "countryName",countryName);
            SPManager.saveString(MyApplication.getContext(), "countryCode",countryCode);

        }
    }
    /**
     * 忘记密码
     */
    private void ForgetPsdPostMessage(String ph) {
        // The request uses whichever country is selected at the moment of the click. Picking a
        // different country afterwards does not affect a code already requested.
        RegisterPostMessage registerPostMessage = new RegisterPostMessage(ph,countryName,countryCode);
        Gson gson = new Gson();
        JsonElement j=gson.toJsonTree(registerPostMessage);
        Observable<Object> fromNetwrok = Api.getDefault().ForgetPsdPostMessage(j)
                .compose(RxHelper.<Object>handleResult());

        fromNetwrok.subscribe(new RxSubscribe<Object>( ForgetPsdVerificationActivity.this,"正在请求数据") {
            @Override
            protected void _onNext(Object benefits) {

                showToast("验证码发送成功");
            }

            @Override
            protected void _onCompleted() {
            }

            @Override
            protected void _onError(String message) {
                // An error does not stop or reset the countdown started in onClick, so the user
                // still waits for it to end before asking again.
                Toast.makeText(ForgetPsdVerificationActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message",""+message);
            }
        });
    }
    /**
     *  忘记密码
     */
    public void ForgetPsdCheckCode(final String ph , final String code ){

        // Only the phone and code are sent; the country is not part of this check.
        RegisterCheckCode registerCheckCode = new RegisterCheckCode(ph,code);
        Gson gson = new Gson();
        JsonElement j=gson.toJsonTree(registerCheckCode);

        Observable<Object> fromNetwrok = Api.getDefault().ForgetPsdCheckCode(j)
                .compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(ForgetPsdVerificationActivity.this,"正在请求数据") {
            @Override
            protected void _onNext(Object benefits) {

                // On success, the phone that was actually checked, not the current field text,
                // goes to ForgetPsdActivity under the key "phone".
                Bundle bundle = new Bundle();
                bundle.putString("phone",ph);
                startActivity(ForgetPsdActivity.class, bundle);
            }

            @Override
            protected void _onCompleted() {
            }

            @Override
            protected void _onError(String message) {

                Log.e("message",""+message);
                showToast(message);
            }
        });
    }


    //自定义CountDownTimer类
    class TimeCount extends CountDownTimer {
        /**
         * Nested in the activity so its callbacks can reach the bound views. It is created once in
         * initView and started on each get-code click that passes the phone check.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //倒计时完成调用
        @Override
        public void onFinish() {
            // Undoes what onTick sets: the text goes back to a retry label, the background returns
            // to normal and the row becomes clickable again.
            etForgetPsdVerificationGetcode.setText("重新获取");
            rlForgetPsdVerificationGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode));
            rlForgetPsdVerificationGetcode.setClickable(true);
        }

        //倒计时中调用
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is set to false on every tick, which keeps the row locked for the whole
            // countdown.
            rlForgetPsdVerificationGetcode.setClickable(false);
            // Integer division truncates: 29,998 ms left shows "29秒后重发", and 1,500 ms left shows
            // 1.
            etForgetPsdVerificationGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            rlForgetPsdVerificationGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode_checked));//设置倒计时按钮的背景图片
        }
    }
}
