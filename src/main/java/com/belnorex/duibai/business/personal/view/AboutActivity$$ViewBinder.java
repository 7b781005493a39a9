/*
 * Connects an AboutActivity's annotated fields to the views in its layout and routes clicks to its
 * onClick. bind looks up each id in source and casts the view into the matching field. For the
 * back area and the telephone text it also attaches a ButterKnife debouncing listener that
 * forwards to target.onClick. unbind nulls the four fields so the activity drops its view
 * references.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnorex.duibai.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, so the inflated layout must contain
    // all four views.
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone' and method 'onClick'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitletxt = null;
    target.tvVersion = null;
    target.llTitleBack = null;
    target.tvTelephone = null;
  }
}
