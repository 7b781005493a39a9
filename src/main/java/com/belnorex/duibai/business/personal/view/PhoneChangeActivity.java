/*
 * Changes the user's phone number in two steps: requesting a verification code for a new number,
 * then submitting that number with the code. Tapping the get-code area validates the number,
 * starts a 60-second countdown that locks that area, and posts the number to the server. Tapping
 * confirm posts the number and code, and on success hands the number back to the caller in the
 * result intent and closes. The ph and code fields carry the latest input into these requests. The
 * TimeCount inner class updates the get-code views on each tick.
 */
package com.belnorex.duibai.business.personal.view;

import android.content.Intent;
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
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.ChangePhoneCheckCode;
import com.belnorex.duibai.business.personal.model.ChangePhonePostMessage;
import com.belnorex.duibai.util.EditCheckUtils;

import rx.Observable;

public class PhoneChangeActivity extends BaseActivity {
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.rl_phchange_getcode)
    RelativeLayout rlPhchangeGetcode;
    @Bind(R.id.et_phone_change)
    EditText etPhoneChange;
    @Bind(R.id.btn_phone_change)
    Button btnPhoneChange;
    @Bind(R.id.et_phchange_getcode)
    TextView etPhchangeGetcode;
    @Bind(R.id.view_phone_bg)
    View viewPhoneBg;
    @Bind(R.id.et_phchange_verificationcode)
    EditText etPhchangeVerificationcode;
    /**
     * A new timer is made on every code request, and the earlier one is not cancelled here. The
     * running one is cancelled when the screen is destroyed.
     */
    private TimeCount time;
    /**
     * Re-read from the input on every tap, so an edit made between requesting and confirming is
     * what gets submitted.
     */
    private String ph;
    private String code;


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks the views up inside
        // the content view.
        setContentView(R.layout.activity_phone_change);
        ButterKnife.bind(this);
        tvTitletxt.setText(getString(R.string.personal_change_phone));
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves all three ids; the ViewBinder wires each view's debounced listener to it.
     */
    @OnClick({R.id.rl_phchange_getcode, R.id.btn_phone_change, R.id.ll_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phchange_getcode:
                ph = etPhoneChange.getText().toString();
                // The timer starts and the request is sent only when EditCheckUtils accepts the
                // number.
                if (EditCheckUtils.checkPhoneNumber(this, ph)) {
                    // 60000 ms total with a 1000 ms interval gives roughly one tick per second for
                    // a minute.
                    time = new TimeCount(60000, 1000);
                    // Started before the request is sent, so the area stays locked for the full
                    // minute even if the request fails.
                    time.start();
                    PhPostMessage(ph);
                }
                break;
            case R.id.btn_phone_change:
                // Hides the keyboard first, so any toast from the checks below is not covered.
                hideSoftInput(etPhchangeVerificationcode);
                ph = etPhoneChange.getText().toString();
                code = etPhchangeVerificationcode.getText().toString();
                // An empty number only shows a toast; otherwise isCodeNO must accept the code
                // before anything is sent.
                if (!TextUtils.isEmpty(ph)) {
                    if (EditCheckUtils.isCodeNO(PhoneChangeActivity.this, code)) {
                        PhCheckCode(ph, code);
                    }
                } else {
                    showToast("请填写手机号码");
                }
                break;
            case R.id.ll_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // time stays null when no code was ever requested; cancelling stops later ticks from
        // updating views after destroy.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 改变手机号验证码请求
     */
    private void PhPostMessage(String ph) {
        // Gson turns the model into a JSON tree used as the request body, and
        // RxHelper.handleResult is composed onto the call before subscribing.
        ChangePhonePostMessage changePhonePostMessage = new ChangePhonePostMessage(ph);
        Gson gson = new Gson();
        JsonElement jsonBody = gson.toJsonTree(changePhonePostMessage);
        Observable<Object> fromNetwrok = Api.getDefault().ChangePhonePostMessage(jsonBody).compose(RxHelper.<Object>handleResult());

        // The subscriber gets this activity and the loading text shown while the request runs.
        fromNetwrok.subscribe(new RxSubscribe<Object>(this, "正在请求数据") {
            @Override
            protected void _onNext(Object response) {
                showToast("验证码发送成功");
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // The countdown is not reset on error, so another code can be requested only after
                // it finishes.
                Toast.makeText(PhoneChangeActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }
        });
    }

    /**
     * 验证码提交请求
     */
    public void PhCheckCode(final String ph, String code) {
        ChangePhoneCheckCode changePhoneCheckCode = new ChangePhoneCheckCode(ph, code);
        Gson gson = new Gson();
        JsonElement jsonBody = gson.toJsonTree(changePhoneCheckCode);
        // Built the same way as the code request, with the number and code in the body.
        Observable<Object> fromNetwrok = Api.getDefault().ChangePhoneCheckCode(jsonBody).compose(RxHelper.<Object>handleResult());

        fromNetwrok.subscribe(new RxSubscribe<Object>(this, "正在请求数据") {
            @Override
            protected void _onNext(Object response) {
                Toast.makeText(PhoneChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The result and the changed number are set only once the server
                // has taken the code. The screen closes only after a successful check. On error it
                // stays open so the user can try again.
                Intent intent = new Intent();
                // The caller reads the new number under the key phone_return.
                intent.putExtra("phone_return", ph);
                setResult(RESULT_OK, intent);
                PhoneChangeActivity.this.finish();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                Log.e("message", "" + message);
                showToast(message);
            }
        });
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total duration and tick interval in milliseconds, as passed by the get-code
         * tap.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, the normal background and clickability so a new code can be
            // requested.
            etPhchangeGetcode.setText("重新获取");
            rlPhchangeGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode));
            rlPhchangeGetcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Repeated on every tick, so the area stays locked for the whole countdown.
            rlPhchangeGetcode.setClickable(false);
            // Integer division drops the remainder, so 42800 ms left shows 42.
            etPhchangeGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            rlPhchangeGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode_checked));
        }
    }

}
