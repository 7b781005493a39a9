/*
 * Runs a phone-number sign-up screen. The user picks a country code, asks the server for an SMS
 * code, types the code and a password, and once the server accepts the code a dialog collects
 * gender, birth date and skin type before the account is created. Control runs from onClick to
 * PostMessage, with TimeCount locking the resend control for 30 seconds. It also runs from onClick
 * to CheckCode, dialogPerfectInfo, onClickListener, StartRegister, Register and finally login,
 * which saves the returned user data and opens MainActivity. The fields ph and psd are captured in
 * onClick and read again later by StartRegister and login, so they carry state across that whole
 * chain.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.common.utils.MD5Utils;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.loginregister.model.LoginBeforeBean;
import com.belnorex.duibai.business.loginregister.model.RegisterCheckCode;
import com.belnorex.duibai.business.loginregister.model.RegisterPersonInformationBeforeBean;
import com.belnorex.duibai.business.loginregister.model.RegisterPostMessage;
import com.belnorex.duibai.business.loginregister.model.ThirdRegistAfterBean;
import com.belnorex.duibai.business.loginregister.model.UserAfterBean;
import com.belnorex.duibai.util.DialogUtils;
import com.belnorex.duibai.util.EditCheckUtils;
import com.belnorex.duibai.util.LocationUtils;
import com.belnorex.duibai.util.MaxLengthWatcher;
import com.belnorex.duibai.view.PickerView;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;
import com.umeng.socialize.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Description :  注册页面
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.btn_register_country)
    Button btnRegisterCountry;//国家
    @Bind(R.id.btn_register_next)
    Button btnRegisterNext;//注册
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;//返回按钮
    @Bind(R.id.et_register_getcode)
    TextView etRegisterGetcode;//验证码
    @Bind(R.id.rl_register_getcode)
    RelativeLayout rl_register_getcode;//验证码
    @Bind(R.id.view_bg)
    View viewBg;//背景灰色蒙版
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;//标题
    @Bind(R.id.et_register_phone)
    EditText etRegisterPhone;//填写的手机号
    @Bind(R.id.et_register_verificationcode)
    EditText etRegisterVerificationcode;//验证码
    @Bind(R.id.et_register_psd)
    EditText etRegisterPsd;//密码
    @Bind(R.id.iv_register_eye)
    ImageView ivRegisterEye;//眼睛

    /**
     * Set to 2 by the female row and 1 by the male row. Registering without tapping either row
     * therefore sends 2.
     */
    private int genter = 2;//性别
    /**
     * Ranges over 1 to 5 and equals the picker position plus one (1 is the unknown entry). It must
     * stay in step with str_skin, which the skin picker's cancel path relies on.
     */
    private int int_skin = 1;//皮肤状态
    /**
     * Today's date, filled in initView. It is the profile dialog's default birthday and the date
     * picker's starting date. mMonth is 0-based, as Calendar gives it.
     */
    private int mYear, mMonth, mDay;
    /**
     * The next button sets all three. The get-code button also overwrites ph, and the start button
     * in the dialog reuses ph and psd.
     */
    private String ph, code, psd;//手机号，验证码，密码
    private AlertDialog ad;//个人信息完善
    /**
     * Whatever DataUtil.getTime returns for a "y-m-d" text. It is reset to today each time the
     * profile dialog opens.
     */
    private String BirthDate;//出生日期 时间戳
    private boolean isPsdShown = false;//是否展示密码 默认不展示
    private String countryName;//国家
    private String countryCode;//区号
    private TimeCount time;
    private LocationUtils locationUtils;
    /**
     * These four values are sent as they stand in the registration body: type 1, and empty id,
     * avatar and nickname.
     */
    private int type = 1;//注册类型，默认1
    private String userId = "";//用户id
    private String headImg = "";//头像地址
    private String nick = "";//昵称


    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView and come before any bound field is used.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvTitletxt.setText(R.string.register);
        // MaxLengthWatcher is given a limit of 12 for the password field.
        etRegisterPsd.addTextChangedListener(new MaxLengthWatcher(this, 12, etRegisterPsd));
        // 30000 ms total with a tick every 1000 ms, so the resend label counts down from about 30
        // seconds.
        time = new TimeCount(30000, 1000);//构造CountDownTimer对象
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Falls back to "86" and "中国" until onActivityResult has saved a picked country.
        countryCode = SPManager.getString(MyApplication.getContext(), "countryCode", "86");
        countryName = SPManager.getString(MyApplication.getContext(), "countryName", "中国");
        btnRegisterCountry.setText(countryName + " " + countryCode);


    }

    @Override
    public void initData() {
        // Pairs the unknown label with int_skin 1. Until this runs str_skin is null, and the skin
        // picker snapshots str_skin for its cancel path.
        str_skin = getString(R.string.skin_unkown);
    }

    @Override
    protected void onDestroy() {
        // Hands the skin picker view to DialogUtils when the screen goes away.
        DialogUtils.releaseSharedDialog(text_picker);
        // Cancelling stops pending onTick/onFinish calls, which would otherwise keep touching this
        // screen's views after it is destroyed.
        time.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.rl_register_getcode, R.id.iv_register_eye, R.id.btn_register_next,
            R.id.ll_title_back, R.id.btn_register_country})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_country://国家
                // Request code 101 is the one onActivityResult checks for the picked country.
                startActivityForResult(new Intent(this, PickActivity.class), 101);
                break;

            case R.id.rl_register_getcode://验证码
                ph = etRegisterPhone.getText().toString();
                if (EditCheckUtils.checkPhoneNumber(this, ph)) {
                    // The timer starts before the request, so the control locks at once. If the
                    // request fails, PostMessage's error path cancels it and resets the control.
                    time.start();
                    PostMessage(ph);
                }

                break;
            case R.id.iv_register_eye://展示密码
                // Switches between masked and plain text and swaps the eye icon. It then refocuses
                // the field and puts the cursor after the trimmed text.
                if (isPsdShown) {
                    ivRegisterEye.setImageResource(R.mipmap.eye_close);
                    etRegisterPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etRegisterPsd.requestFocus();
                    etRegisterPsd.setSelection(etRegisterPsd.getText().toString().trim().length());
                    isPsdShown = false;
                } else {
                    ivRegisterEye.setImageResource(R.mipmap.eye_open);
                    etRegisterPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etRegisterPsd.requestFocus();
                    etRegisterPsd.setSelection(etRegisterPsd.getText().toString().trim().length());
                    isPsdShown = true;
                }
                break;

            case R.id.btn_register_next://下一步
                // Only emptiness is tested for the phone here. The code and password must both
                // pass their EditCheckUtils checks before CheckCode sends anything.
                hideSoftInput(etRegisterPsd);
                ph = etRegisterPhone.getText().toString();
                code = etRegisterVerificationcode.getText().toString();
                psd = etRegisterPsd.getText().toString();
                if (TextUtils.isEmpty(ph)) {
                    showToast("请填写手机号码");
                } else {
                    if (EditCheckUtils.isCodeNO(this, code) && EditCheckUtils.isPassWord(this, psd)) {
                        CheckCode(ph, code);
                    }
                }
                break;
            case R.id.ll_title_back://返回按钮
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled or returns another code, the country stays as it was.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            btnRegisterCountry.setText(country.name + " " + country.code);
            // Appending "" turns country.code into text. For example, a picked code of 44 is
            // stored as "44" and shown as "<name> 44".
            countryCode = country.code + "";
            countryName = country.name;
            // Saving both values makes the next initView show this country again.
            SPManager.saveString(MyApplication.getContext(), "countryName", countryName);
            SPManager.saveString(MyApplication.getContext(), "countryCode", countryCode);
        }
    }

    /**
     * 完善信息
     */
    public AlertDialog dialogPerfectInfo() {
        // The dialog's gender icons and its date and skin labels are kept in fields, because the
        // shared onClickListener and the two pickers update them after this method returns.
        View dateTimeLayout = getLayoutInflater().inflate(
                R.layout.dialog_perfect_info, null);
        LinearLayout llDialogPftinfoback = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_dialog_pftinfoback);//返回
        ivDialogPftinfoFemale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_pftinfo_female);//女
        RelativeLayout rlDialogPftinfoFemale = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_female);//女
        ivDialogPftinfoMale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_pftinfo_male);//男
        RelativeLayout rlDialogPftinfoMale = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_male);//男
        RelativeLayout rlDialogPftinfoBirth = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_birth);//生日
        RelativeLayout rlDialogPftinfoSkin = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_dialog_pftinfo_skin);//皮肤设置
        Button btnStartexprience = (Button) dateTimeLayout.findViewById(R.id.btn_startexprience);//开始体验
        tv_dialog_pftinfo_date = (TextView) dateTimeLayout.findViewById(R.id.tv_dialog_pftinfo_date);//日期
        tv_dialog_pftinfo_skin = (TextView) dateTimeLayout.findViewById(R.id.tv_dialog_pftinfo_skin);//皮肤状态

        // The default shown is today. mMonth is 0-based, hence the +1; for example, 5 March 2000
        // appears as "2000-3-5".
        tv_dialog_pftinfo_date.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);//默认时间
        // Each time the dialog opens, BirthDate is reset to today, so a date picked in an earlier
        // opening is not kept.
        BirthDate = DataUtil.getTime(mYear + "-" + (mMonth + 1) + "-" + mDay);
        llDialogPftinfoback.setOnClickListener(onClickListener);
        rlDialogPftinfoFemale.setOnClickListener(onClickListener);
        rlDialogPftinfoMale.setOnClickListener(onClickListener);
        rlDialogPftinfoBirth.setOnClickListener(onClickListener);
        rlDialogPftinfoSkin.setOnClickListener(onClickListener);
        btnStartexprience.setOnClickListener(onClickListener);

        // show() returns the dialog already on screen, so the window settings below apply to a
        // visible dialog.
        ad = new AlertDialog.Builder(this, R.style.DialogTransparent)
                .setView(dateTimeLayout)
                .show();

        ad.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Touching outside does not close the dialog. It closes only through dismiss, and then the
        // listener below hides the grey mask that CheckCode showed.
        ad.setCanceledOnTouchOutside(false);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                viewBg.setVisibility(View.GONE);
            }
        });
        return ad;
    }

    /**
     * 完善信息弹窗上的点击事件
     */

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dialog_pftinfoback:
                    ad.dismiss();
                    viewBg.setVisibility(View.GONE);
                    break;
                case R.id.rl_dialog_pftinfo_female:
                    genter = 2;
                    ivDialogPftinfoFemale.setImageResource(R.drawable.female_choose);
                    ivDialogPftinfoMale.setImageResource(R.drawable.male_unchoose);
                    break;
                case R.id.rl_dialog_pftinfo_male:
                    genter = 1;
                    ivDialogPftinfoFemale.setImageResource(R.drawable.female_unchoose);
                    ivDialogPftinfoMale.setImageResource(R.drawable.male_choose);

                    break;
                case R.id.rl_dialog_pftinfo_birth:
                    showDatePickerDialog();
                    break;
                case R.id.rl_dialog_pftinfo_skin:
                    dialogtextpicker();
                    break;

                case R.id.btn_startexprience://开始体验

                    // Sends ph and psd from the last next-button press. When no location has been
                    // saved, longitude and latitude fall back to "120.15" and "30.28".
                    StartRegister(ph, psd, genter, BirthDate, int_skin, SPManager.getString(MyApplication.getContext(), "longitude", "120.15"), SPManager.getString(MyApplication.getContext(), "latitude", "30.28"));
                    // This log reads the location with an empty default, so it can print blanks
                    // where the request itself sent the fallback values.
                    Log.e("StartRegister", ph + "-" + genter + "-" + BirthDate + "-" + int_skin + "-" + SPManager.getString(MyApplication.getContext(), "longitude", "") + "-" + SPManager.getString(MyApplication.getContext(), "latitude", ""));
                    break;
                default:
                    break;
            }
        }
    };
    private ImageView ivDialogPftinfoFemale, ivDialogPftinfoMale;
    private TextView tv_dialog_pftinfo_date, tv_dialog_pftinfo_skin;

    /**
     * 选择皮肤状态
     */
    public void dialogtextpicker() {
        View dateTimeLayout = getLayoutInflater().inflate(R.layout.view_pickertext, null);
        text_picker = (PickerView) dateTimeLayout.findViewById(R.id.text_picker);
        tv_textpicker_sure = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_cancle);
        // The list order sets the positions: index = int_skin - 1. For example, int_skin 3 selects
        // index 2, the oily entry.
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.skin_unkown));
        data.add(getString(R.string.skin_dry));
        data.add(getString(R.string.skin_oily));
        data.add(getString(R.string.skin_mixed));
        data.add(getString(R.string.skin_sensitive));
        text_picker.setData(data);
        text_picker.setSelected(int_skin - 1);

        // Config.dialog is one static slot that the cancel and sure handlers below read. Each
        // opening of this picker replaces it.
        Config.dialog = new Dialog(this, R.style.dialog_bottom);
        Config.dialog.setContentView(dateTimeLayout);
        Window dialogWindow = Config.dialog.getWindow();
        // Places the picker at the bottom across the full width, using a slide animation.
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
                // Only copies the label to the profile dialog. int_skin was already set while
                // scrolling.
                tv_dialog_pftinfo_skin.setText(str_skin);
                Config.dialog.dismiss();
            }
        });
        text_picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                str_skin = text;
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

    private TextView tv_textpicker_sure, tv_textpicker_cancle;
    PickerView text_picker;
    private String str_skin;

    /**
     * 调用日期选择框
     */
    public void showDatePickerDialog() {
        Calendar.getInstance();
        // The picker always starts at the date captured in initView, not at the last date chosen.
        DatePickerDialog dpd = new DatePickerDialog(RegisterActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so the +1 is needed. For example, picking 5 March 2000
                // shows "2000-3-5" and converts that same text.
                tv_dialog_pftinfo_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                BirthDate = DataUtil.getTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        // Capping the picker at the current time stops a future date from being chosen as a
        // birthday.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }


    /**
     * 发送验证码
     */
    private void PostMessage(String ph) {
        // Sends the phone together with the country name and code chosen on this screen.
        RegisterPostMessage registerPostMessage = new RegisterPostMessage(ph, countryName, countryCode);
        JsonElement j = new Gson().toJsonTree(registerPostMessage);
        Observable<Object> fromNetwrok = Api.getDefault().RegisterPostMessage(j).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(RegisterActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(Object benefits) {
                showToast("验证码发送成功");
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // CountDownTimer.cancel does not call onFinish. Calling it directly restores the
                // "重新获取" label, the background and clickability at once.
                time.cancel();
                time.onFinish();
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", message + "");
            }
        });
    }

    /**
     * An inner class, so it can reach the activity's get-code label and container.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            etRegisterGetcode.setText("重新获取");
            rl_register_getcode.setBackgroundDrawable(getApplicationContext().getResources()
                    .getDrawable(R.drawable.bg_getcode));
            rl_register_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            rl_register_getcode.setClickable(false);
            etRegisterGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            rl_register_getcode.setBackgroundDrawable(getApplicationContext().getResources()
                    .getDrawable(R.drawable.bg_getcode_checked));
        }
    }

    /**
     * description：填写信息页面点击注册
     */
    private void StartRegister(String phone, String password, Integer sex, String born,
                               Integer skin, String longitude, String latitude) {
        // The password is hashed with MD5Utils.md5 before sending. login hashes the same psd the
        // same way, so the two requests carry the same value.
        RegisterPersonInformationBeforeBean registerPersonInformationBeforeBean = new RegisterPersonInformationBeforeBean(phone, MD5Utils.md5(password), sex, born, skin, longitude, latitude,
                type, userId, headImg, nick);
        JsonElement j = new Gson().toJsonTree(registerPersonInformationBeforeBean);
        Register(j);
    }

    /**
     * 用户注册
     */
    private void Register(JsonElement j) {
        Observable<ThirdRegistAfterBean> fromNetwrok = Api.getDefault().Register(j).compose(RxHelper.<ThirdRegistAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<ThirdRegistAfterBean>(RegisterActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(ThirdRegistAfterBean benefits) {
                // login starts its own request, so the success toast appears while that login is
                // still running.
                login();
                showToast("注册成功");

            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // If registration fails, the user stays on the profile dialog and can press start
                // again.
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", message + "");
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param ph
     * @param code
     */
    public void CheckCode(String ph, String code) {
        RegisterCheckCode registerCheckCode = new RegisterCheckCode(ph, code);
        JsonElement j = new Gson().toJsonTree(registerCheckCode);
        Observable<Object> fromNetwrok = Api.getDefault().RegisterCheckCode(j).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(RegisterActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(Object bean) {
                // The grey mask is shown before the profile dialog, and that dialog's dismiss
                // listener hides it again. If the code is rejected, only the server's message
                // appears and no dialog opens.
                viewBg.setVisibility(View.VISIBLE);
                dialogPerfectInfo();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                Log.e("message", message + "");
                showToast(message);

            }
        });

    }

    /**
     * 登录
     */
    private void login() {
        // Logs in with login type 1 and the saved device token, or an empty token if none has been
        // stored.
        LoginBeforeBean loginBeforeBean = new LoginBeforeBean(ph, MD5Utils.md5(psd), SPManager.getString(MyApplication.getContext(), "deviceToken", ""), 1);
        JsonElement j = new Gson().toJsonTree(loginBeforeBean);
        Observable<UserAfterBean> fromNetwrok = Api.getDefault().Login(j).compose(RxHelper.<UserAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<UserAfterBean>(RegisterActivity.this, "正在请求数据") {
            @Override
            protected void _onNext(UserAfterBean benefits) {
                Log.e("benefits", benefits.userInform + "");
                // Saves the token, avatar, nickname and cover, and sets isRefresh to true. It then
                // opens MainActivity and finishes this screen, so Back does not return to the
                // sign-up form.
                SPManager.saveString(MyApplication.getContext(), "userToken", benefits.userInform.getUserToken());
                SPManager.saveString(MyApplication.getContext(), "userHead", benefits.userInform.getHead());
                SPManager.saveString(MyApplication.getContext(), "userNick", benefits.userInform.getNick());
                SPManager.saveString(MyApplication.getContext(), "userCover", benefits.userInform.getCover());
                SPManager.saveBoolean(MyApplication.getContext(), "isRefresh", true);
                startActivity(MainActivity.class);
                finish();
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // If login fails, the message is shown and the user stays on this screen.
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", message + "");
            }
        });
    }
}
