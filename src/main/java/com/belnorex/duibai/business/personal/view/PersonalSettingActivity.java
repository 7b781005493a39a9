/*
 * Shows and edits the user's profile (nickname, phone, gender, birthday and skin type) and saves
 * it to the server. initData fills the rows in one of two ways: from a server fetch through
 * getPelInfo and setInfo, or, after an earlier successful save, from values kept in SPManager.
 * Clicking a row opens a gender dialog, a date picker, a skin-type picker or another screen. These
 * update the shared fields gender, sk, str_skin and mYear/mMonth/mDay together with the visible
 * rows. The save button sends the rows and those fields through pushPelInfo. Only a successful
 * reply stores them locally, sets REQUEST_NUMBER and closes the screen.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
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
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.PersonalInfoAfterBean;
import com.belnorex.duibai.business.personal.model.PersonalInfoBeforeBean;
import com.belnorex.duibai.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 个人设置界面
 */

public class PersonalSettingActivity extends BaseActivity {

    /**
     * All sixteen bound fields are filled by PersonalSettingActivity$$ViewBinder.bind when
     * initView calls ButterKnife.bind, and that binder's unbind sets them back to null.
     */
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    /**
     * This row's text is set only from a fetch, from stored values or from PhoneChangeActivity's
     * result in onActivityResult. pushPelInfo sends it as the phone.
     */
    @Bind(R.id.et_personalsetting_phonenumber)
    TextView etPersonalsettingPhonenumber;
    @Bind(R.id.rl_personalsetting_phonenumber)
    RelativeLayout rlPersonalsettingPhonenumber;
    @Bind(R.id.iv_personalsetting_gender)
    ImageView ivPersonalsettingGender;
    @Bind(R.id.rl_personalsetting_gender)
    RelativeLayout rlPersonalsettingGender;
    @Bind(R.id.et_personalsetting_birthday)
    TextView etPersonalsettingBirthday;
    @Bind(R.id.rl_personalsetting_birthday)
    RelativeLayout rlPersonalsettingBirthday;
    @Bind(R.id.et_personalsetting_skintype)
    TextView etPersonalsettingSkintype;
    @Bind(R.id.rl_personalsetting_skintype)
    RelativeLayout rlPersonalsettingSkintype;
    @Bind(R.id.rl_social_account)
    RelativeLayout rlSocialAccount;
    @Bind(R.id.tv_personalsetting_username)
    TextView tvPersonalsettingUsername;
    @Bind(R.id.btn_pelset_save)
    Button btnPelsetSave;
    @Bind(R.id.et_personalsetting_username)
    EditText etPersonalsettingUsername;
    //性别选择dialog
    private AlertDialog ad;
    //皮肤选择dialog
    private Dialog ad_Skin;
    //皮肤选择
    PickerView text_picker;
    /**
     * Both labels are looked up again each time dialogtextpicker builds a new dialog.
     */
    private TextView tv_textpicker_cancle, tv_textpicker_sure;
    /**
     * Holds the label of the skin type currently chosen. The picker's confirm button copies it
     * into the skin-type row.
     */
    private String str_skin = "";
    //年月日
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The month is zero-based, as Calendar and DatePickerDialog use it, so January is 0. All three
     * values start at today and give the date the picker opens at.
     */
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    //用于保存
    private int gender = 0, sk = 1;
    /**
     * This field is static, so it outlives this activity. Once a save has succeeded, every
     * later opening of this screen takes the stored-values branch instead of fetching from the
     * server.
     */
    private static int REQUEST_NUMBER = 0;

    /**
     * setContentView has to run before ButterKnife.bind, because bind looks the views up in the
     * activity's content and throws if a required one is missing.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_setting);
        ButterKnife.bind(this);

        tvTitletxt.setText(getResources().getString(R.string.personal_setting_title));

    }


    @Override
    public void initData() {
        // Both branches write to the bound views, so initView must have run first. Only 0 and 1
        // are handled. The shown code sets REQUEST_NUMBER to 1 only after a successful save.
        switch (REQUEST_NUMBER) {
            case 0:
                //第一次进来

                //访问网络，获取数据
                getPelInfo();

                break;
            case 1:
                //保存数据后

                //将保存的数据重新显示
                etPersonalsettingUsername.setText(SPManager.getString(MyApplication.getContext(), "userNick", ""));
                etPersonalsettingPhonenumber.setText(SPManager.getString(MyApplication.getContext(), "userPhone", ""));

                // A missing value reads as 0, which matches neither case, so the icon keeps its
                // layout image and gender stays 0.
                int sex = SPManager.getInt(MyApplication.getContext(), "userSex", 0);


                switch (sex) {
                    case 1:
                        ivPersonalsettingGender.setImageResource(R.drawable.male);
                        gender = 1;
                        break;
                    case 2:
                        ivPersonalsettingGender.setImageResource(R.drawable.female);
                        gender = 2;
                        break;
                }

                etPersonalsettingBirthday.setText(SPManager.getString(MyApplication.getContext(), "userBorn", ""));
                // userSk holds the label text, so the row and str_skin take it directly. userIntSk
                // holds the matching number from 1 to 5 and defaults to 1, the first label.
                etPersonalsettingSkintype.setText(SPManager.getString(MyApplication.getContext(), "userSk", ""));
                str_skin = SPManager.getString(MyApplication.getContext(), "userSk", "");
                sk = SPManager.getInt(MyApplication.getContext(), "userIntSk", 1);
                String birthday = SPManager.getString(MyApplication.getContext(), "userBorn", "");
                // The stored birthday is the displayed text: three dash-separated numbers, or
                // empty when it was saved without one, which leaves the picker date as it is.
                if (!TextUtils.isEmpty(birthday)) {
                    // For example, "1990-5-7" gives mYear 1990, mMonth 4 (zero-based May) and mDay
                    // 7.
                    mYear = Integer.parseInt(birthday.split("-")[0]);
                    mMonth = Integer.parseInt(birthday.split("-")[1])-1;
                    mDay = Integer.parseInt(birthday.split("-")[2]);
                }

                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the one the phone row passes to startActivityForResult. Any other code, or a
        // result other than RESULT_OK, leaves the phone row unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // PhoneChangeActivity hands back the new number in the "phone_return" extra.
                    // It is only shown here and is stored when the user saves.
                    String phonenum = data.getStringExtra("phone_return");
                    etPersonalsettingPhonenumber.setText(phonenum);
                }
                break;

        }
    }

    @OnClick({R.id.btn_pelset_save, R.id.rl_personalsetting_phonenumber, R.id.rl_personalsetting_gender, R.id.rl_personalsetting_birthday, R.id.rl_personalsetting_skintype, R.id.rl_social_account, R.id.ll_title_back, R.id.ll_title_right})
    public void onClick(View view) {
        // Each case matches an id in the @OnClick list. ll_title_right is in that list but has no
        // case, so clicking it does nothing.
        switch (view.getId()) {
            case R.id.ll_title_back:
                onBackPressed();
                break;
            case R.id.rl_personalsetting_phonenumber:
                Intent intent = new Intent(this, PhoneChangeActivity.class);
                // The chosen number comes back through onActivityResult under request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_personalsetting_gender:
                dialogPersonalSettingGender();

                break;
            case R.id.rl_personalsetting_birthday:
                Log.e("日期", etPersonalsettingBirthday.getText().toString());
                // The date picker opens at the date the birthday row shows, in year-month-day
                // form; an empty row leaves the picker date as it is.
                if (!TextUtils.isEmpty(etPersonalsettingBirthday.getText())) {
                    // showDatePickerDialog writes the row as "1990-5-7" and setInfo writes it as
                    // "1990-05-07". Both split into three numbers, and parseInt reads "05" as 5.
                    mYear = Integer.parseInt(etPersonalsettingBirthday.getText().toString().split("-")[0]);
                    mMonth = Integer.parseInt(etPersonalsettingBirthday.getText().toString().split("-")[1])-1;
                    mDay = Integer.parseInt(etPersonalsettingBirthday.getText().toString().split("-")[2]);
                }
                showDatePickerDialog();
                break;

            case R.id.rl_personalsetting_skintype:
                dialogtextpicker();
                break;
            case R.id.rl_social_account:
                Intent intent2 = new Intent(this, SocialAccountActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_pelset_save:
                //保存修改的数据，用户名为必填
                if (TextUtils.isEmpty(etPersonalsettingUsername.getText())) {
                    Toast.makeText(PersonalSettingActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    pushPelInfo();
                }

                break;
        }
    }


    //dialog：个人中心性别框

    public AlertDialog dialogPersonalSettingGender() {
        // A fresh layout and dialog are built on every click, so the highlight always reflects the
        // current gender.
        View dateTimeLayout = getLayoutInflater().inflate(R.layout.dialog_personalsetting_gender, null);
        final LinearLayout lldialogpslstfemale, lldialogpslstmale;
        final ImageView imageViewfemale, imageViewmale;
        // The layout root must have a background, because getBackground() is dereferenced here.
        // Alpha 0 makes that background fully transparent.
        dateTimeLayout.getBackground().setAlpha(0);
        lldialogpslstfemale = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_dialog_personalsetting_female);
        imageViewfemale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_personalsetting_female);
        imageViewmale = (ImageView) dateTimeLayout.findViewById(R.id.iv_dialog_personalsetting_male);
        lldialogpslstmale = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_dialog_personalsetting_male);
        // A gender of 0 highlights neither option.
        switch (gender) {
            case 1:
                imageViewmale.setImageResource(R.drawable.male_choose);
                break;
            case 2:
                imageViewfemale.setImageResource(R.drawable.female_choose);
                break;
        }


        lldialogpslstfemale.setOnClickListener(onClickListener);
        lldialogpslstmale.setOnClickListener(onClickListener);
        // The dialog is kept in ad because onClickListener dismisses it through that field.
        ad = new AlertDialog.Builder(this, R.style.DialogTransparent)
                .setView(dateTimeLayout)
                .show();
        ad.setCanceledOnTouchOutside(true);
        return ad;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A choice changes only gender and the row's icon. It reaches the server and local
            // storage only when the user saves.
            switch (view.getId()) {
                case R.id.ll_dialog_personalsetting_female:
                    gender = 2;
                    ivPersonalsettingGender.setImageResource(R.drawable.female);
                    ad.dismiss();
                    break;
                case R.id.ll_dialog_personalsetting_male:
                    gender = 1;
                    ivPersonalsettingGender.setImageResource(R.drawable.male);
                    ad.dismiss();
                    break;
            }
        }
    };

    //dialog:皮肤选择
    public void dialogtextpicker() {
        View dateTimeLayout = getLayoutInflater().inflate(R.layout.view_pickertext, null);
        text_picker = (PickerView) dateTimeLayout.findViewById(R.id.text_picker);
        tv_textpicker_sure = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout.findViewById(R.id.tv_textpicker_cancle);
        // The order of this list ties position i to sk value i + 1, both in setSelected(sk - 1)
        // and in onSelect. For example, sk 3 opens at position 2, the oily label.
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.skin_unkown));
        data.add(getString(R.string.skin_dry));
        data.add(getString(R.string.skin_oily));
        data.add(getString(R.string.skin_mixed));
        data.add(getString(R.string.skin_sensitive));
        text_picker.setData(data);
        text_picker.setSelected(sk - 1);
        // The skin type shown when the picker opens; cancelling puts it back.
        final int skShown = sk;
        // The dialog is kept in ad_Skin so that the cancel and confirm listeners below can
        // reach it.
        ad_Skin = new Dialog(this, R.style.dialog_bottom);
        ad_Skin.setContentView(dateTimeLayout);
        Window dialogWindow = ad_Skin.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);//可以设置显示的位置
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);
        tv_textpicker_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_Skin.cancel();
            }
        });
        // Cancelling (the button, back or a touch outside) drops the scrolled choice, so the row,
        // str_skin and sk keep matching.
        ad_Skin.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sk = skShown;
                str_skin = etPersonalsettingSkintype.getText().toString();
            }
        });
        tv_textpicker_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss, unlike cancel, does not run the cancel listener, so the scrolled choice
                // in str_skin and sk is kept.
                etPersonalsettingSkintype.setText(str_skin);
                ad_Skin.dismiss();
            }
        });


        /**选择结果*/
        text_picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

                // Each selection updates str_skin and sk at once; cancelling puts both back. A label
                // that matches none of the five strings leaves sk unchanged.
                str_skin = text;
                // Labels are matched against the same string resources that fill the list, so a
                // match always maps back to the position's number.
                if (text.equals(getString(R.string.skin_unkown))) {
                    sk = 1;

                } else if (text.equals(getString(R.string.skin_dry))) {
                    sk = 2;
                } else if (text.equals(getString(R.string.skin_oily))) {
                    sk = 3;
                } else if (text.equals(getString(R.string.skin_mixed))) {
                    sk = 4;
                } else if (text.equals(getString(R.string.skin_sensitive))) {
                    sk = 5;
                }
            }
        });
        ad_Skin.show();
    }

    public void showDatePickerDialog() {

        final Calendar calendar = Calendar.getInstance();
        // The picker opens at mYear, mMonth and mDay. The birthday row's click handler sets these
        // from the row just before calling this method.
        DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The month is turned back to one-based with no zero padding. Picking 7 May 1990
                // gives monthOfYear 4 and the text "1990-5-7". mYear and the others are not
                // updated here, and the row text is parsed again before the next opening.
                etPersonalsettingBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

            }
            //设置初始日期
        }, mYear, mMonth, mDay);

        DatePicker dp = dpd.getDatePicker();
        long currenttime = new Date().getTime();
        // Capping the picker at the current time means no future birth date can be chosen.
        dp.setMaxDate(currenttime);
        dpd.show();
    }

    private void getPelInfo(){
        // The request body is an empty JSON object, because Gson serializes a plain Object with no
        // fields as {}.
        Observable<PersonalInfoAfterBean> fromNetwrok =
                Api.getDefault().GetPelInfo(new Gson().toJsonTree(new Object())).compose(RxHelper.<PersonalInfoAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<PersonalInfoAfterBean>(this, "正在请求数据") {
            @Override
            protected void _onNext(PersonalInfoAfterBean PersonlInfo) {
                String name = PersonlInfo.user.getNick();
                int sex = PersonlInfo.user.getSex();
                String born = PersonlInfo.user.getBorn();
                // The field sk is set from the reply before setInfo runs, so the skin picker and a
                // later save use the fetched value.
                sk = PersonlInfo.user.getSk();
                String phone = PersonlInfo.user.getPhone();
                // born is passed on as received. setInfo reads it as seconds since the epoch
                // through timeStamp2Date1.
                setInfo(name, phone, sex, born, sk);
            }

            @Override
            protected void _onError(String message) {
                // On error the rows keep their layout defaults and gender and sk keep their
                // initial values.
                Toast.makeText(PersonalSettingActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    private void pushPelInfo(){
        String nick = etPersonalsettingUsername.getText().toString();
        String phone = etPersonalsettingPhonenumber.getText().toString();
        // gender is still 0 if no gender was fetched, stored or picked, and 0 is sent as it is.
        int sex = gender;
        // The server gets the birthday as converted by DataUtil.getTime. The copy saved locally
        // after success keeps the row text.
        String born = DataUtil.getTime(etPersonalsettingBirthday.getText().toString());

        // The constructor takes its arguments in the order nick, phone, sex, born, sk.
        PersonalInfoBeforeBean personalInfoBeforeBean = new PersonalInfoBeforeBean(nick,phone,sex,born,sk);
        JsonElement j = new Gson().toJsonTree(personalInfoBeforeBean);

        pushPelInfo(j);
    }

    /**
     * Sends JSON that is already built. Success and error handling are the same for any caller.
     */
    private void pushPelInfo(JsonElement json){
        Observable<Object> fromNetwrok =
                Api.getDefault().PushPelInfo(json).compose(RxHelper.<Object>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<Object>(this, "正在请求数据") {
            @Override
            protected void _onNext(Object pushPI) {
                // The values are written locally and REQUEST_NUMBER is set only once the server has
                // saved them. The fields still hold what was sent, as the request dialog blocks edits.
                SPManager.saveString(MyApplication.getContext(),"userNick",etPersonalsettingUsername.getText().toString());
                SPManager.saveString(MyApplication.getContext(),"userPhone",etPersonalsettingPhonenumber.getText().toString());
                //userSex[男：1，女：2]
                SPManager.saveInt(MyApplication.getContext(),"userSex",gender);
                SPManager.saveString(MyApplication.getContext(),"userBorn",etPersonalsettingBirthday.getText().toString());
                // userSk keeps the label and userIntSk keeps the number. initData's stored-values
                // branch reads both back.
                SPManager.saveString(MyApplication.getContext(),"userSk",etPersonalsettingSkintype.getText().toString());
                SPManager.saveInt(MyApplication.getContext(), "userIntSk",sk);

                // This is set before finish() so that the next opening of the screen skips the
                // fetch.
                REQUEST_NUMBER = 1;

                Toast.makeText(PersonalSettingActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful save. On error it stays open with the
                // edits still in place, and nothing is stored locally.
                finish();

            }

            @Override
            protected void _onError(String message) {
                Toast.makeText(PersonalSettingActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /*
     * 将时间戳转换为时间
     */
    public static String timeStamp2Date1(String seconds, String format) {
        // An empty string means "no date". setInfo then shows an empty birthday.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds as text. For example, "86400" becomes
        // 86400000 ms, one day after the epoch, formatted in the device's default time zone. Input
        // that is not a number makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * The sk parameter hides the field. getPelInfo has already stored the same value in the field.
     */
    private void setInfo(String nick, String phone, int sex,String born,int sk){
        etPersonalsettingUsername.setText(nick);
        etPersonalsettingPhonenumber.setText(phone);
        //userSex[男：1，女：2]
        switch (sex) {
            case 1:
                ivPersonalsettingGender.setImageResource(R.drawable.male);
                gender = 1;
                break;
            case 2:
                ivPersonalsettingGender.setImageResource(R.drawable.female);
                gender = 2;
                break;
        }
        // A profile without a birth date gives an empty birthday, which leaves the picker date as it is.
        String birthday = timeStamp2Date1(born,"yyyy-MM-dd");
        etPersonalsettingBirthday.setText(birthday);
        if (!TextUtils.isEmpty(birthday)) {
            // yyyy-MM-dd pads with zeros, so "1990-05-07" gives 1990, 4 and 7.
            mYear = Integer.parseInt(birthday.split("-")[0]);
            mMonth = Integer.parseInt(birthday.split("-")[1])-1;
            mDay = Integer.parseInt(birthday.split("-")[2]);
        }
        // A value outside 1 to 5 leaves the skin-type row and str_skin unchanged.
        switch (sk){
            case 1:
                etPersonalsettingSkintype.setText(getString(R.string.skin_unkown));
                str_skin = getString(R.string.skin_unkown);
                break;
            case 2:
                etPersonalsettingSkintype.setText(getString(R.string.skin_dry));
                str_skin = getString(R.string.skin_dry);
                break;
            case 3:
                etPersonalsettingSkintype.setText(getString(R.string.skin_oily));
                str_skin = getString(R.string.skin_oily);
                break;
            case 4:
                etPersonalsettingSkintype.setText(getString(R.string.skin_mixed));
                str_skin = getString(R.string.skin_mixed);
                break;
            case 5:
                etPersonalsettingSkintype.setText(getString(R.string.skin_sensitive));
                str_skin = getString(R.string.skin_sensitive);
                break;
        }

    }
}
