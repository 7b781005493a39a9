/*
 * Wires DialogUpVersionActivity's two buttons to their fields and click handlers when
 * ButterKnife.bind runs, and clears those fields again in unbind.
 */
package com.belnorex.duibai.business.loginregister.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class DialogUpVersionActivity$$ViewBinder<T extends DialogUpVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the current layout, so the activity must
    // call setContentView before ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.bt_update_sure, "field 'btUpdateSure' and method 'onClick'");
    target.btUpdateSure = finder.castView(view, R.id.bt_update_sure, "field 'btUpdateSure'");
    // The debouncing wrapper filters rapid repeat clicks before calling the activity's no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_update_cancel, "field 'btUpdateCancel' and method 'onCancelClick'");
    target.btUpdateCancel = finder.castView(view, R.id.bt_update_cancel, "field 'btUpdateCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btUpdateSure = null;
    target.btUpdateCancel = null;
  }
}
