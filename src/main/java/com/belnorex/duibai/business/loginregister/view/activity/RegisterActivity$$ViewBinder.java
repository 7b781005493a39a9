/*
 * Binds eleven fields of RegisterActivity to the views with matching ids in the given source, and
 * routes clicks on five of them (country button, next button, title back area, get-code container,
 * eye icon) to the activity's single onClick(View). bind must run before the activity reads any of
 * these fields. unbind sets the same eleven fields back to null.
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

import com.belnorex.duibai.R;

/**
 * The type parameter lets the same binder serve RegisterActivity or any subclass of it.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing one of these ids fails here instead of
   * leaving a field null. The text argument names the field and method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each listener is attached right after its field
    // is set, before the local is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.btn_register_country, "field 'btnRegisterCountry' and method 'onClick'");
    target.btnRegisterCountry = finder.castView(view, R.id.btn_register_country, "field 'btnRegisterCountry'");
    // DebouncingOnClickListener drops a click that follows too quickly on the previous one, so a
    // fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_next, "field 'btnRegisterNext' and method 'onClick'");
    target.btnRegisterNext = finder.castView(view, R.id.btn_register_next, "field 'btnRegisterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code label, the grey mask, the title and the three input fields get no listener. The
    // activity only reads or updates them.
    view = finder.findRequiredView(source, R.id.et_register_getcode, "field 'etRegisterGetcode'");
    target.etRegisterGetcode = finder.castView(view, R.id.et_register_getcode, "field 'etRegisterGetcode'");
    // The click is taken on the container around the get-code label, and that container is what
    // TimeCount enables and disables.
    view = finder.findRequiredView(source, R.id.rl_register_getcode, "field 'rl_register_getcode' and method 'onClick'");
    target.rl_register_getcode = finder.castView(view, R.id.rl_register_getcode, "field 'rl_register_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mask is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone'");
    target.etRegisterPhone = finder.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'");
    view = finder.findRequiredView(source, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    target.etRegisterVerificationcode = finder.castView(view, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    view = finder.findRequiredView(source, R.id.et_register_psd, "field 'etRegisterPsd'");
    target.etRegisterPsd = finder.castView(view, R.id.et_register_psd, "field 'etRegisterPsd'");
    view = finder.findRequiredView(source, R.id.iv_register_eye, "field 'ivRegisterEye' and method 'onClick'");
    target.ivRegisterEye = finder.castView(view, R.id.iv_register_eye, "field 'ivRegisterEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnRegisterCountry = null;
    target.btnRegisterNext = null;
    target.llTitleBack = null;
    target.etRegisterGetcode = null;
    target.rl_register_getcode = null;
    target.viewBg = null;
    target.tvTitletxt = null;
    target.etRegisterPhone = null;
    target.etRegisterVerificationcode = null;
    target.etRegisterPsd = null;
    target.ivRegisterEye = null;
  }
}
