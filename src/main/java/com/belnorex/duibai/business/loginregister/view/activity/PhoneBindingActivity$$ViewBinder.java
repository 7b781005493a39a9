/*
 * Connects the views of PhoneBindingActivity's layout to its fields and click handler. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. The back row, next button, get-code row and eye icon also get a debouncing listener that
 * forwards the click to target.onClick, which tells them apart by view id. unbind clears every
 * field that bind set, so it belongs after bind, once the views are no longer needed.
 */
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

/**
 * Binder for one activity type; T lets the same code serve subclasses of PhoneBindingActivity,
 * whose fields it writes directly.
 */
public class PhoneBindingActivity$$ViewBinder<T extends PhoneBindingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once when the id is absent from source, and the description
        // string names the field and method, so a layout missing this view reports which binding
        // broke rather than leaving a null field.
        View view = finder.findRequiredView(source, R.id.ll_title_back,
                "field 'llTitleBack' and method 'onClick'");
        target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
        // The debouncing listener lets only one of several rapid taps through to doClick, so a
        // double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four clickable views share one handler; the target switches on
                // clicked.getId() to decide what to do.
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phonebinding_getcode,
                "field 'etPhonebindingGetcode'");
        target.etPhonebindingGetcode = finder.castView(view, R.id.et_phonebinding_getcode,
                "field 'etPhonebindingGetcode'");
        view = finder.findRequiredView(source, R.id.btn_phonebinding_next,
                "field 'btnPhonebindingNext' and method 'onClick'");
        target.btnPhonebindingNext = finder.castView(view, R.id.btn_phonebinding_next,
                "field 'btnPhonebindingNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The field is a plain View, so it is stored without a cast; the layout id is view_bg1
        // while the field is named view_bg.
        view = finder.findRequiredView(source, R.id.view_bg1, "field 'view_bg'");
        target.view_bg = view;
        view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
        target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
        view = finder.findRequiredView(source, R.id.iv_phonebinding_img, "field 'ivPhonebindingImg'");
        target.ivPhonebindingImg = finder.castView(view, R.id.iv_phonebinding_img,
                "field 'ivPhonebindingImg'");
        view = finder.findRequiredView(source, R.id.et_phonebinding_phone, "field 'etPhonebindingPhone'");
        target.etPhonebindingPhone = finder.castView(view, R.id.et_phonebinding_phone,
                "field 'etPhonebindingPhone'");
        view = finder.findRequiredView(source, R.id.et_phonebinding_verificationcode,
                "field 'etPhonebindingVerificationcode'");
        target.etPhonebindingVerificationcode = finder.castView(view, R.id.et_phonebinding_verificationcode,
                "field 'etPhonebindingVerificationcode'");
        view = finder.findRequiredView(source, R.id.rl_phonebinding_getcode,
                "field 'rlPhonebindingGetcode' and method 'onClick'");
        target.rlPhonebindingGetcode = finder.castView(view, R.id.rl_phonebinding_getcode,
                "field 'rlPhonebindingGetcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phonebinding_psd, "field 'etPhonebindingPsd'");
        target.etPhonebindingPsd = finder.castView(view, R.id.et_phonebinding_psd,
                "field 'etPhonebindingPsd'");
        view = finder.findRequiredView(source, R.id.iv_phonebinding_eye,
                "field 'ivPhonebindingEye' and method 'onClick'");
        target.ivPhonebindingEye = finder.castView(view, R.id.iv_phonebinding_eye,
                "field 'ivPhonebindingEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phonebinding_name, "field 'tvPhonebindingName'");
        target.tvPhonebindingName = finder.castView(view, R.id.tv_phonebinding_name,
                "field 'tvPhonebindingName'");
        // The title's left icon and text are bound as fields only; back navigation is handled by
        // the ll_title_back listener above.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
        view = finder.findRequiredView(source, R.id.rl_phonebinding_phone, "field 'rlPhonebindingPhone'");
        target.rlPhonebindingPhone = finder.castView(view, R.id.rl_phonebinding_phone,
                "field 'rlPhonebindingPhone'");
        view = finder.findRequiredView(source, R.id.rl_phonebinding_psd, "field 'rlPhonebindingPsd'");
        target.rlPhonebindingPsd = finder.castView(view, R.id.rl_phonebinding_psd,
                "field 'rlPhonebindingPsd'");
    }

    /**
     * Drops the target's references to the bound views. The click listeners set in bind stay on
     * the views themselves.
     */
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
