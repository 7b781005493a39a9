/*
 * Binds ForgetPsdActivity's five views to its fields during ButterKnife.bind. The back row, the
 * eye icon and the finish button are all routed to the single onClick(View), which tells them
 * apart by the clicked id; the title text and the password field get fields only.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class ForgetPsdActivity$$ViewBinder<T extends ForgetPsdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, quoting the field text, if the layout lacks that id, so every
    // id here must exist in the layout that the activity sets before binding.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view itself, which lets onClick switch on its getId.
        target.onClick(p0);
      }
    });
    // The title and password field are looked up and cast but get no listener.
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.et_forget_psd, "field 'etForgetPsd'");
    target.etForgetPsd = finder.castView(view, R.id.et_forget_psd, "field 'etForgetPsd'");
    view = finder.findRequiredView(source, R.id.iv_forgetpsd_eye, "field 'ivForgetpsdEye' and method 'onClick'");
    target.ivForgetpsdEye = finder.castView(view, R.id.iv_forgetpsd_eye, "field 'ivForgetpsdEye'");
    // The eye icon shares the same onClick, where it toggles between masked and plain password
    // text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forgetpsd_finish, "field 'btnForgetpsdFinish' and method 'onClick'");
    target.btnForgetpsdFinish = finder.castView(view, R.id.btn_forgetpsd_finish, "field 'btnForgetpsdFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * All five references are cleared so the activity stops holding the views; their click listeners
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.etForgetPsd = null;
    target.ivForgetpsdEye = null;
    target.btnForgetpsdFinish = null;
  }
}
