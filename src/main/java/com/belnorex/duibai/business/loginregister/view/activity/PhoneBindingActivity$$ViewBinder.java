package com.belnorex.duibai.business.loginregister.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnorex.duibai.R;

public class PhoneBindingActivity$$ViewBinder<T extends PhoneBindingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.ll_title_back,
                "field 'llTitleBack' and method 'onClick'");
        target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view1 = finder.findRequiredView(source, R.id.et_phonebinding_getcode,
                "field 'etPhonebindingGetcode'");
        target.etPhonebindingGetcode = finder.castView(view1, R.id.et_phonebinding_getcode,
                "field 'etPhonebindingGetcode'");
        View view2 = finder.findRequiredView(source, R.id.btn_phonebinding_next,
                "field 'btnPhonebindingNext' and method 'onClick'");
        target.btnPhonebindingNext = finder.castView(view2, R.id.btn_phonebinding_next,
                "field 'btnPhonebindingNext'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.view_bg1, "field 'view_bg'");
        target.view_bg = view3;
        View view4 = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
        target.tvTitletxt = finder.castView(view4, R.id.tv_titletxt, "field 'tvTitletxt'");
        View view5 = finder.findRequiredView(source, R.id.iv_phonebinding_img, "field 'ivPhonebindingImg'");
        target.ivPhonebindingImg = finder.castView(view5, R.id.iv_phonebinding_img,
                "field 'ivPhonebindingImg'");
        View view6 = finder.findRequiredView(source, R.id.et_phonebinding_phone, "field 'etPhonebindingPhone'");
        target.etPhonebindingPhone = finder.castView(view6, R.id.et_phonebinding_phone,
                "field 'etPhonebindingPhone'");
        View view7 = finder.findRequiredView(source, R.id.et_phonebinding_verificationcode,
                "field 'etPhonebindingVerificationcode'");
        target.etPhonebindingVerificationcode = finder.castView(view7, R.id.et_phonebinding_verificationcode,
                "field 'etPhonebindingVerificationcode'");
        View view8 = finder.findRequiredView(source, R.id.rl_phonebinding_getcode,
                "field 'rlPhonebindingGetcode' and method 'onClick'");
        target.rlPhonebindingGetcode = finder.castView(view8, R.id.rl_phonebinding_getcode,
                "field 'rlPhonebindingGetcode'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view9 = finder.findRequiredView(source, R.id.et_phonebinding_psd, "field 'etPhonebindingPsd'");
        target.etPhonebindingPsd = finder.castView(view9, R.id.et_phonebinding_psd,
                "field 'etPhonebindingPsd'");
        View view10 = finder.findRequiredView(source, R.id.iv_phonebinding_eye,
                "field 'ivPhonebindingEye' and method 'onClick'");
        target.ivPhonebindingEye = finder.castView(view10, R.id.iv_phonebinding_eye,
                "field 'ivPhonebindingEye'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view11 = finder.findRequiredView(source, R.id.tv_phonebinding_name, "field 'tvPhonebindingName'");
        target.tvPhonebindingName = finder.castView(view11, R.id.tv_phonebinding_name,
                "field 'tvPhonebindingName'");
        View view12 = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view12, R.id.iv_title_left, "field 'ivTitleLeft'");
        View view13 = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view13, R.id.tv_title_left, "field 'tvTitleLeft'");
        View view14 = finder.findRequiredView(source, R.id.rl_phonebinding_phone, "field 'rlPhonebindingPhone'");
        target.rlPhonebindingPhone = finder.castView(view14, R.id.rl_phonebinding_phone,
                "field 'rlPhonebindingPhone'");
        View view15 = finder.findRequiredView(source, R.id.rl_phonebinding_psd, "field 'rlPhonebindingPsd'");
        target.rlPhonebindingPsd = finder.castView(view15, R.id.rl_phonebinding_psd,
                "field 'rlPhonebindingPsd'");
    }

    @Override
    public void unbind(T target) {
        target.llTitleBack = null;
        target.etPhonebindingGetcode = null;
        target.btnPhonebindingNext = null;
        target.view_bg = null;
        target.tvTitletxt = null;
        target.ivPhonebindingImg = null;
        target.etPhonebindingPhone = null;
        target.etPhonebindingVerificationcode = null;
        target.rlPhonebindingGetcode = null;
        target.etPhonebindingPsd = null;
        target.ivPhonebindingEye = null;
        target.tvPhonebindingName = null;
        target.ivTitleLeft = null;
        target.tvTitleLeft = null;
        target.rlPhonebindingPhone = null;
        target.rlPhonebindingPsd = null;
    }
}
