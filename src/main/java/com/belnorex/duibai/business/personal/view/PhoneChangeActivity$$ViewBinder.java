/*
 * Binds the phone-change screen's views to the activity's fields and routes three taps to its
 * single onClick handler. bind looks up each required view by id inside source, casts it to the
 * field's type and stores it on target, and gives the three tap targets a debouncing listener that
 * forwards to target.onClick. unbind clears the same eight fields so the activity stops holding
 * the views. bind has to run before any bound field is read, and unbind reverses all of it.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class PhoneChangeActivity$$ViewBinder<T extends PhoneChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.et_phone_change, "field 'etPhoneChange'");
    target.etPhoneChange = finder.castView(view, R.id.et_phone_change, "field 'etPhoneChange'");
    view = finder.findRequiredView(source, R.id.et_phchange_verificationcode, "field 'etPhchangeVerificationcode'");
    target.etPhchangeVerificationcode = finder.castView(view, R.id.et_phchange_verificationcode, "field 'etPhchangeVerificationcode'");
    view = finder.findRequiredView(source, R.id.rl_phchange_getcode, "field 'rlPhchangeGetcode' and method 'onClick'");
    target.rlPhchangeGetcode = finder.castView(view, R.id.rl_phchange_getcode, "field 'rlPhchangeGetcode'");
    // The debouncing listener drops further clicks made in quick succession, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone_change, "field 'btnPhoneChange' and method 'onClick'");
    target.btnPhoneChange = finder.castView(view, R.id.btn_phone_change, "field 'btnPhoneChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_phone_bg, "field 'viewPhoneBg'");
    // The field is a plain View, so no cast is needed.
    target.viewPhoneBg = view;
    // Despite the et prefix, the field is declared as a TextView, and castView checks against that
    // type.
    view = finder.findRequiredView(source, R.id.et_phchange_getcode, "field 'etPhchangeGetcode'");
    target.etPhchangeGetcode = finder.castView(view, R.id.et_phchange_getcode, "field 'etPhchangeGetcode'");
  }

  /**
   * Only fields are cleared here; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitletxt = null;
    target.etPhoneChange = null;
    target.etPhchangeVerificationcode = null;
    target.rlPhchangeGetcode = null;
    target.btnPhoneChange = null;
    target.llTitleBack = null;
    target.viewPhoneBg = null;
    target.etPhchangeGetcode = null;
  }
}
