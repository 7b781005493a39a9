/*
 * Binds FAQActivity's six annotated view fields to views found by id in source and wires the back
 * area to the activity's onClick. Each view is looked up with findRequiredView, which fails if the
 * id is missing, and is then cast into the target field. unbind clears those same six fields.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class FAQActivity$$ViewBinder<T extends FAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight'");
    target.llTitleRight = finder.castView(view, R.id.ll_title_right, "field 'llTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.lv_faq, "field 'lvFaq'");
    target.lvFaq = finder.castView(view, R.id.lv_faq, "field 'lvFaq'");
    view = finder.findRequiredView(source, R.id.activity_faq, "field 'activityFaq'");
    target.activityFaq = finder.castView(view, R.id.activity_faq, "field 'activityFaq'");
    // The back area gets only a click listener and no field, so unbind has nothing of it to clear;
    // the debouncing listener drops rapid repeat taps before they reach onClick.
    view = finder.findRequiredView(source, R.id.ll_title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached to the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.tvTitletxt = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;
    target.rlTitle = null;
    target.lvFaq = null;
    target.activityFaq = null;
  }
}
