/*
 * Connects the login screen's views to a LoginActivity. bind looks up ten views by resource id and
 * stores each one in the matching field of the target. For seven of them it also attaches a click
 * listener that forwards to target.onClick. unbind sets the same ten fields back to null, and they
 * stay null until bind runs again.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and reuses the single view variable for each one.
   * findRequiredView fails with the given description text when source lacks the id, so a layout
   * missing one of these ids stops binding there, with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two edit fields get no listener; LoginActivity reads their text only when btn_login is
    // clicked.
    view = finder.findRequiredView(source, R.id.et_edit_phone, "field 'etEditPhone'");
    target.etEditPhone = finder.castView(view, R.id.et_edit_phone, "field 'etEditPhone'");
    view = finder.findRequiredView(source, R.id.et_edit_psd, "field 'etEditPsd'");
    target.etEditPsd = finder.castView(view, R.id.et_edit_psd, "field 'etEditPsd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onClick once. Every listener here calls the same onClick, which
    // picks its action from the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forgetpsd, "field 'tvForgetpsd' and method 'onClick'");
    target.tvForgetpsd = finder.castView(view, R.id.tv_forgetpsd, "field 'tvForgetpsd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qqlogin, "field 'ivQqlogin' and method 'onClick'");
    target.ivQqlogin = finder.castView(view, R.id.iv_qqlogin, "field 'ivQqlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wblogin, "field 'ivWblogin' and method 'onClick'");
    target.ivWblogin = finder.castView(view, R.id.iv_wblogin, "field 'ivWblogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wxlogin, "field 'ivWxlogin' and method 'onClick'");
    target.ivWxlogin = finder.castView(view, R.id.iv_wxlogin, "field 'ivWxlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onClick'");
    target.loginBack = finder.castView(view, R.id.login_back, "field 'loginBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvVersion is bound without a listener; initData fills in its text.
    view = finder.findRequiredView(source, R.id.tv_login_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_login_version, "field 'tvVersion'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. The click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.etEditPhone = null;
    target.etEditPsd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetpsd = null;
    target.ivQqlogin = null;
    target.ivWblogin = null;
    target.ivWxlogin = null;
    target.loginBack = null;
    target.tvVersion = null;
  }
}
