/*
 * Lets a user set a new password for a phone number passed in the launching intent. onCreate binds
 * the views, caps the password field and reads the phone extra. onClick toggles password
 * visibility, validates and submits, or goes back. ForgetPsdReset MD5-hashes the password,
 * serializes ForgetPsdBean with Gson and sends it through Api with a loading message via
 * RxSubscribe, then opens LoginActivity on success or toasts the error.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.ForgetPsdBean;
import com.belnorex.duibai.util.EditCheckUtils;
import com.belnorex.duibai.util.MaxLengthWatcher;

import rx.Observable;

public class ForgetPsdActivity extends BaseActivity {
    /**
     * Starts false, so the first tap on the eye switches the field to plain text and the icon to
     * eye_open.
     */
    private boolean isPsdShown = false;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    /**
     * Read once in onCreate and required to be non-empty before any request is sent.
     */
    private String ph;
    /**
     * The raw field text captured at submit time; only its MD5 hash leaves the device in the
     * request.
     */
    private String psd;
    @Bind(R.id.et_forget_psd)
    EditText etForgetPsd;
    @Bind(R.id.iv_forgetpsd_eye)
    ImageView ivForgetpsdEye;
    @Bind(R.id.btn_forgetpsd_finish)
    Button btnForgetpsdFinish;

    /**
     * Both hooks are left empty; all setup happens in onCreate.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // Binding must follow setContentView so the required views exist; the title and watcher
        // lines below use the bound fields.
        ButterKnife.bind(this);
        tvTitletxt.setText("忘记密码");
        // MaxLengthWatcher is given this activity, a limit of 12 and the password field.
        etForgetPsd.addTextChangedListener(new MaxLengthWatcher(this, 12, etForgetPsd));
        // getExtras returns null when the intent carries no extras, so the caller must supply
        // extras; a missing phone key leaves ph null, which the finish branch then rejects.
        ph = getIntent().getExtras().getString("phone");
    }


    @OnClick({R.id.iv_forgetpsd_eye, R.id.btn_forgetpsd_finish, R.id.ll_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forgetpsd_eye://psd
                // Swapping the transformation method redraws the text, so focus is requested and
                // the caret is set to the trimmed length. For "abc  " that puts it at 3, before
                // the trailing spaces.
                if (isPsdShown) {
                    ivForgetpsdEye.setImageResource(R.mipmap.eye_close);
                    etForgetPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etForgetPsd.requestFocus();
                    etForgetPsd.setSelection(etForgetPsd.getText().toString().trim().length());
                    isPsdShown = false;
                } else {
                    ivForgetpsdEye.setImageResource(R.mipmap.eye_open);
                    etForgetPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etForgetPsd.requestFocus();
                    etForgetPsd.setSelection(etForgetPsd.getText().toString().trim().length());
                    isPsdShown = true;
                }
                break;
            case R.id.btn_forgetpsd_finish://psd but
                // The text is not trimmed, so spaces count as password characters both in the
                // check and in the hash.
                psd = etForgetPsd.getText().toString();
                if (!TextUtils.isEmpty(ph)) {
                    // If isPassWord returns false, nothing is sent and the user stays on this
                    // screen.
                    if (EditCheckUtils.isPassWord(this, psd)) {
                        ForgetPsdReset(ph, psd);
                    }
                } else {
                    // Reached when ph is null or empty, meaning the previous screen passed no
                    // phone; the user is told to go back and enter it again.
                    showToast("手机密码不正确，请到前一个页面重新输入");
                }
                break;
            case R.id.ll_title_back:
                onBackPressed();
                break;
        }
    }

    //密码重置网络请求
    private void ForgetPsdReset(String ph, String pas) {
        // The password is hashed before serialization, so the JSON tree carries the hash in pas
        // alongside the plain phone number.
        ForgetPsdBean forgetPsdBean = new ForgetPsdBean(ph, MD5Utils.md5(pas));
        Gson gson = new Gson();
        JsonElement j = gson.toJsonTree(forgetPsdBean);
        // RxHelper.handleResult is composed onto the call, and nothing is sent until the subscribe
        // below.
        Observable<Object> fromNetwrok = Api.getDefault().ForgetPsdReset(j)
                .compose(RxHelper.handleResult());

        // RxSubscribe gets the activity and a loading message, and this subclass fills in its
        // success, completion and error hooks.
        fromNetwrok.subscribe(new RxSubscribe<Object>(ForgetPsdActivity.this, "正在请求数据") {


            @Override
            protected void _onNext(Object benefits) {
                ForgetPsdActivity.this.showToast("密码重置成功");
                // On success a toast is shown and LoginActivity is opened through BaseActivity's
                // class-based startActivity.
                ForgetPsdActivity.this.startActivity(LoginActivity.class);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(ForgetPsdActivity.this, message, Toast.LENGTH_LONG).show();
                // Appending "" turns a null message into the text null before it reaches Log.e.
                Log.e("message", message + "");
            }
        });
    }
}
