/*
 * Connects the power record screen's views to the activity's fields by resource id and forwards
 * their clicks to it. bind looks up each view in the source, casts it to the field's type and
 * assigns it. The back button, the date row and the type row also get debounced listeners. All
 * three listeners call the activity's single onClick(View), which dispatches on the view id.
 * unbind clears the same seven fields.
 */
package com.belnorex.duibai.business.personal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.belnorex.duibai.R;

public class PowerRecordActivity$$ViewBinder<T extends PowerRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field. The reused local view always holds the view just found, so each listener
   * attaches to the view of that step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_back, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = finder.castView(view, R.id.ll_title_back, "field 'llTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titletxt, "field 'tvTitletxt'");
    target.tvTitletxt = finder.castView(view, R.id.tv_titletxt, "field 'tvTitletxt'");
    view = finder.findRequiredView(source, R.id.tv_power_date, "field 'tvPowerDate'");
    target.tvPowerDate = finder.castView(view, R.id.tv_power_date, "field 'tvPowerDate'");
    view = finder.findRequiredView(source, R.id.rl_power_date, "field 'rlPowerDate' and method 'onClick'");
    target.rlPowerDate = finder.castView(view, R.id.rl_power_date, "field 'rlPowerDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_power_type, "field 'tvPowerType'");
    target.tvPowerType = finder.castView(view, R.id.tv_power_type, "field 'tvPowerType'");
    view = finder.findRequiredView(source, R.id.rl_power_type, "field 'rlPowerType' and method 'onClick'");
    target.rlPowerType = finder.castView(view, R.id.rl_power_type, "field 'rlPowerType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.llTitleBack = null;
    target.tvTitletxt = null;
    target.tvPowerDate = null;
    target.rlPowerDate = null;
    target.tvPowerType = null;
    target.rlPowerType = null;
    target.mChart = null;
  }
}
