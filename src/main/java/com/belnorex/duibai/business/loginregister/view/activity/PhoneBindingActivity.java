/*
 * Screen that finishes a third-party sign-in by tying a phone number to the account. initView
 * reads the login type, openid, nickname, gender and avatar from the intent extras. The get-code
 * row requests a verification code and starts a 30-second countdown, and the reply's type decides
 * whether a password must be entered. The next button checks the code: a known account has its
 * session saved to preferences and MainActivity opens; otherwise a profile dialog collects gender,
 * birth date and skin type, registration is posted, and a third-party login then saves the session
 * the same way. The fields ph, psd, gender, BirthDate and int_skin carry the input across these
 * asynchronous steps.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.RegisterPersonInformationBeforeBean;
import com.belnorex.duibai.business.loginregister.model.RegisterPostMessage;
import com.belnorex.duibai.business.loginregister.model.ThirdLoginAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegistAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterCheckCode;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterCheckCodeAfter;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterPostMessageAfterBean;
import com.belnorex.duibai.util.DialogUtils;
import com.belnorex.duibai.util.EditCheckUtils;
import com.belnorex.duibai.util.LocationUtils;
import com.belnorex.duibai.util.MaxLengthWatcher;
import com.belnorex.duibai.view.PickerView;
import com.umeng.socialize.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class PhoneBindingActivity extends BaseActivity {

    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.et_phonebinding_getcode)
    TextView etPhonebindingGetcode;

    @Bind(R.id.btn_phonebinding_next)
    Button btnPhonebindingNext;
    @Bind(R.id.view_bg1)
    View view_bg;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_phonebinding_img)
    SimpleDraweeView ivPhonebindingImg;
    @Bind(R.id.et_phonebinding_phone)
    EditText etPhonebindingPhone;
    @Bind(R.id.et_phonebinding_verificationcode)
    EditText etPhonebindingVerificationcode;
    @Bind(R.id.rl_phonebinding_getcode)
    RelativeLayout rlPhonebindingGetcode;
    @Bind(R.id.et_phonebinding_psd)
    EditText etPhonebindingPsd;
    @Bind(R.id.iv_phonebinding_eye)
    ImageView ivPhonebindingEye;
    @Bind(R.id.tv_phonebinding_name)
    TextView tvPhonebindingName;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.rl_phonebinding_phone)
    RelativeLayout rlPhonebindingPhone;
    @Bind(R.id.rl_phonebinding_psd)
    RelativeLayout rlPhonebindingPsd;
    /**
     * Today's date, captured in initView. mMonth is zero-based as Calendar returns it, so every
     * display adds 1, and the date picker opens on these values.
     */
    private int mYear, mMonth, mDay;
    private ImageView ivDialogPftinfoFemale, ivDialogPftinfoMale;
    private TextView tv_dialog_pftinfo_date, tv_dialog_pftinfo_skin;
    /**
     * 1 selects the male image and any other value the female one. The initial 2 is overwritten by
     * the intent's "gender" extra in initView.
     */
    private int gender = 2;
    /**
     * Skin type sent at registration, 1 to 5 in the order of the picker list, so the list index is
     * int_skin - 1.
     */
    private int int_skin = 1;
    /**
     * Birth date in the form DataUtil.getTime returns. dialogPerfectInfo resets it to today, and
     * the date picker replaces it only on confirm.
     */
    private String BirthDate;
    private TimeCount time;
    private AlertDialog ad;
    private LocationUtils locationUtils;
    private PickerView text_picker;
    private TextView tv_textpicker_cancle, tv_textpicker_sure;
    private String str_skin;
    /**
     * Input captured when a button is clicked. StartRegister uses the ph and psd of the last next
     * click, not whatever the boxes hold when registration starts.
     */
    private String ph, psd, code;
    private String countryName, countryCode;
    private boolean isPsdShown = false;
    /**
     * Type from the code-send reply. 1 means no password is asked for, so the next button skips
     * the password check. It starts at 1, so before any code is sent the password is not checked.
     */
    private int pwdShow = 1;

    /**
     * Needs extras on the starting intent: getExtras() returning null would fail at the first
     * getInt.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_phone_binding);
        //为activity绑定控件
        ButterKnife.bind(this);
        tvTitletxt.setText("绑定手机号");
        // Limits the password box to 12 characters through MaxLengthWatcher.
        etPhonebindingPsd.addTextChangedListener(new MaxLengthWatcher(this, 12, etPhonebindingPsd));
        // A 30,000 ms countdown ticking every 1,000 ms drives the resend label on the get-code
        // row.
        time = new TimeCount(30000, 1000);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        openid = bundle.getString("openid");
        screenname = bundle.getString("screenname");
        // A missing "gender" extra gives 0, which the profile dialog shows as female, since only 1
        // selects male.
        gender = bundle.getInt("gender");
        profile_image_url = bundle.getString("profile_image_url");
        // With an empty or null nickname or avatar URL, the layout's own defaults stay in place.
        if (!TextUtils.isEmpty(screenname)) {
            tvPhonebindingName.setText(screenname);
        }
        if (!TextUtils.isEmpty(profile_image_url)) {
            ImageLoader.getInstance().loadImage(ivPhonebindingImg, profile_image_url);
        }
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH);// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

        // Starts on the "unknown" label, matching the initial int_skin of 1.
        str_skin = getString(R.string.skin_unkown);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh LocationUtils is created on every start and stopped in onStop, so location runs
        // only while the screen is visible.
        locationUtils = new LocationUtils(this);
        locationUtils.LocationStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationUtils.LocationStop();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        DialogUtils.releaseSharedDialog(text_picker);
        // Cancelling the countdown keeps onTick and onFinish from touching views after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Shared click handler for the get-code row, eye icon, next button and back row, dispatched on
     * the view id.
     */
    @OnClick({R.id.rl_phonebinding_getcode, R.id.iv_phonebinding_eye, R.id.btn_phonebinding_next, R.id.ll_title_back})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phonebinding_getcode:
                ph = etPhonebindingPhone.getText().toString();
                if (EditCheckUtils.checkPhoneNumber(this, ph)) {
                    // The countdown starts before the request returns and disables the row on each
                    // tick, blocking repeat requests. A failed request stops it early in
                    // PhoneBindPostMessage.
                    time.start();
                    PhoneBindPostMessage(ph);
                }
                break;
            case R.id.iv_phonebinding_eye:
                // Toggles between masked and plain password text. After the transformation
                // changes, the cursor is put at the trimmed text's length, so text with
                // surrounding spaces leaves it short of the very end.
                if (isPsdShown) {
                    ivPhonebindingEye.setImageResource(R.mipmap.eye_close);
                    etPhonebindingPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPhonebindingPsd.requestFocus();
                    etPhonebindingPsd.setSelection(etPhonebindingPsd.getText().toString().trim().length());
                    isPsdShown = false;
                } else {
                    ivPhonebindingEye.setImageResource(R.mipmap.eye);
                    etPhonebindingPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPhonebindingPsd.requestFocus();
                    etPhonebindingPsd.setSelection(etPhonebindingPsd.getText().toString().trim().length());
                    isPsdShown = true;
                }
                break;
            case R.id.btn_phonebinding_next:
                hideSoftInput(etPhonebindingPsd);
                ph = etPhonebindingPhone.getText().toString();
                code = etPhonebindingVerificationcode.getText().toString();
                psd = etPhonebindingPsd.getText().toString();
                // Only emptiness of the phone is checked here. The code always goes through
                // isCodeNO, and the password through isPassWord only when pwdShow is not 1.
                if (!TextUtils.isEmpty(ph)) {
                    if (EditCheckUtils.isCodeNO(this, code)) {
                        if (pwdShow == 1) {
                            CheckCode(ph, code);
                        } else {
                            if (EditCheckUtils.isPassWord(this, psd)) {
                                CheckCode(ph, code);
                            }
                        }
                    }
                } else {
                    showToast("请填写手机号码");
                }
                break;
            case R.id.ll_title_back:
                // The title's back row behaves the same as the system back key.
                onBackPressed();
                break;
        }
    }

    /**
     * Handles taps inside the profile dialog. Gender changes take effect at once, and the start
     * button sends registration with whatever gender, birth date and skin type are current.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_dialog_pftinfoback:
                    // Closing also fires the dialog's dismiss listener, which hides view_bg too.
                    ad.dismiss();
                    view_bg.setVisibility(View.GONE);
                    break;
                case R.id.rl_dialog_pftinfo_female:
                    gender = 2;
                    ivDialogPftinfoFemale.setImageResource(R.drawable.female_choose);
                    ivDialogPftinfoMale.setImageResource(R.drawable.male_unchoose);
                    break;
                case R.id.rl_dialog_pftinfo_male:
                    gender = 1;
                    ivDialogPftinfoFemale.setImageResource(R.drawable.female_unchoose);
                    ivDialogPftinfoMale.setImageResource(R.drawable.male_choose);
                    break;
                case R.id.rl_dialog_pftinfo_birth:
                    showDatePickerDialog();
                    break;
                case R.id.rl_dialog_pftinfo_skin:
                    dialogtextpicker();
                    break;
                case R.id.btn_startexprience:
                    // Coordinates come from MyApplication.longi and lati as they stand at the
                    // moment of the tap.
                    StartRegister(ph, psd, gender, BirthDate, int_skin, MyApplication.longi, MyApplication.lati);
                    break;
            }
        }
    };
    /**
     * Login type and account data from the intent extras, sent with the code check, the
     * registration and the final login.
     */
    private int type;
    private String openid, screenname, profile_image_url;

    /**
     * Builds and shows the profile dialog, keeping it in ad so the close button can dismiss it.
     * Each time it opens, the birth date resets to today and the gender images follow the current
     * gender. Its dismiss listener hides the view_bg overlay that CheckCode shows before calling
     * this.
     */
    public AlertDialog dialogPerfectInfo() {
        RelativeLayout dateTimeLayout = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.dialog_perfect_info, null);
        LinearLayout llDialogPftinfoback = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_dialog_pftinfoback);
        ivDialogPftinfoFemale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_pftinfo_female);
        RelativeLayout rlDialogPftinfoFemale = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_female);
        ivDialogPftinfoMale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_pftinfo_male);
        RelativeLayout rlDialogPftinfoMale = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_male);
        RelativeLayout rlDialogPftinfoBirth = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_birth);
        RelativeLayout rlDialogPftinfoSkin = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_skin);
        Button btnStartexprience = (Button) dateTimeLayout.findViewById(R.id.btn_startexprience);
        tv_dialog_pftinfo_date = (TextView) dateTimeLayout.findViewById(R.id.tv_dialog_pftinfo_date);
        tv_dialog_pftinfo_skin = (TextView) dateTimeLayout.findViewById(R.id.tv_dialog_pftinfo_skin);
        tv_dialog_pftinfo_date.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        // The label and BirthDate come from the same y-m-d string, with the zero-based month
        // raised by one, so month 0 becomes "1".
        BirthDate = DataUtil.getTime(mYear + "-" + (mMonth + 1) + "-" + mDay);
        if (gender == 1) {
            ivDialogPftinfoFemale.setImageResource(R.drawable.female_unchoose);
            ivDialogPftinfoMale.setImageResource(R.drawable.male_choose);
        } else {
            ivDialogPftinfoFemale.setImageResource(R.drawable.female_choose);
            ivDialogPftinfoMale.setImageResource(R.drawable.male_unchoose);
        }
        llDialogPftinfoback.setOnClickListener(onClickListener);
        rlDialogPftinfoFemale.setOnClickListener(onClickListener);
        rlDialogPftinfoMale.setOnClickListener(onClickListener);
        rlDialogPftinfoBirth.setOnClickListener(onClickListener);
        rlDialogPftinfoSkin.setOnClickListener(onClickListener);
        btnStartexprience.setOnClickListener(onClickListener);
        ad = new AlertDialog.Builder(this, R.style.DialogTransparent)
                .setView(dateTimeLayout).show();
        ad.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // A tap outside also dismisses the dialog, and the dismiss listener hides the overlay in
        // that case too.
        ad.setCanceledOnTouchOutside(true); // 外部点击取消
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view_bg.setVisibility(View.GONE);
            }
        });
        return ad;
    }

    /**
     * Bottom sheet for choosing the skin type. The list's order is the contract with int_skin:
     * index i stands for int_skin i + 1.
     */
    public void dialogtextpicker() {
        View dateTimeLayout = getLayoutInflater()
                .inflate(R.layout.view_pickertext, null);
        text_picker = (PickerView) dateTimeLayout.findViewById(R.id.text_picker);
        tv_textpicker_sure = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_cancle);
        tv_textpicker_cancle.setOnClickListener(onClickListener);
        tv_textpicker_sure.setOnClickListener(onClickListener);

        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.skin_unkown));
        data.add(getString(R.string.skin_dry));
        data.add(getString(R.string.skin_oily));
        data.add(getString(R.string.skin_mixed));
        data.add(getString(R.string.skin_sensitive));
        text_picker.setData(data);
        // Opens on the current choice; int_skin 3, for example, selects index 2, the oily label.
        text_picker.setSelected(int_skin - 1);
        // The dialog is kept in Config.dialog so that the button listeners below and onDestroy's
        // cleanup can reach it.
        Config.dialog = new Dialog(this, R.style.dialog_bottom);
        Config.dialog.setContentView(dateTimeLayout);
        Window dialogWindow = Config.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);
        // Scrolling sets the skin type at once: cancelling (button, back or outside) puts back the one shown.
        final String shownSkin = str_skin;
        final int shownIntSkin = int_skin;
        Config.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                str_skin = shownSkin;
                int_skin = shownIntSkin;
            }
        });
        tv_textpicker_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.dialog.cancel();
            }
        });
        tv_textpicker_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only copies the label into the profile dialog; int_skin was already
                // set while scrolling.
                tv_dialog_pftinfo_skin.setText(str_skin);
                Config.dialog.dismiss();
            }
        });
        text_picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                str_skin = text;
                // The picked label is mapped back by comparing it with the same string resources
                // that built the list. A label matching none leaves int_skin as it was.
                if (text.equals(getString(R.string.skin_unkown))) {
                    int_skin = 1;
                } else if (text.equals(getString(R.string.skin_dry))) {
                    int_skin = 2;
                } else if (text.equals(getString(R.string.skin_oily))) {
                    int_skin = 3;
                } else if (text.equals(getString(R.string.skin_mixed))) {
                    int_skin = 4;
                } else if (text.equals(getString(R.string.skin_sensitive))) {
                    int_skin = 5;
                }
            }
        });
        Config.dialog.show();
    }

    /**
     * Opens on the date captured in initView, not on a date chosen earlier. monthOfYear is
     * zero-based, so one is added before it is shown and stored.
     */
    public void showDatePickerDialog() {
        DatePickerDialog dpd = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                tv_dialog_pftinfo_date.setText(year + "-" + (monthOfYear + 1) + "-"
                        + dayOfMonth);
                BirthDate = DataUtil.getTime(year + "-" + (monthOfYear + 1) + "-"
                        + dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());// 设置最大时间为当前系统时间,这样以后加入的日期就只能是现在以前的了
        dpd.show();
    }

    /**
     * Countdown for the resend button. onTick disables the row and shows the seconds left, and
     * onFinish restores its label, background and clickability. onFinish is also called directly
     * after a failed send.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            etPhonebindingGetcode.setText("重新获取");
            rlPhonebindingGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode));
            rlPhonebindingGetcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            rlPhonebindingGetcode.setClickable(false);
            // Seconds are found by integer division, so 12,400 ms left shows as 12.
            etPhonebindingGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            rlPhonebindingGetcode.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_getcode_checked));
        }
    }

    /**
     * Requests a verification code for the phone together with countryName and countryCode, and
     * shows or hides the password row according to the reply's type.
     */
    private void PhoneBindPostMessage(final String ph) {
        RegisterPostMessage registerPostMessage = new RegisterPostMessage(ph, countryName, countryCode);
        JsonElement j = new Gson().toJsonTree(registerPostMessage);
        Observable<ThirdRegisterPostMessageAfterBean> fromNetwrok = Api.getDefault().ThirdRegisterPostMessage(j).compose(RxHelper.<ThirdRegisterPostMessageAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdRegisterPostMessageAfterBean>(PhoneBindingActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdRegisterPostMessageAfterBean benefits) {
                showToast("验证码发送成功");
                // Type 1 makes the password row INVISIBLE (it keeps its space) and type 2 shows
                // it. Any other value leaves the row as it was, yet still makes the next button
                // require a password.
                pwdShow = benefits.getType();
                if (benefits.getType() == 1) {
                    rlPhonebindingPsd.setVisibility(View.INVISIBLE);
                } else if (benefits.getType() == 2) {
                    rlPhonebindingPsd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onCompleted() {
            }

            @Override
            protected void _onError(String message) {
                // cancel() alone does not run onFinish, so it is called by hand to re-enable the
                // row at once.
                time.cancel();
                time.onFinish();
                Toast.makeText(PhoneBindingActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);

            }
        });
    }

    /**
     * Posts the phone, code, login type and openid. Reply type 1 means the account can log in
     * straight away; any other type leads to the profile dialog to complete registration.
     */
    public void CheckCode(String ph, String code) {
        ThirdRegisterCheckCode registerCheckCode = new ThirdRegisterCheckCode(ph, code, type, openid);
        JsonElement j = new Gson().toJsonTree(registerCheckCode);
        Observable<ThirdRegisterCheckCodeAfter> fromNetwrok = Api.getDefault().ThirdRegisterCheckCode(j).compose(RxHelper.<ThirdRegisterCheckCodeAfter>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdRegisterCheckCodeAfter>(PhoneBindingActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdRegisterCheckCodeAfter benefits) {
                if (benefits.getType() == 1) {
                    // The same preference keys are written by ThirdLogin, so both paths leave the
                    // same session state before MainActivity opens.
                    SPManager.saveString(MyApplication.getContext(), "userToken", benefits.userInform.userToken);
                    SPManager.saveString(MyApplication.getContext(), "userHead", benefits.userInform.head);
                    SPManager.saveString(MyApplication.getContext(), "userNick", benefits.userInform.nick);
                    SPManager.saveString(MyApplication.getContext(), "userCover", benefits.userInform.cover);
                    SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", true);
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    // The overlay is shown first and hidden again by the dialog's dismiss
                    // listener.
                    view_bg.setVisibility(View.VISIBLE);
                    dialogPerfectInfo();
                }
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
     * The password is sent as an MD5 hash of the text captured at the last next click, even when
     * the password row was hidden.
     */
    private void StartRegister(String ph, String pas, Integer sex, String born, Integer sk, String longi, String lati) {
        RegisterPersonInformationBeforeBean registerPersonInformationBeforeBean = new RegisterPersonInformationBeforeBean(ph, MD5Utils.md5(pas), sex, born, sk, longi, lati, type, openid, profile_image_url, screenname);
        JsonElement j = new Gson().toJsonTree(registerPersonInformationBeforeBean);
        ThirdRegister(j);
    }

    private void ThirdRegister(JsonElement j) {
        Observable<ThirdRegistAfterBean> fromNetwrok = Api.getDefault().Register(j).compose(RxHelper.<ThirdRegistAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdRegistAfterBean>(PhoneBindingActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdRegistAfterBean benefits) {
                // The login request starts and the success toast shows at once, without waiting
                // for the login reply.
                ThirdLogin();
                showToast("注册成功");
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(PhoneBindingActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void ThirdLogin() {
        Log.e("typetype", "" + type);
        // Logs in with the same type and openid and the stored deviceToken, or an empty string if
        // none was saved.
        ThirdRegisterBean thirdRegisterBean = new ThirdRegisterBean(type, openid, SPManager.getString(MyApplication.getContext(), "deviceToken", ""), 1);
        JsonElement j = new Gson().toJsonTree(thirdRegisterBean);
        Observable<ThirdLoginAfterBean> fromNetwrok = Api.getDefault().ThirdLogin(j).compose(RxHelper.<ThirdLoginAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdLoginAfterBean>(PhoneBindingActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdLoginAfterBean benefits) {
                // Only result 200 stores the session and moves on. Any other result returns
                // without a message and leaves the screen open.
                if (benefits.result == 200) {
                    SPManager.saveString(MyApplication.getContext(), "userToken", benefits.userInform.userToken);
                    SPManager.saveString(MyApplication.getContext(), "userHead", benefits.userInform.head);
                    SPManager.saveString(MyApplication.getContext(), "userNick", benefits.userInform.nick);
                    SPManager.saveString(MyApplication.getContext(), "userCover", benefits.userInform.cover);
                    SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", true);
                    startActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(PhoneBindingActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }
        });
    }
}
