/*
 * Binds the point-record screen's views to the activity's fields and routes two taps to its
 * onClick handler. bind finds each required view by id in source, casts it and stores it on
 * target, and gives the back area and the right title text a debouncing listener that forwards to
 * target.onClick. unbind clears all five fields, reversing bind.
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

public class PointRecordActivity$$ViewBinder<T extends PointRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the quoted text names the field and method in
    // that error.
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    // The debouncing listener drops rapid repeat clicks, so one tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.lv_point_record, "field 'lvPointRecord'");
    target.lvPointRecord = finder.castView(view, R.id.lv_point_record, "field 'lvPointRecord'");
    view = finder.findRequiredView(source, R.id.rl_no_point_record, "field 'rlNoPointRecord'");
    target.rlNoPointRecord = finder.castView(view, R.id.rl_no_point_record, "field 'rlNoPointRecord'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // Tapping the right title text opens the points explanation through the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.lvPointRecord = null;
    target.rlNoPointRecord = null;
    target.tvTitleRight = null;
  }
}
