/*
 * Connects the forget-password verification layout to the activity's fields and its click handler.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. The back row, the get-code row, the next button and the country button also get a
 * listener that forwards to target.onClick, which then sorts clicks by view id. unbind clears the
 * eight field references afterwards.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class ForgetPsdVerificationActivity$$ViewBinder<T extends ForgetPsdVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view found just
    // before it, so the order of find, cast and listener matters.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source. A
    // layout missing any of these ids stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap does not
    // send two code requests or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.et_forget_psd_verification_phone, "field 'etForgetPsdVerificationPhone'");
    target.etForgetPsdVerificationPhone = finder.castView(view, R.id.et_forget_psd_verification_phone, "field 'etForgetPsdVerificationPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_psd_verification_verificationcode, "field 'etForgetPsdVerificationVerificationcode'");
    target.etForgetPsdVerificationVerificationcode = finder.castView(view, R.id.et_forget_psd_verification_verificationcode, "field 'etForgetPsdVerificationVerificationcode'");
    view = finder.findRequiredView(source, R.id.et_forget_psd_verification_getcode, "field 'etForgetPsdVerificationGetcode'");
    target.etForgetPsdVerificationGetcode = finder.castView(view, R.id.et_forget_psd_verification_getcode, "field 'etForgetPsdVerificationGetcode'");
    view = finder.findRequiredView(source, R.id.rl_forget_psd_verification_getcode, "field 'rlForgetPsdVerificationGetcode' and method 'onClick'");
    target.rlForgetPsdVerificationGetcode = finder.castView(view, R.id.rl_forget_psd_verification_getcode, "field 'rlForgetPsdVerificationGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_psd_verification_next, "field 'btnForgetPsdVerificationNext' and method 'onClick'");
    target.btnForgetPsdVerificationNext = finder.castView(view, R.id.btn_forget_psd_verification_next, "field 'btnForgetPsdVerificationNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_country, "field 'btnForgetCountry' and method 'onClick'");
    target.btnForgetCountry = finder.castView(view, R.id.btn_forget_country, "field 'btnForgetCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.etForgetPsdVerificationPhone = null;
    target.etForgetPsdVerificationVerificationcode = null;
    target.etForgetPsdVerificationGetcode = null;
    target.rlForgetPsdVerificationGetcode = null;
    target.btnForgetPsdVerificationNext = null;
    target.btnForgetCountry = null;
  }
}
